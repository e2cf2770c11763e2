/*
 * Defines the base of a full-screen ad that a subclass loads and shows for one network. The
 * subclass reports results through the notify methods, which pass them to the controller field
 * when it is set. The placement id is read from the config once, at construction.
 */
package tech.cytetec.ad_facade;

import android.app.Activity;
import android.util.Log;

import tech.cytetec.ad_facade.network.AdConfig;

/**
 * A full-screen ad of one network; it reports its load and its close to the controller that
 * loads it.
 */
public abstract class InterstitialAd {
    protected final Activity activity;
    protected final String placementId;
    /**
     * Package-private and not set by the constructor; while it is null, the notify methods only
     * log or do nothing.
     */
    AdController controller;

    protected InterstitialAd(Activity activity, AdConfig config) {
        this.activity = activity;
        this.placementId = config.getPlacementId();
    }

    protected abstract void load();

    protected abstract void show();

    public void destroy() {

    }

    public void notifyLoaded() {
        if (controller != null) {
            controller.onLoaded(this);
        }
    }

    public void notifyLoadFailed(String reason) {
        Log.w("Abr/InterstitialAd", "interstitial load failed: " + reason);
        if (controller != null) {
            controller.onLoadFailed(this);
        }
    }

    public void notifyClosed() {
        onAdClosed();
    }

    public void onAdClosed() {
        if (controller != null) {
            controller.onClosed(this);
        }
    }
}
