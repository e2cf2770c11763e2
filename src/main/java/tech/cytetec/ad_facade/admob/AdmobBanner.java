/*
 * Builds a Google Mobile Ads banner view from an AdConfig and starts loading it in the
 * constructor, after mapping the config's size string to an ad size. Load results reach the Banner
 * base through AdmobBannerListener. The base gets the view from getView, and destroy releases it.
 */
package tech.cytetec.ad_facade.admob;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

import tech.cytetec.ad_facade.Banner;
import tech.cytetec.ad_facade.network.AdConfig;

/**
 * Implements the interface for google admob's banners ads.
 */
public class AdmobBanner extends Banner {
    private AdView adView;

    public AdmobBanner(final Activity activity, final AdConfig config, final ViewGroup container) {
        super(activity, config, container);
        // Default to SMART
        AdSize adSize = AdSize.SMART_BANNER;
        // A null size, or any string outside the listed cases, keeps SMART_BANNER; e.g. "Large"
        // lowercases to "large" and picks LARGE_BANNER, while "tiny" stays smart.
        if (config.getSize() != null) {
            // Locale.US keeps lowercasing independent of the device language.
            switch (config.getSize().toLowerCase(Locale.US)) {
                case "small":
                    adSize = AdSize.BANNER;
                    break;
                case "large":
                    adSize = AdSize.LARGE_BANNER;
                    break;
                case "medium_rectangle":
                    adSize = AdSize.MEDIUM_RECTANGLE;
                    break;
                case "smart":
                    // keep default
                    break;
            }
        }
        adView = new AdView(activity);
        adView.setAdSize(adSize);
        adView.setAdUnitId(config.getPlacementId());
        adView.setAdListener(new AdmobBannerListener(this));
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected View getView() {
        return adView;
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
            // Nulling makes a second destroy call a no-op, and getView then returns null.
            adView = null;
        }
    }
}
