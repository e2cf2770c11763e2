/*
 * Facebook native banner callbacks that render a loaded ad into a frame. It keeps the frame, the
 * ad and the banner type handed over by BannerLoader. When the ad loads it replaces the frame's
 * content with the rendered view, and load errors are only logged.
 */
package ads;

import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

final class NativeBannerListener implements NativeAdListener {

  /**
   * Frame, ad and type are fixed at construction, so each listener is tied to one ad object and
   * one frame.
   */
  final FrameLayout layout;
  final NativeBannerAd nativeBannerAd;
  final NativeBannerAdView.Type bannerAdType;

  NativeBannerListener(
          FrameLayout layout,
          NativeBannerAd nativeBannerAd,
          NativeBannerAdView.Type bannerAdType
  ) {
    this.layout = layout;
    this.nativeBannerAd = nativeBannerAd;
    this.bannerAdType = bannerAdType;
  }

  /*
   * Replaces the layout's content with the rendered native banner view.
   */
  @Override
  public void onAdLoaded(Ad ad) {
    layout.removeAllViews();
    layout.addView(
            NativeBannerAdView.render(layout.getContext(), nativeBannerAd, bannerAdType)
    );
  }

  /*
   * When ad loading fails, the onError() callback is called with an AdError object.
   */
  @Override
  public void onError(Ad ad, AdError adError) {
    // Nothing is removed on failure, so the frame keeps whatever it showed before.
    Log.w("Abr/Facebook", "native banner load failed: " + adError.getErrorMessage());
  }

  /**
   * Clicks, impressions and media downloads need no handling here.
   */
  @Override
  public void onAdClicked(Ad ad) {

  }

  @Override
  public void onLoggingImpression(Ad ad) {

  }

  @Override
  public void onMediaDownloaded(Ad ad) {

  }
}
