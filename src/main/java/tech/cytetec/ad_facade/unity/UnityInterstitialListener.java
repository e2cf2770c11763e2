/*
 * Keeps per-placement interstitial state between Unity monetization callbacks and the ads that
 * register for a placement. A change to READY or to a failure state goes straight to the waiting
 * ad, or is stored in readyPlacements or failedPlacements until an ad registers; WAITING clears
 * both. The first register consumes a ready mark. A stored failure stays and fails every later
 * register until READY or WAITING clears it. All state is read and written only inside
 * synchronized methods.
 */
package tech.cytetec.ad_facade.unity;

import android.util.Log;

import com.unity3d.services.UnityServices;
import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;
import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UnityInterstitialListener implements IUnityMonetizationListener {

  private Map<String, UnityInterstitialAd> pendingAds;
  private Set<String> readyPlacements;
  private Map<String, String> failedPlacements;

  public UnityInterstitialListener() {
    pendingAds = new HashMap<>();
    readyPlacements = new HashSet<>();
    failedPlacements = new HashMap<>();
  }

  @Override
  public void onPlacementContentReady(String placementId, PlacementContent placementContent) {
    Log.d("Abr/UnityIntersListener", "onPlacementContentReady, placement: " + placementId);
  }

  @Override
  public void onPlacementContentStateChange(String placementId, PlacementContent placementContent, UnityMonetization.PlacementContentState previousState, UnityMonetization.PlacementContentState newState) {
    Log.d("Abr/UnityIntersListener", "onPlacementContentStateChange, placement: " + placementId + ", " + previousState + " -> " + newState);
    // Null states, and states not listed below, are only logged.
    if (newState != null) {
      switch (newState) {
        case READY:
          handleReady(placementId);
          break;
        case NO_FILL:
        case DISABLED:
        case NOT_AVAILABLE:
          handleFail(placementId, newState.name());
          break;
        case WAITING:
          handleWaiting(placementId);
          break;
      }
    }
  }

  @Override
  public void onUnityServicesError(UnityServices.UnityServicesError error, String message) {
    Log.w("Abr/UnityIntersListener", "onUnityServicesError: " + error);
  }

  private synchronized void handleReady(String placementId) {
    Log.d("Abr/UnityIntersListener", "onReady, placement: " + placementId);
    // A READY after a failure drops the stored failure, so the next register is not failed.
    failedPlacements.remove(placementId);
    UnityInterstitialAd ad = pendingAds.remove(placementId);
    if (ad == null) {
      // No ad is waiting yet; remember the placement so a later register() is filled at once.
      readyPlacements.add(placementId);
    } else {
      ad.notifyReady();
    }
  }

  private synchronized void handleWaiting(String placementId) {
    Log.d("Abr/UnityIntersListener", "onWaiting, placement: " + placementId);
    readyPlacements.remove(placementId);
    failedPlacements.remove(placementId);
  }

  private synchronized void handleFail(String placementId, String details) {
    Log.d("Abr/UnityIntersListener", "onFail, placement: " + placementId + ", error: " + details);
    readyPlacements.remove(placementId);
    // The failure is stored with its state name, for example NO_FILL, so an ad that registers
    // later gets the same details.
    failedPlacements.put(placementId, details);
    UnityInterstitialAd ad = pendingAds.remove(placementId);
    if (ad != null) {
      ad.onFail(details);
    }
  }

  synchronized void removePending(String placementId) {
    pendingAds.remove(placementId);
  }

  synchronized void register(String placementId, UnityInterstitialAd ad) {
    // remove both tests and consumes the ready mark. If two ads register for one ready placement,
    // the first gets notifyReady and the second becomes pending.
    if (readyPlacements.remove(placementId)) {
      ad.notifyReady();
    } else {
      String failDetails = failedPlacements.get(placementId);
      if (failDetails == null) {
        // A second ad registered for the same placement replaces the first here, so only the
        // latest one is notified.
        pendingAds.put(placementId, ad);
      } else {
        ad.onFail(failDetails);
      }
    }
  }
}
