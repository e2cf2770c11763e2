/*
 * Shows a splash screen that fetches Firebase Remote Config, then loads a splash ad through an
 * AdController and moves on to the subclass's next activity. onCreate starts the fetch. Its
 * completion, or a Firebase failure, calls loadSplashAd, which wires the controller's timeout to
 * onTimeout and its finish to goToNextScreen. The ad is shown once it is allowed, timed out and
 * started all hold, whichever arrives last.
 */
package tech.cytetec.ad_facade.splash;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import tech.cytetec.ad_facade.AdFactory;
import tech.cytetec.ad_facade.AdController;

/**
 * Displays a splash screen.
 * Retrieves and shows common configuration and advertising.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {
    private AdController splashAd = null;
    protected FirebaseRemoteConfig remoteConfig;
    private boolean timedOut = false;
    private boolean navigated = false;
    private boolean adAllowed = true;
    private boolean started = false;
    private boolean adShown = false;

    protected abstract String getAdUnitId();

    protected abstract Class<?> getNextActivityClass();

    /**
     * Seconds passed to the controller's setTimeout; defaults to 15.
     */
    protected int getTimeoutSeconds() {
        return 15;
    }

    // optional
    protected abstract Integer getDefaultsResId();

    /**
     * The flags can become true in any order, so each path that sets one calls this. adShown
     * prevents a second show, e.g. an onStart after the timeout already showed the ad.
     */
    private void tryShowAd() {
        if (adAllowed && timedOut && started && !adShown) {
            adShown = true;
            splashAd.show();
        }
    }

    private void initRemoteConfig() {
        try {
            FirebaseApp.initializeApp(getApplicationContext());
            remoteConfig = FirebaseRemoteConfig.getInstance();
            // Store the parameters and define their default values.
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(false)
                    .build();
            remoteConfig.setConfigSettings(configSettings);
            // A null resource id skips defaults, leaving only fetched values.
            Integer configResId = getDefaultsResId();
            if (configResId != null)
                remoteConfig.setDefaults(configResId);
            // Activate previously fetched values
            remoteConfig.activateFetched();
            // fetches parameters from firebase.
            remoteConfig.fetch(600L).addOnCompleteListener(new FetchCompleteListener(this));
        } catch (IllegalStateException ise) {
            // Without Firebase, onRemoteConfigFetched is never called and the ad loads directly.
            Log.w("Abr/DefaultSplash", "firebase is not available.", ise);
            loadSplashAd();
        }
    }

    final void loadSplashAd() {
        splashAd = AdFactory.of(this).controller(this, getAdUnitId());
        splashAd.setTimeout(getTimeoutSeconds());
        splashAd.setOnTimeout(new TimeoutRunnable(this));
        splashAd.setOnFinished(new ProceedRunnable(this));
        splashAd.load();
    }

    protected void disallowAd() {
        adAllowed = false;
    }

    protected void allowAd() {
        if (!adAllowed) {
            adAllowed = true;
            tryShowAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRemoteConfig();
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        tryShowAd();
    }

    @Override
    protected void onStop() {
        // Clearing started keeps a timeout that fires while the activity is stopped from showing
        // the ad; the next onStart shows it instead.
        started = false;
        super.onStop();
    }

    protected abstract void onRemoteConfigFetched();

    /**
     * navigated keeps a repeated finish callback, or an extra subclass call, from starting the
     * next activity twice.
     */
    protected void goToNextScreen() {
        if (!navigated) {
            navigated = true;
            Intent pending = new Intent(this, getNextActivityClass());
            configureIntent(pending);
            startActivity(pending);
            finish();
        }
    }

    protected void configureIntent(Intent given) {

    }

    protected void onTimeout() {
        if (!timedOut) {
            timedOut = true;
            tryShowAd();
        }
    }
}
