// Stand-in for the AppLovin MAX banner listener: an ad service, not rebuilt here.
package com.applovin.mediation;

/** Told of a banner's events, its expanding and collapsing too. */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
