/*
 * Forwards Google banner load results to the owning AdmobBanner, turning the integer error code
 * into a string for notifyLoadFailed, e.g. 3 becomes "3".
 */
package tech.cytetec.ad_facade.admob;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to the outcome of admob banner ad requests.
 */
class AdmobBannerListener extends AdListener {
    final AdmobBanner banner;

    AdmobBannerListener(final AdmobBanner ownerAd) {
        this.banner = ownerAd;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        banner.notifyLoadFailed("" + errorCode);
    }

    @Override
    public void onAdLoaded() {
        banner.notifyLoaded();
    }
}
