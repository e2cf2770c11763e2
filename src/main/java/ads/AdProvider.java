/*
 * Static shortcuts that ask the factory from AdFactory.of(context) for a banner, controllers or
 * native configs under fixed placement names. The names match the strings AdPlacementRegistry
 * checks, so renaming one means changing both places. Each call goes back to AdFactory.of rather
 * than keeping a factory here.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import tech.cytetec.ad_facade.AdController;
import tech.cytetec.ad_facade.AdFactory;
import tech.cytetec.ad_facade.Banner;
import tech.cytetec.ad_facade.network.AdConfig;

/**
 * Use it for providing various type of ads experiences
 * to your application
 */
public class AdProvider {

  /**
   * Uses "bottom", the one name the registry's defaultConfig maps to an AdMob banner rather than
   * the Facebook default.
   */
  public static Banner bottomBanner(Context context, Activity activity, ViewGroup container) {
    return AdFactory.of(context).banner(activity, "bottom", container);
  }

  public static AdController menuController(Context context, Activity activity){
    return AdFactory.of(context).controller(activity, "menu");
  }

  public static AdController tutorialController(Context context, Activity activity){
    return AdFactory.of(context).controller(activity, "tutorial");
  }

  public static AdController unityController(Context context, Activity activity){
    return AdFactory.of(context).controller(activity, "unity");
  }

  public static AdController mainController(Context context, Activity activity){
    // The main screen's placement name is "mainsec", which is the string the registry's configList
    // tests for.
    return AdFactory.of(context).controller(activity, "mainsec");
  }

  /**
   * Passes the factory's nativeConfig result through unchanged, including a null one.
   */
  public static AdConfig topFbNative(Context context){
    return AdFactory.of(context).nativeConfig("topfbnative");
  }

  // tutorial native
  public static AdConfig tutorialNative(Context context){
    return AdFactory.of(context).nativeConfig("tutorialnative");
  }

  // top admob native
  public static AdConfig topAdmobNative(Context context){
    return AdFactory.of(context).nativeConfig("topadmobnative");
  }
}
