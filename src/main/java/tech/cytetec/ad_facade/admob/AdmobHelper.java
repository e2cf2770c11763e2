package tech.cytetec.ad_facade.admob;

import android.content.Context;

import androidx.core.util.Consumer;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import tech.cytetec.ad_facade.network.AdConfig;
import tech.cytetec.ad_facade.network.AdNetwork;

/**
 * Helper class to configure and load admob ads specific functionality.
 */
public class AdmobHelper {

    /**
     * Initialize admob module.
     */
    public static void initialize(Context context, String appId) {
        // Must run before other admob calls in this class create ads.
        MobileAds.initialize(context, appId);
    }

    /**
     * Convenience function to create a config for admob interstitial ads.
     */
    public static AdConfig createInterstitialConfig() {
        final AdConfig config = new AdConfig();
        config.setNetwork(AdNetwork.ADMOB);
        // Fixed placement id set for interstitials; callers can override it with setPlacementId.
        config.setPlacementId("ca-app-pub-3940256099942544/1033173712");
        return config;
    }

    /**
     * Loads a native ad.
     *
     * @param context   Context object (activity)
     * @param adUnitId  The id of the advertisement from admob.
     * @param onSuccess Callback for successfully loaded native ad.
     */
    public static void loadNativeAd(final Context context, final String adUnitId, final Consumer<UnifiedNativeAd> onSuccess) {
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new AdmobNativeLoadListener(onSuccess))
                .withAdListener(new AdmobLoadListener())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static AdConfig createBannerConfig() {
        final AdConfig config = new AdConfig();
        config.setNetwork(AdNetwork.ADMOB);
        // Fixed placement id set for banners; callers can override it with setPlacementId.
        config.setPlacementId("ca-app-pub-3940256099942544/6300978111");
        return config;
    }


}
