/*
 * Exercises the ad layer under Robolectric: banners, interstitial controllers, native ads and the
 * Unity listener. Each test drives the main looper by hand, so queued callbacks run only when it
 * idles. The watched helper wires a controller's timeout and finished callbacks to two shared
 * counters, which show when a load wait ended and when a show finished.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivevex.coolsleepingsounds99.R;
import com.unity3d.services.monetization.UnityMonetization;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import host.AndroidHost;
import tech.cytetec.ad_facade.AdController;
import tech.cytetec.ad_facade.Banner;
import tech.cytetec.ad_facade.network.AdConfig;
import tech.cytetec.ad_facade.network.AdNetwork;
import tech.cytetec.ad_facade.unity.UnityInterstitialListener;

@RunWith(RobolectricTestRunner.class)
public class AdFacadeTest {

    private Activity activity;
    /**
     * Counts ended load waits; the tests expect it to rise once per load whether an ad loaded,
     * every config failed or the timeout passed.
     */
    private final AtomicInteger timeouts = new AtomicInteger();
    /**
     * Counts finished callbacks; the tests expect one per show, even a show with nothing loaded.
     */
    private final AtomicInteger finishes = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        new AndroidHost();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs the main-looper tasks that are due now without moving the clock, so a delayed task such
     * as a load timeout stays pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AdConfig config(AdNetwork network, String placementId) {
        return new AdConfig().setNetwork(network).setPlacementId(placementId);
    }

    /**
     * Returns the controller it was given, so a test can wrap a constructor call in place.
     */
    private AdController watched(AdController controller) {
        controller.setOnTimeout(timeouts::incrementAndGet);
        controller.setOnFinished(finishes::incrementAndGet);
        return controller;
    }

    @Test
    public void bottomBannerShowsInItsContainer() {
        FrameLayout container = new FrameLayout(activity);
        container.addView(new TextView(activity));

        // The container starts with one placeholder child; exactly one child afterwards, an ad
        // view, shows that the banner replaced the placeholder rather than adding beside it.
        Banner banner = AdProvider.bottomBanner(activity, activity, container);
        idle();

        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        banner.destroy();
    }

    @Test
    public void placementInterstitialLoadsShowsAndFinishes() {
        AdController controller = watched(AdProvider.tutorialController(activity, activity));
        controller.load();
        idle();
        // Loading reports through the timeout callback, so after idling one wait has ended, but
        // nothing counts as finished until show is called.
        assertEquals(1, timeouts.get());
        assertEquals(0, finishes.get());

        controller.show();
        idle();
        assertEquals(1, finishes.get());
    }

    @Test
    public void nativeAdFillsItsFrame() {
        FrameLayout frame = new FrameLayout(activity);
        NativeAdBinder.bind(frame, activity, activity, AdProvider.tutorialNative(activity), NativeAdBinder.NativeAdSize.NORMAL);
        idle();

        UnifiedNativeAdView adView = (UnifiedNativeAdView) frame.getChildAt(0);
        assertEquals("Ad YOUR_ADMOB_TUTORIAL_NATIVE_AD_UNIT_ID",
                ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals(adView.findViewById(R.id.ad_headline), adView.getHeadlineView());
    }

    @Test
    public void failedLoadFallsBackToTheNextConfig() {
        // The first config is expected to fail and the controller to move on to the second; one
        // ended wait and one finished show confirm that the fallback loaded.
        AdController controller = watched(new AdController(activity, Arrays.asList(
                config(AdNetwork.ADMOB, ""), config(AdNetwork.FACEBOOK, "second"))));
        controller.load();
        idle();
        assertEquals(1, timeouts.get());

        controller.show();
        idle();
        assertEquals(1, finishes.get());
    }

    @Test
    public void showWithNothingLoadedFinishesAtOnce() {
        AdController controller = watched(new AdController(activity, Arrays.asList(config(AdNetwork.ADMOB, ""))));
        controller.show();
        assertEquals(1, finishes.get());

        controller.load();
        idle();
        // every config failed: the wait is over, and a show has nothing to show
        assertEquals(1, timeouts.get());
        controller.show();
        assertEquals(2, finishes.get());
    }

    @Test
    public void timeoutEndsTheWaitOnceWhicheverComesFirst() {
        // a Unity placement never turns ready, so only the timeout ends the wait
        AdController slow = watched(new AdController(activity, Arrays.asList(config(AdNetwork.UNITY, "video"))));
        // The checks read this as seconds: after 4 seconds the wait is still open, and 2 more, 6
        // in all, end it.
        slow.setTimeout(5);
        slow.load();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, timeouts.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, timeouts.get());

        // An ad that loads at once ends the wait first; 10 more idle seconds, past the 5-second
        // timeout, leave the count at 2, so the timeout does not fire a second time.
        AdController fast = watched(new AdController(activity, Arrays.asList(config(AdNetwork.ADMOB, "unit"))));
        fast.setTimeout(5);
        fast.load();
        idle();
        assertEquals(2, timeouts.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, timeouts.get());
    }

    @Test
    public void invalidOrUnfilledConfigDoesNothing() {
        // The first config has no placement id and the second a fill percent of 0; neither shows
        // an ad, yet the wait still ends once and show still finishes once.
        AdController controller = watched(new AdController(activity, Arrays.asList(
                new AdConfig().setNetwork(AdNetwork.ADMOB),
                config(AdNetwork.ADMOB, "unit").setFillPercent(0))));
        controller.load();
        idle();
        controller.show();
        assertEquals(1, timeouts.get());
        assertEquals(1, finishes.get());

        FrameLayout frame = new FrameLayout(activity);
        // Each of these four calls is expected to leave the frame empty: an unfilled config, a
        // Facebook native config bound as a native ad, a null config, and an AdMob native config
        // given to the banner loader.
        NativeAdBinder.bind(frame, activity, activity, config(AdNetwork.ADMOB, "unit").setFillPercent(0), NativeAdBinder.NativeAdSize.SMALL);
        NativeAdBinder.bind(frame, activity, activity, AdProvider.topFbNative(activity), NativeAdBinder.NativeAdSize.SMALL);
        NativeAdBinder.bind(frame, activity, activity, null, NativeAdBinder.NativeAdSize.SMALL);
        BannerLoader.showBanner(frame, activity, activity, AdProvider.topAdmobNative(activity), BannerLoader.BannerHeight.HEIGHT_50);
        idle();
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void unityListenerKeepsReadyForOneAdAndFailureForAll() {
        UnityInterstitialListener listener = new UnityInterstitialListener();
        UnityMonetization.setListener(listener);
        // The listener learns before any controller exists that one placement is READY and another
        // got NO_FILL, so the controllers below start from these cached states.
        listener.onPlacementContentStateChange("ready", null, UnityMonetization.PlacementContentState.WAITING,
                UnityMonetization.PlacementContentState.READY);
        listener.onPlacementContentStateChange("gone", null, UnityMonetization.PlacementContentState.WAITING,
                UnityMonetization.PlacementContentState.NO_FILL);

        AdController first = watched(new AdController(activity, Arrays.asList(config(AdNetwork.UNITY, "ready"))));
        first.load();
        assertEquals(1, timeouts.get());

        // the cached READY went to the first ad: the second one waits
        AdController second = watched(new AdController(activity, Arrays.asList(config(AdNetwork.UNITY, "ready"))));
        second.load();
        assertEquals(1, timeouts.get());

        // Each controller on the failing placement ends its wait, taking the count from 1 to 3, so
        // NO_FILL stays cached for later ads, unlike READY.
        for (int i = 0; i < 2; i++) {
            AdController failing = watched(new AdController(activity, Arrays.asList(config(AdNetwork.UNITY, "gone"))));
            failing.load();
        }
        assertEquals(3, timeouts.get());
    }

    @Test
    public void topBannerShowsFacebookNativeBanner() {
        FrameLayout frame = new FrameLayout(activity);
        BannerLoader.showBanner(frame, activity, activity, AdProvider.topFbNative(activity), BannerLoader.BannerHeight.HEIGHT_50);
        idle();
        assertEquals("Ad YOUR_FACEBOOK_NATIVE_PLACEMENT_ID", ((TextView) frame.getChildAt(0)).getText().toString());
    }
}
