/*
 * Sets up process-wide state for the app. It keeps a static reference to itself and, once per
 * process in onCreate, initializes the analytics, push notification, install attribution and crash
 * reporting SDKs, then the ad facade with the app's placement registry. MultiDex is installed in
 * attachBaseContext because classes in secondary dex files cannot load before it runs.
 */
package com.mivevex.coolsleepingsounds99.activities;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.bugsnag.android.Bugsnag;
import com.flurry.android.FlurryAgent;
import com.kochava.base.Tracker;
import com.onesignal.OneSignal;

import ads.AdPlacementRegistry;

import tech.cytetec.ad_facade.AdFactory;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate and null until the application object is created.
     */
    private static MyApplication instance;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // A session continues if the app comes back within 10000 ms (10 seconds) of going to the
        // background. Uncaught exceptions are reported.
        new FlurryAgent
                .Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10000)
                .withLogLevel(Log.VERBOSE)
                .build(this, "YOUR_FLURRY_API_KEY");

        // One Signal setup
        OneSignal.Builder builder = OneSignal.startInit(this);
        // Notifications that arrive while the app is in focus are shown as regular system
        // notifications.
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();

        // Kochava Setup
        Tracker.configure(new Tracker.Configuration(getApplicationContext())
                .setAppGuid("YOUR_KOCHAVA_APP_GUID")
                .setLogLevel(3));

        // Start Bugsnag
        Bugsnag.init(this);

        // Called last, after the other SDKs are set up.
        AdFactory.initialize(this, AdPlacementRegistry.class, false);
    }

}
