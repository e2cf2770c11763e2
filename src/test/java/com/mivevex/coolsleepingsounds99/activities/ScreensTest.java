/*
 * Walks the app's screens: launch to the tutorial, tutorial pages to home, the home video list
 * with its mini player and volume, the home popup and the custom banner. Each test sets remote
 * settings through the host before its screen starts. The home list test points the video API at a
 * local stub server and stops it in a finally block. waitFor polls for work that finishes off the
 * main thread.
 */
package com.mivevex.coolsleepingsounds99.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.Request;
import com.mivevex.coolsleepingsounds99.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import host.AndroidHost;
import media.RemoteConfigHelper;
import youtube.YouTubeServer;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private AndroidHost host;

    @Before
    public void setUp() throws Exception {
        host = new AndroidHost();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Sleeps, then idles the main looper so posted results land; 1000 passes of 10 ms cap the
        // wait at about ten seconds. On timeout it returns silently, and the assertion after it
        // fails.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View row(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.mainVideoList);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Returns null for a position not yet laid out, so a duration can be polled before the
        // list fills.
        return holder == null ? null : holder.itemView;
    }

    private static String duration(MainActivity activity, int position) {
        View row = row(activity, position);
        // Gives an empty string while the row is missing, which waitFor treats as not ready.
        return row == null ? "" : ((TextView) row.findViewById(R.id.mlTotalMsec)).getText().toString();
    }

    @Test
    public void splashReachesTheTutorialWithPreScreenOne() throws Exception {
        host.launch(host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName()));
        TutorialActivity tutorial = (TutorialActivity) host.runUntilIdle();
        // The launch intent is expected to pass through to the tutorial with a preScreen extra of
        // 1.
        assertEquals(1, tutorial.getIntent().getIntExtra("preScreen", 0));
        // with no server to fetch from, the remote settings keep their defaults
        assertEquals("https://www.googleapis.com/youtube/", RemoteConfigHelper.getString("YOUTUBE_API_URL"));
        assertFalse(RemoteConfigHelper.getBoolean("HOMEPAGE_POPUP_SHOW"));
        assertEquals(host.app.getString(R.string.tutorial_1_text), ((TextView) tutorial.findViewById(R.id.tfText)).getText().toString());
    }

    @Test
    public void tutorialTurnsItsPagesAndTheLastReachesHome() throws Exception {
        host.remoteSettings();
        host.launch(new Intent(host.app, TutorialActivity.class));
        TutorialActivity tutorial = (TutorialActivity) host.runUntilIdle();
        ViewPager pager = tutorial.findViewById(R.id.tutorialPager);
        tutorial.findViewById(R.id.tutorialNext).performClick();
        tutorial.findViewById(R.id.tutorialNext).performClick();
        // Two taps reach page index 2 while the tutorial stays in front; a third tap on the last
        // page is expected to open home and destroy the tutorial.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(tutorial, host.runUntilIdle());

        tutorial.findViewById(R.id.tutorialNext).performClick();
        assertTrue(host.runUntilIdle() instanceof MainActivity);
        assertTrue(tutorial.isDestroyed());
    }

    @Test
    public void homeListsVideosWithDurationsAndDrivesPlaybackAndVolume() throws Exception {
        YouTubeServer server = new YouTubeServer(0, "stubs/youtube/videos.properties");
        try {
            host.remoteSettings("YOUTUBE_API_URL", server.baseUrl(), "YOUTUBE_API_KEY", "local-key");
            MainActivity activity = (MainActivity) host.launch(new Intent(host.app, MainActivity.class));
            // Waits on the third row because durations arrive after the titles; the expected texts
            // show the formats, 1:02:05 with hours and 45:00 or 8:03 without.
            waitFor(() -> !duration(activity, 2).isEmpty());
            assertEquals("Rain on a Window", ((TextView) row(activity, 0).findViewById(R.id.mlText)).getText().toString());
            assertEquals("1:02:05", duration(activity, 0));
            assertEquals("45:00", duration(activity, 1));
            assertEquals("8:03", duration(activity, 2));

            row(activity, 1).findViewById(R.id.mlLayout).performClick();
            Intent video = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, video.getAction());
            assertEquals("https://www.youtube.com/watch?v=Hx4dWb7nLk0", video.getDataString());
            // Opening a video leaves pendingAction at 2; the popup test expects the same after
            // opening its url.
            assertEquals(2, activity.pendingAction);

            activity.findViewById(R.id.mainMusicButton).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MusicActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

            // the mini player shows and drives the service's track
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://host/rain.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
            // The 60-second fake stream is registered before the source is set, so the player has
            // media to prepare.
            activity.mediaService.setTitle("Rain");
            activity.mediaService.setSource("http://host/rain.mp3");
            activity.mediaService.play();
            shadowOf(Looper.getMainLooper()).idle();
            ImageView play = activity.findViewById(R.id.mainMiniPlay);
            assertEquals("Rain", ((TextView) activity.findViewById(R.id.mainMiniTitle)).getText().toString());
            assertEquals(R.drawable.pause, shadowOf(play.getDrawable()).getCreatedFromResId());
            play.performClick();
            assertEquals(R.drawable.play, shadowOf(play.getDrawable()).getCreatedFromResId());
            play.performClick();
            assertTrue(activity.mediaService.isPlaying());

            ((SeekBar) activity.findViewById(R.id.mainVolumeSeekBar)).setProgress(3);
            // The volume seek bar's progress is expected to become the music stream volume
            // directly, 3 for 3.
            assertEquals(3, ((AudioManager) activity.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        } finally {
            server.stop();
        }
    }

    @Test
    public void homePopupShowsItsTextsAndYesOpensItsUrl() throws Exception {
        host.remoteSettings("HOMEPAGE_POPUP_SHOW", "true", "HOMEPAGE_POPUP_TITLE", "Try our new sounds",
                "HOMEPAGE_POPUP_BODY", "Fresh rain recordings", "HOMEPAGE_POPUP_URL", "https://example.com/new");
        // Built through Robolectric rather than the host, and the popup is expected to be showing
        // as soon as setup returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Fresh rain recordings", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("https://example.com/new", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(2, activity.pendingAction);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void customBannerShowsALoadedImageAndHidesOnAFailedOne() throws Exception {
        File image = File.createTempFile("banner", ".png");
        image.deleteOnExit();
        try (OutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(32, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Runs twice: once with a real 32 by 8 PNG written to a temp file, and once with a uri to
        // a file that does not exist.
        for (String uri : new String[] {image.toURI().toString(), new File(image.getPath() + ".missing").toURI().toString()}) {
            host.remoteSettings("CUSTOM_BANNER_SHOW", "true", "CUSTOM_BANNER_IMAGE_URI", uri);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            View layout = activity.findViewById(R.id.customBannerLayout);
            // Takes the Glide request from the tag Glide keeps on its target view, so the test can
            // wait until the request stops running.
            Request request = (Request) activity.findViewById(R.id.customBannerImage)
                    .getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            waitFor(() -> !request.isRunning());
            // The uri is the failure message; the layout must be visible for the real image and
            // gone for the missing one.
            assertEquals(uri, uri.endsWith(".missing") ? View.GONE : View.VISIBLE, layout.getVisibility());
        }
    }
}
