/*
 * Relays the end of a Unity ad display to the owning interstitial, which is reported closed
 * whatever the finish state; the start event is ignored.
 */
package tech.cytetec.ad_facade.unity;

import com.unity3d.ads.UnityAds;
import com.unity3d.services.monetization.placementcontent.ads.IShowAdListener;

class InterstitialShowListener implements IShowAdListener {

  final UnityInterstitialAd interstitial;

  InterstitialShowListener(UnityInterstitialAd interstitial) {
    this.interstitial = interstitial;
  }

  @Override
  public void onAdFinished(String placementId, UnityAds.FinishState finishState) {
    interstitial.notifyClosed();
  }

  @Override
  public void onAdStarted(String placementId) {
    // Ignore
  }
}
