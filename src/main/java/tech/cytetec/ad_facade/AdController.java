/*
 * load marks the controller as waiting, starts an optional timeout and hands loading to loadNext,
 * which walks the configs and gives the first usable ad a back-reference. That ad reports through
 * onLoaded, onLoadFailed and onClosed, and each callback acts only if its source is still the
 * current ad. endWait runs onTimeout at most once per wait, whether the wait ends with a load,
 * with the configs running out or with the timer. show plays the loaded ad once, and onFinished
 * follows its close or, with no ad, the show call itself.
 */
package tech.cytetec.ad_facade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import tech.cytetec.ad_facade.admob.AdmobInterstitialAd;
import tech.cytetec.ad_facade.facebook.FacebookInterstitialAd;
import tech.cytetec.ad_facade.network.AdConfig;
import tech.cytetec.ad_facade.unity.UnityInterstitialAd;

/**
 * Loads one interstitial for a placement, trying its configs in order until one loads, and shows
 * it on demand.
 */
public class AdController {
    private final Activity activity;
    private final List<AdConfig> configs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable waitOver = this::endWait;
    /**
     * load does not reset this, so a later load goes on from the config after the last one tried.
     */
    private int nextConfig = 0;
    private InterstitialAd ad;
    private boolean loaded = false;
    private boolean waiting = false;
    private int timeoutSeconds = 0;
    private Runnable onTimeout;
    private Runnable onFinished;

    public AdController(Activity activity, List<AdConfig> configs) {
        this.activity = activity;
        this.configs = configs;
    }

    public void setTimeout(int seconds) {
        timeoutSeconds = seconds;
    }

    public void setOnTimeout(Runnable onTimeout) {
        this.onTimeout = onTimeout;
    }

    public void setOnFinished(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    public void load() {
        waiting = true;
        if (timeoutSeconds > 0) {
            // A setting of 5 seconds posts waitOver after 5000 ms; 0 or less sets no timer.
            handler.postDelayed(waitOver, timeoutSeconds * 1000L);
        }
        loadNext();
    }

    /**
     * Shows the loaded ad; with none loaded the show is over at once.
     */
    public void show() {
        if (loaded && ad != null) {
            // Cleared before showing, so a second show finishes instead of showing the same ad
            // again.
            loaded = false;
            ad.show();
        } else {
            finish();
        }
    }

    private void loadNext() {
        while (nextConfig < configs.size()) {
            // The index moves ahead first, so a failed load resumes at the next config.
            AdConfig config = configs.get(nextConfig++);
            if (config == null || !config.isValid() || !config.rollFill()) {
                continue;
            }
            InterstitialAd candidate = create(config);
            if (candidate != null) {
                ad = candidate;
                candidate.controller = this;
                candidate.load();
                return;
            }
        }
        // With all configs spent there is no ad, and show will finish at once.
        ad = null;
        endWait();
    }

    private InterstitialAd create(AdConfig config) {
        switch (config.getNetwork()) {
            case ADMOB:
                return new AdmobInterstitialAd(activity, config);
            case FACEBOOK:
                return new FacebookInterstitialAd(activity, config);
            case UNITY:
                return new UnityInterstitialAd(activity, config);
            default:
                return null;
        }
    }

    void onLoaded(InterstitialAd source) {
        // A late callback from an ad that has been replaced is ignored.
        if (source == ad) {
            loaded = true;
            endWait();
        }
    }

    void onLoadFailed(InterstitialAd source) {
        if (source == ad) {
            source.destroy();
            loadNext();
        }
    }

    void onClosed(InterstitialAd source) {
        if (source == ad) {
            finish();
        }
    }

    private void endWait() {
        if (waiting) {
            waiting = false;
            // Cancels the pending timer, so onTimeout cannot run twice for one wait.
            handler.removeCallbacks(waitOver);
            if (onTimeout != null) {
                onTimeout.run();
            }
        }
    }

    private void finish() {
        if (onFinished != null) {
            onFinished.run();
        }
    }
}
