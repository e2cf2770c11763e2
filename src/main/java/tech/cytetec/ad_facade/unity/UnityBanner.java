/*
 * Adapts a Unity banner view to the facade's Banner type. UnityBannerListener hands in either a
 * view or an unload, and these become loaded or load-failed notifications. Showing the banner
 * tells that listener to stop delivering load callbacks for its placement.
 */
package tech.cytetec.ad_facade.unity;

import android.view.View;

import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import tech.cytetec.ad_facade.Banner;

public class UnityBanner extends Banner {

  private View bannerView;

  protected UnityBanner() {
    super(null, null, null);
  }

  void setBannerView(View view) {
    bannerView = view;
    // The view is stored first, so getView already returns it to anything that notifyLoaded
    // triggers.
    notifyLoaded();
  }

  @Override
  protected View getView() {
    return bannerView;
  }

  void onUnloaded() { notifyLoadFailed("unloaded"); }

  @Override
  public void onShown() {
    super.onShown();

    // Only the listener type from this package keeps per-placement banners, so any other
    // registered banner listener is left alone.
    IUnityBannerListener listener = UnityBanners.getBannerListener();
    if (listener != null && listener instanceof UnityBannerListener) {
      // Stop waiting for load callbacks of this placement.
      ((UnityBannerListener) listener).discardBanner(config.getPlacementId());
    }
  }
}
