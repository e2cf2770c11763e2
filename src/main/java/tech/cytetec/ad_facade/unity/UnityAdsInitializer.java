/*
 * Starts Unity monetization for a game id with a UnityInterstitialListener already set, so later
 * interstitial loads reuse it instead of installing their own.
 */
package tech.cytetec.ad_facade.unity;

import android.app.Activity;

import com.unity3d.services.monetization.IUnityMonetizationListener;
import com.unity3d.services.monetization.UnityMonetization;

public class UnityAdsInitializer {

  public static void initialize(Activity activity, String gameId) {
    IUnityMonetizationListener listener = new UnityInterstitialListener();
    UnityMonetization.initialize(activity, gameId, listener, false);
  }
}
