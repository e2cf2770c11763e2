/*
 * Hands each native ad that Google's loader delivers straight to the consumer given at
 * construction. AdmobHelper.loadNativeAd pairs it with AdmobLoadListener for failures, so the
 * consumer is called only on success.
 */
package tech.cytetec.ad_facade.admob;

import androidx.core.util.Consumer;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Native Ads Listener for native admob ads.
 */
final class AdmobNativeLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    final Consumer<UnifiedNativeAd> consumer;

    AdmobNativeLoadListener(Consumer<UnifiedNativeAd> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        consumer.accept(nativeAd);
    }
}
