/*
 * Passed as the splash controller's timeout callback; running it marks the activity timed out and
 * may show the ad.
 */
package tech.cytetec.ad_facade.splash;

/**
 * Timeout callback
 */
class TimeoutRunnable implements Runnable {
    final BaseSplashActivity activity;

    TimeoutRunnable(BaseSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onTimeout();
    }
}
