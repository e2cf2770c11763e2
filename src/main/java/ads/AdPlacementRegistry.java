/*
 * Maps placement names, compared case-insensitively, to ad network configs for the ad factory. The
 * three kinds are lists of interstitial configs, a single banner or Facebook config, and native
 * configs. Each method branches on the name and builds each config either with a helper factory or
 * by setting the network and placement id by hand. A null placement name throws a
 * NullPointerException in all three methods, because the name is the receiver of equalsIgnoreCase.
 */
package ads;

import java.util.Arrays;
import java.util.List;

import tech.cytetec.ad_facade.AdFactory;
import tech.cytetec.ad_facade.admob.AdmobHelper;
import tech.cytetec.ad_facade.facebook.FacebookHelper;
import tech.cytetec.ad_facade.network.AdConfig;
import tech.cytetec.ad_facade.network.AdNetwork;

/**
 * Answers a question: for every kind of ad which you want
 * to have inside your app -> which ad should be default for it?
 */
public class AdPlacementRegistry extends AdFactory {

  // list of configs for a placement
  @Override
  protected List<AdConfig> configList(String placement) {
    // "mainsec" and "tutorial" each yield a one-element list holding an AdMob interstitial config;
    // lists from Arrays.asList are fixed-size, so callers cannot add to them.
    if (placement.equalsIgnoreCase("mainsec")) {
      return Arrays.asList(
              AdmobHelper.createInterstitialConfig()
      );
    } else if (placement.equalsIgnoreCase("tutorial")) {
      return Arrays.asList(
              AdmobHelper.createInterstitialConfig()
      );
    } else if (placement.equalsIgnoreCase("menu")) {
      Arrays.asList(
              AdmobHelper.createInterstitialConfig()
      );
    } else if (placement.equalsIgnoreCase("unity")) {
      // The unity placement uses a hand-built config with the UNITY network and the "onresume"
      // placement id instead of a helper.
      AdConfig config = new AdConfig();
      config.setNetwork(AdNetwork.UNITY);
      config.setPlacementId("onresume");
      return Arrays.asList(
              config
      );
    }
    // Placements that reach this line get a single AdMob interstitial config.
    return Arrays.asList(
            AdmobHelper.createInterstitialConfig()
    );
  }

  // single config for a placement
  @Override
  protected AdConfig defaultConfig(String placement) {
    // Only "bottom" gets an AdMob banner; every other name, including unknown ones, gets the
    // Facebook config.
    if (placement.equalsIgnoreCase("bottom")) {
      return AdmobHelper.createBannerConfig();
    } else {
      return FacebookHelper.createConfig();
    }
  }

  /**
   * Returns a native config for three known names and null for all others, so callers must check
   * for null before use.
   */
  @Override
  public AdConfig nativeConfig(String placement) {
    if(placement.equalsIgnoreCase("tutorialnative")){
      AdConfig config = new AdConfig();
      config.setNetwork(AdNetwork.ADMOB);
      config.setPlacementId("YOUR_ADMOB_TUTORIAL_NATIVE_AD_UNIT_ID");
      return config;
    } else if (placement.equalsIgnoreCase("topadmobnative")) {
      AdConfig config = new AdConfig();
      config.setNetwork(AdNetwork.ADMOB);
      config.setPlacementId("YOUR_ADMOB_TOP_NATIVE_AD_UNIT_ID");
      return config;
    } else if (placement.equalsIgnoreCase("topfbnative")) {
      AdConfig config = new AdConfig();
      config.setNetwork(AdNetwork.FACEBOOK);
      config.setPlacementId("YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
      return config;
    }
    return null;
  }
}
