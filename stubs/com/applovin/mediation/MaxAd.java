// Stand-in for an AppLovin MAX ad: an ad service, not rebuilt here.
package com.applovin.mediation;

/** A filled ad; the stand-ins never fill one. */
public interface MaxAd {
}
