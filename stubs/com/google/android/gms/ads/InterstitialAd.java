// Stand-in for the AdMob SDK (ad services are not rebuilt here). It answers at once, on the
// calling thread: a load with an ad unit ID succeeds, and showing the ad consumes it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /** The interstitial made last, so that a test can reach its listener. */
    public static InterstitialAd last;
    public AdListener listener;
    private String adUnitId = "";
    private boolean loaded;

    public InterstitialAd(Context context) {
        last = this;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            // 1: the request is invalid
            listener.onAdFailedToLoad(1);
            return;
        }
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
