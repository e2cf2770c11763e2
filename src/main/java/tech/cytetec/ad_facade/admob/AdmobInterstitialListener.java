/*
 * Relays Google interstitial events to the owning AdmobInterstitialAd: closing maps to
 * notifyClosed, a successful load to notifyLoaded, and a failed load to notifyLoadFailed with the
 * integer error code as a string.
 */
package tech.cytetec.ad_facade.admob;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to and propagates the results of admob ad requests.
 */
class AdmobInterstitialListener extends AdListener {
    final AdmobInterstitialAd ad;

    AdmobInterstitialListener(final AdmobInterstitialAd ownerAd) {
        this.ad = ownerAd;
    }

    @Override
    public void onAdClosed() {
        ad.notifyClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        ad.notifyLoadFailed("" + errorCode);
    }

    @Override
    public void onAdLoaded() {
        ad.notifyLoaded();
    }
}
