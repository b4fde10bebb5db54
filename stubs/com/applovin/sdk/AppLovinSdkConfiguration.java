// Stand-in for the AppLovin SDK configuration: an ad service, not rebuilt here.
package com.applovin.sdk;

/** What the SDK reports on initialization; the stand-in carries nothing. */
public final class AppLovinSdkConfiguration {
}
