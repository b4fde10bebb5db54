// Stand-in for an AppLovin MAX error: an ad service, not rebuilt here.
package com.applovin.mediation;

/** Why an ad failed to load or show. */
public class MaxError {
}
