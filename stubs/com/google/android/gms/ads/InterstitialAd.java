// Stand-in for Google Mobile Ads (not served here): an interstitial; showing a loaded one reports it closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandIn.answer(() -> {
            if (StandIn.isBlank(adUnitId)) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            } else {
                loaded = true;
                adListener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Unlike the real interstitial, nothing is displayed; onAdClosed follows on the next
     * main-looper turn.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            StandIn.answer(() -> adListener.onAdClosed());
        }
    }
}
