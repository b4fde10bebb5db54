// Stand-in for the AppLovin MAX interstitial ad: an ad service, not rebuilt here.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/** An interstitial that is never filled: every load reports a failure, on the main looper. */
public class MaxInterstitialAd {
    public final String adUnitId;
    public final Activity activity;
    public MaxAdListener listener;
    public boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    /** Once destroyed, the ad loads no more. */
    public void destroy() {
        destroyed = true;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the MAX interstitial, which fetches an ad, this stub only posts onAdLoadFailed, so
     * isReady stays false and showAd does nothing.
     */
    public void loadAd() {
        if (destroyed) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(adUnitId, new MaxError());
            }
        });
    }

    /** Always false: no ad is ever loaded. */
    public boolean isReady() {
        return false;
    }

    /** Shows nothing: there is never an ad to show. */
    public void showAd() {
    }
}
