/*
 * Checks that a splash built on BaseSplashActivity holds back its ad, and the start of the next
 * activity, until allowAd is called, and that this happens only once. GatedSplash supplies a fixed
 * ad unit id, the plain Activity as its next screen, no defaults and an empty remote config hook.
 */
package tech.cytetec.ad_facade.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;

@RunWith(RobolectricTestRunner.class)
public class SplashGatingTest {

    /**
     * disallowAd runs in onCreate, before the test first idles the looper, so a load that
     * completes during that idle finds the ad not allowed.
     */
    public static class GatedSplash extends BaseSplashActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            disallowAd();
        }

        @Override
        protected String getAdUnitId() {
            return "splash";
        }

        @Override
        protected Class<?> getNextActivityClass() {
            return Activity.class;
        }

        @Override
        protected Integer getDefaultsResId() {
            return null;
        }

        @Override
        protected void onRemoteConfigFetched() {
        }
    }

    @Test
    public void splashAdWaitsUntilAllowedAndShowsOnce() throws Exception {
        // The host is built only to reset the app's statics; the test never uses it.
        new AndroidHost();
        GatedSplash splash = Robolectric.buildActivity(GatedSplash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the ad has loaded, but the splash holds it back
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.allowAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Allowing the ad leads to the next activity being started and the splash finishing.
        assertTrue(splash.isFinishing());

        // A timeout followed by another disallow and allow cycle starts nothing more, so the
        // handoff happens only once.
        splash.onTimeout();
        splash.disallowAd();
        splash.allowAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
