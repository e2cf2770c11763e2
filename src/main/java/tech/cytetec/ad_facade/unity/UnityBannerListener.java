/*
 * Receives Unity banner events and logs each one. Load and unload events go to the UnityBanner
 * kept for that placement in a map keyed by placement id. Each entry is removed when it is used,
 * so a banner gets at most one load or unload result, and discardBanner drops an entry without
 * notifying anyone. The map is only touched inside synchronized methods that share the lock on
 * this listener.
 */
package tech.cytetec.ad_facade.unity;

import android.util.Log;
import android.view.View;

import com.unity3d.services.banners.IUnityBannerListener;

import java.util.HashMap;
import java.util.Map;

public class UnityBannerListener implements IUnityBannerListener {

  private Map<String, UnityBanner> banners;

  public UnityBannerListener() {
    banners = new HashMap<>();
  }

  @Override
  public void onUnityBannerClick(String placementId) {
    Log.d("Abr/UnityBannerListener", "onUnityBannerClick: " + placementId);
  }

  @Override
  public void onUnityBannerError(String errorMessage) {
    Log.w("Abr/UnityBannerListener", "onUnityBannerError: " + errorMessage);
  }

  @Override
  public void onUnityBannerHide(String placementId) {
    Log.d("Abr/UnityBannerListener", "onUnityBannerHide: " + placementId);
  }

  @Override
  public void onUnityBannerLoaded(String placementId, View view) {
    Log.d("Abr/UnityBannerListener", "onUnityBannerLoaded: " + placementId);
    attachBanner(placementId, view);
  }

  @Override
  public void onUnityBannerShow(String placementId) {
    Log.d("Abr/UnityBannerListener", "onUnityBannerShow: " + placementId);
  }

  @Override
  public void onUnityBannerUnloaded(String placementId) {
    Log.d("Abr/UnityBannerListener", "onUnityBannerUnloaded: " + placementId);
    notifyUnloaded(placementId);
  }

  private synchronized void attachBanner(String placementId, View view) {
    // Removing rather than reading means a second load for the same placement finds no banner and
    // is dropped.
    UnityBanner banner = banners.remove(placementId);
    if (banner != null) {
      banner.setBannerView(view);
    }
  }

  private synchronized void notifyUnloaded(String placementId) {
    // An unload reaches the banner as a load failure with the details "unloaded".
    UnityBanner banner = banners.remove(placementId);
    if (banner != null) {
      banner.onUnloaded();
    }
  }

  synchronized void discardBanner(String placementId) {
    banners.remove(placementId);
  }
}
