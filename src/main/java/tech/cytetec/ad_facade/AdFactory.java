package tech.cytetec.ad_facade;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import tech.cytetec.ad_facade.admob.AdmobBanner;
import tech.cytetec.ad_facade.facebook.FacebookBanner;
import tech.cytetec.ad_facade.network.AdConfig;

/**
 * Builds the app's ads from the configs that a subclass gives for each placement. One factory
 * serves the whole process; initialize creates it from the class the app names.
 */
public abstract class AdFactory {

    /**
     * Stays null until initialize runs; each later initialize call replaces the factory for the
     * whole process.
     */
    private static AdFactory instance;

    /**
     * The factory class needs a constructor that takes no arguments; any reflective failure
     * becomes an IllegalStateException naming that class.
     */
    public static void initialize(Context context, Class<? extends AdFactory> factoryClass, boolean unused) {
        try {
            instance = factoryClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create ad factory " + factoryClass.getName(), e);
        }
    }

    /**
     * Returns null when initialize has not run yet.
     */
    public static AdFactory of(Context context) {
        return instance;
    }

    // list of configs for a placement, tried in order
    protected abstract List<AdConfig> configList(String placement);

    // single config for a placement
    protected abstract AdConfig defaultConfig(String placement);

    public abstract AdConfig nativeConfig(String placement);

    /**
     * Returns null when the placement's config is invalid, is not filled this time or names a
     * network without banners.
     */
    public Banner banner(Activity activity, String placement, ViewGroup container) {
        // Short-circuiting means rollFill runs only for a non-null, valid config, so an invalid
        // config never uses up a fill roll.
        AdConfig config = defaultConfig(placement);
        if (config == null || !config.isValid() || !config.rollFill()) {
            return null;
        }
        switch (config.getNetwork()) {
            case ADMOB:
                return new AdmobBanner(activity, config, container);
            case FACEBOOK:
                return new FacebookBanner(activity, config, container);
            default:
                return null;
        }
    }

    public AdController controller(Activity activity, String placement) {
        // The controller gets the whole list for the placement, not just the default config.
        return new AdController(activity, configList(placement));
    }
}
