/*
 * Launch screen built on the ad facade's splash base class. It blocks the splash ad while the ad
 * SDKs initialize and both raw media lists, music and videos, are parsed on a background thread.
 * It allows the ad again on the UI thread once parsing finishes. Through its overrides, the base
 * class then moves on to TutorialActivity, uses the "splash" ad unit, loads remote config defaults
 * from an XML resource, and refreshes the reminder schedule after the config is fetched.
 */
package com.mivevex.coolsleepingsounds99.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.mivevex.coolsleepingsounds99.R;
import com.mivevex.coolsleepingsounds99.utilities.MediaType;

import media.MusicListParser;

import tech.cytetec.ad_facade.admob.AdmobHelper;
import tech.cytetec.ad_facade.splash.BaseSplashActivity;
import tech.cytetec.ad_facade.facebook.FacebookHelper;
import tech.cytetec.ad_facade.unity.UnityAdsInitializer;
import tech.cytetec.open_me.ReminderScheduler;

public class SplashActivity extends BaseSplashActivity {

    @Override
    protected void configureIntent(Intent intent) {
        // Adds preScreen = 1 to the outgoing intent before the base class configures it further.
        intent.putExtra("preScreen", 1);
        super.configureIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Keeps the splash ad from showing until allowAd runs after parsing.
        disallowAd();

        // initialize ads
        AdmobHelper.initialize(this, "YOUR_ADMOB_APP_ID");
        FacebookHelper.initialize(this);
        UnityAdsInitializer.initialize(this, "");

        // parse music and video lists
        AsyncTask.execute(() -> {
            MusicListParser.parseInto(
                    getResources().openRawResource(R.raw.sleeping_musics),
                    MediaType.MUSIC
            );
            MusicListParser.parseInto(
                    getResources().openRawResource(R.raw.sleeping_videos),
                    MediaType.VIDEO
            );

            // allowAd is switched back to the UI thread because the base class works with views.
            runOnUiThread(this::allowAd);
        });
    }

    @Override
    protected Class<?> getNextActivityClass() {
        return TutorialActivity.class;
    }

    @Override
    protected String getAdUnitId() {
        return "splash";
    }

    @Override
    protected void onRemoteConfigFetched() {
        ReminderScheduler.getInstance(this).refreshFromRemoteConfig();
    }

    @Override
    protected Integer getDefaultsResId() {
        return R.xml.sleepingmusicsforbaby;
    }
}
