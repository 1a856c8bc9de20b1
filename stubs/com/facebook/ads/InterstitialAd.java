// Stand-in for the Facebook Audience Network SDK (ad services are not rebuilt here). It answers
// at once, on the calling thread: a load with a placement ID succeeds, and showing the ad or
// destroying it consumes it.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    /** The interstitial made last, so that a test can reach its listener. */
    public static InterstitialAd last;
    public InterstitialAdListener listener;
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
        last = this;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (placementId == null || placementId.isEmpty()) {
            listener.onError(this, new AdError("no placement ID"));
            return;
        }
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }

    public void destroy() {
        loaded = false;
    }
}
