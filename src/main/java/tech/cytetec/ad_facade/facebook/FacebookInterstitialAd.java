/*
 * Wraps an Audience Network interstitial. load and show call the SDK directly, and
 * FacebookInterstitialListener reports loaded, failed and dismissed events back to the
 * InterstitialAd base.
 */
package tech.cytetec.ad_facade.facebook;

import android.app.Activity;

import tech.cytetec.ad_facade.InterstitialAd;
import tech.cytetec.ad_facade.network.AdConfig;

/**
 * Implements the interface for facebook's interstitial ads.
 */
public class FacebookInterstitialAd extends InterstitialAd {
    private com.facebook.ads.InterstitialAd interstitial;

    public FacebookInterstitialAd(final Activity activity, final AdConfig config) {
        super(activity, config);
        // Uses the placementId field inherited from the base class rather than reading it from
        // config here.
        interstitial = new com.facebook.ads.InterstitialAd(activity, placementId);
        interstitial.setAdListener(new FacebookInterstitialListener(this));
    }

    @Override
    public void destroy() {
        // Nulling after destroy makes repeated destroy calls no-ops.
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }

    @Override
    protected void show() {
        interstitial.show();
    }

    @Override
    protected void load() {
        interstitial.loadAd();
    }
}
