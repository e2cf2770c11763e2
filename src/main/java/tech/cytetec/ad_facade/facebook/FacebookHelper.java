package tech.cytetec.ad_facade.facebook;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import tech.cytetec.ad_facade.network.AdConfig;
import tech.cytetec.ad_facade.network.AdNetwork;

/**
 * Helper class to configure and load facebook ads specific functionality.
 */
public class FacebookHelper {

    /**
     * Initialize facebook module.
     */
    public static void initialize(Context context) {
        // Must run before facebook ads are created.
        AudienceNetworkAds.initialize(context);
    }

    /**
     * Convenience function to create a config for facebook ads.
     */
    public static AdConfig createConfig() {
        final AdConfig config = new AdConfig();
        config.setNetwork(AdNetwork.FACEBOOK);
        // Placement id is a fixed string here; callers set a real one with setPlacementId.
        config.setPlacementId("YOUR_PLACEMENT_ID");
        return config;
    }

}
