// Stand-in for Facebook Audience Network (its SDK loads its core as dex, which no JVM runs): an interstitial; showing a loaded one reports it displayed and dismissed at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandIn.load(this, placementId, adListener, () -> loaded = true);
    }

    public boolean show() {
        if (!loaded || adListener == null) {
            return false;
        }
        loaded = false;
        final InterstitialAdListener listener = adListener;
        // Unlike the SDK, dismissal follows without the user closing the ad.
        StandIn.post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        adListener = null;
        loaded = false;
    }
}
