package tech.cytetec.ad_facade;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import tech.cytetec.ad_facade.network.AdConfig;

/**
 * A banner that puts its network's view into the container once the view has loaded.
 */
public abstract class Banner {
    protected final Activity activity;
    protected final AdConfig config;
    protected final ViewGroup container;

    protected Banner(Activity activity, AdConfig config, ViewGroup container) {
        this.activity = activity;
        this.config = config;
        this.container = container;
    }

    protected abstract View getView();

    public void destroy() {

    }

    /**
     * Replaces whatever the container showed with the loaded view.
     */
    public void notifyLoaded() {
        View view = getView();
        if (container != null && view != null) {
            // Clearing first means the banner replaces earlier children rather than sitting beside
            // them. It also detaches the view if it is already in this container, so addView does
            // not throw.
            container.removeAllViews();
            container.addView(view);
        }
        // Runs even when there was no container or view to swap.
        onShown();
    }

    /**
     * The container keeps what it showed before.
     */
    public void notifyLoadFailed(String reason) {
        Log.w("Abr/Banner", "banner load failed: " + reason);
    }

    public void onShown() {

    }
}
