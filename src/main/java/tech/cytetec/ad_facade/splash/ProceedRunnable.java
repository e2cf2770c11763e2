/*
 * Passed to the splash controller as its finish callback; running it calls goToNextScreen, which
 * navigates at most once.
 */
package tech.cytetec.ad_facade.splash;

/**
 * Callback to proceed to next screen
 */
class ProceedRunnable implements Runnable {
    final BaseSplashActivity activity;

    ProceedRunnable(BaseSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToNextScreen();
    }
}
