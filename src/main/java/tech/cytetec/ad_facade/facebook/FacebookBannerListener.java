/*
 * Reports Audience Network banner outcomes to the owning FacebookBanner: a load maps to
 * notifyLoaded, and an error maps to notifyLoadFailed with the SDK's message text.
 */
package tech.cytetec.ad_facade.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Listens to the outcome of facebook banner ad requests.
 */
class FacebookBannerListener implements AdListener {
    final FacebookBanner banner;

    FacebookBannerListener(final FacebookBanner ownerAd) {
        this.banner = ownerAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        banner.notifyLoadFailed(adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        banner.notifyLoaded();
    }

    /**
     * Clicks and impressions are required by the interface but are not forwarded.
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
