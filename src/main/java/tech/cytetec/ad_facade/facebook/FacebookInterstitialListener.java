/*
 * Relays Audience Network interstitial events to the owning FacebookInterstitialAd: dismissal
 * becomes notifyClosed, a load becomes notifyLoaded, and an error becomes notifyLoadFailed with
 * the SDK message.
 */
package tech.cytetec.ad_facade.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Listens to and propagates the results of facebook ad requests.
 */
class FacebookInterstitialListener implements InterstitialAdListener {
    final FacebookInterstitialAd ad;

    FacebookInterstitialListener(final FacebookInterstitialAd ownerAd) {
        this.ad = ownerAd;
    }

    /**
     * Display, click and impression events are accepted but not forwarded.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    // closed
    @Override
    public void onInterstitialDismissed(Ad ad) {
        // The field is qualified with this because the callback parameter named ad shadows it.
        this.ad.notifyClosed();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        this.ad.notifyLoadFailed(adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        this.ad.notifyLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
