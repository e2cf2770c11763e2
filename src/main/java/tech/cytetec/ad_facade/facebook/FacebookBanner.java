/*
 * Builds an Audience Network banner of fixed 50dp height for the config's placement id and starts
 * loading it in the constructor; results reach the Banner base through FacebookBannerListener.
 */
package tech.cytetec.ad_facade.facebook;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import tech.cytetec.ad_facade.Banner;
import tech.cytetec.ad_facade.network.AdConfig;

/**
 * Implements the interface for facebook's banner ads.
 */
public class FacebookBanner extends Banner {
    private AdView adView;

    public FacebookBanner(final Activity activity, final AdConfig config, final ViewGroup container) {
        super(activity, config, container);
        adView = new AdView(activity, config.getPlacementId(), AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new FacebookBannerListener(this));
        adView.loadAd();
    }

    @Override
    protected View getView() {
        return adView;
    }

    @Override
    public void destroy() {
        // The SDK view is released once; afterwards the null field makes repeat calls no-ops and
        // getView returns null.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }
}
