/*
 * Wraps a Google interstitial set to the config's placement id. load requests an ad, and
 * AdmobInterstitialListener reports the loaded, failed and closed events back to the
 * InterstitialAd base.
 */
package tech.cytetec.ad_facade.admob;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import tech.cytetec.ad_facade.InterstitialAd;
import tech.cytetec.ad_facade.network.AdConfig;

/**
 * Implements the interface for google admob's interstitial ads.
 */
public class AdmobInterstitialAd extends InterstitialAd {
    private com.google.android.gms.ads.InterstitialAd interstitial;

    public AdmobInterstitialAd(final Activity activity, final AdConfig config) {
        super(activity, config);
        interstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        interstitial.setAdUnitId(config.getPlacementId());
        interstitial.setAdListener(new AdmobInterstitialListener(this));
    }

    @Override
    protected void show() {
        // Showing before a load has finished is not passed to the SDK; a warning is logged and
        // notifyClosed reports it as an immediate close, the same signal a dismissed ad sends.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            Log.w(AdmobInterstitialAd.class.getSimpleName(), "show() called but not loaded.");
            notifyClosed();
        }
    }

    @Override
    protected void load() {
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
