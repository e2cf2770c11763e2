/*
 * Loads a Facebook native banner into a FrameLayout when a placement config allows it. showBanner
 * checks the config and maps the requested height onto the SDK's view type. loadBanner then
 * creates the ad, attaches a NativeBannerListener that renders into the frame, and starts the
 * load.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import tech.cytetec.ad_facade.network.AdConfig;
import tech.cytetec.ad_facade.network.AdNetwork;

public class BannerLoader {

  /**
   * Heights offered to callers, each mapped one-to-one onto a NativeBannerAdView type in
   * showBanner.
   */
  public enum BannerHeight {
    HEIGHT_50,
    HEIGHT_100,
    HEIGHT_120
  }

  public static void showBanner(
          final FrameLayout adFrame,
          final Context appCtx,
          final Activity act,
          @Nullable AdConfig config, final BannerHeight bannerHeight) {
    // The null check comes first so the short-circuit never calls methods on a null config; a
    // valid config that fails rollFill or names another network loads nothing.
    final boolean isFacebookNative = config != null
            && config.isValid()
            && config.rollFill()
            && config.getNetwork() == AdNetwork.FACEBOOK;
    if(!isFacebookNative)
      return;
    if(appCtx == null || act == null)
      return;
    // A null bannerHeight matches no branch and loads nothing.
    if(bannerHeight == BannerHeight.HEIGHT_50){
      loadBanner(config.getPlacementId(), adFrame, NativeBannerAdView.Type.HEIGHT_50);
    } else if(bannerHeight == BannerHeight.HEIGHT_100){
      loadBanner(config.getPlacementId(), adFrame, NativeBannerAdView.Type.HEIGHT_100);
    } else if(bannerHeight == BannerHeight.HEIGHT_120){
      loadBanner(config.getPlacementId(), adFrame, NativeBannerAdView.Type.HEIGHT_120);
    }
  }

  private static void loadBanner(
          final String placementId,
          FrameLayout layout,
          NativeBannerAdView.Type bannerAdType
  ) {
    NativeBannerAd nativeBannerAd = new NativeBannerAd(layout.getContext(), placementId);
    // The listener is set before loadAd so the load result always reaches it.
    nativeBannerAd.setAdListener(
            new NativeBannerListener(layout, nativeBannerAd, bannerAdType));
    nativeBannerAd.loadAd();
  }

}
