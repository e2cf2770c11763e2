package tech.cytetec.ad_facade.splash;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Activates the fetched remote config and continues with loading the splash ad.
 */
class FetchCompleteListener implements OnCompleteListener<Void> {
    final BaseSplashActivity activity;

    FetchCompleteListener(BaseSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            // Activate the downloaded config
            activity.remoteConfig.activateFetched();
        }

        activity.onRemoteConfigFetched();
        activity.loadSplashAd();
    }
}
