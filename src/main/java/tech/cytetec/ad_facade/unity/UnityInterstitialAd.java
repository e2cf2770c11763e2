/*
 * Loads and shows an interstitial through Unity monetization. load makes sure a
 * UnityInterstitialListener is the global monetization listener and registers this ad under its
 * placement; that listener later calls notifyReady or onFail. show plays the placement content
 * only when Unity reports it ready. Closing removes this ad's pending registration from the
 * listener.
 */
package tech.cytetec.ad_facade.unity;

import android.app.Activity;
import android.util.Log;

import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.ads.ShowAdPlacementContent;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import tech.cytetec.ad_facade.InterstitialAd;
import tech.cytetec.ad_facade.network.AdConfig;

public class UnityInterstitialAd extends InterstitialAd {

  public UnityInterstitialAd(Activity activity, AdConfig config) {
    super(activity, config);
  }

  @Override
  protected void show() {
    if (UnityMonetization.isReady(placementId)) {
      PlacementContent placementContent = UnityMonetization.getPlacementContent(placementId);
      if (placementContent instanceof ShowAdPlacementContent) {
        ShowAdPlacementContent adPlacementContent = (ShowAdPlacementContent) placementContent;
        adPlacementContent.show(activity, new InterstitialShowListener(this));
      }
    } else {
      Log.w("Abr/UnityInters", "show called but placement is not ready!");
      // Reporting closed when nothing can be shown ends the show cycle instead of leaving the
      // caller waiting for a close.
      notifyClosed();
    }
  }

  void notifyReady() { notifyLoaded(); }

  void onFail(String details) { notifyLoadFailed(details); }

  @Override
  public void onAdClosed() {
    // Clearing the registration keeps a later ready or fail for this placement from reaching an ad
    // that is already closed.
    super.onAdClosed();
    ((UnityInterstitialListener) UnityMonetization.getListener()).removePending(placementId);
  }

  @Override
  protected void load() {
    IUnityMonetizationListener listener = UnityMonetization.getListener();
    // Any other listener is replaced, so state changes for this placement reach the registry this
    // ad registers in.
    if (listener == null || !(listener instanceof UnityInterstitialListener)) {
      UnityMonetization.setListener(new UnityInterstitialListener());
    }
    ((UnityInterstitialListener) UnityMonetization.getListener()).register(placementId, this);
  }

}
