/*
 * Runs MediaPlayerService and GetTotalMsecMusicService under Robolectric, with the platform's
 * media shadows supplying track lengths, preparation delays, scheduled errors and stored metadata.
 * Play time passes only when a test idles the main looper for a span of virtual time. The recorder
 * appends one string per listener callback to the shared events list, so the tests assert on the
 * exact order of events. Each test gets a new AndroidHost from setUp, which clears the app's
 * statics and binds its services.
 */
package com.mivevex.coolsleepingsounds99.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import host.AndroidHost;
import listeners.PlayerListener;

@RunWith(RobolectricTestRunner.class)
public class PlaybackServicesTest {

    private AndroidHost host;
    private final List<String> events = new ArrayList<>();

    /**
     * Each callback adds a string such as "progress 5", so a whole run can be compared with a
     * single list; onPlayerError returns false.
     */
    private final PlayerListener recorder = new PlayerListener() {
        @Override
        public void onPrepared() {
            events.add("prepared");
        }

        @Override
        public void onProgress(int percent, long currentPos, long maxDuration) {
            events.add("progress " + percent);
        }

        @Override
        public boolean onPlayerError(int what, int extra) {
            events.add("error " + what);
            return false;
        }

        @Override
        public void onBuffering(int percent) {
            events.add("buffering " + percent);
        }

        @Override
        public void onCompletion() {
            events.add("completion");
        }
    };

    @Before
    public void setUp() throws Exception {
        host = new AndroidHost();
    }

    /**
     * The media info has to be registered under the URL's data source before setSource, since the
     * shadow player looks the track up by that source. The service comes from the host's cache, so
     * it is the same instance that bindService returns.
     */
    private MediaPlayerService playing(String url, ShadowMediaPlayer.MediaInfo info) throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        MediaPlayerService service = (MediaPlayerService) host.service(MediaPlayerService.class.getName());
        service.addListener(recorder);
        service.setSource(url);
        service.play();
        return service;
    }

    @Test
    public void serviceTellsItsListenersWhatThePlayerDoes() throws Exception {
        // MediaInfo(10000, 500) means a 10000 ms track that takes 500 ms of looper time to
        // prepare.
        MediaPlayerService service = playing("http://host/ten.mp3", new ShadowMediaPlayer.MediaInfo(10000, 500));
        // preparing counts as playing, and isPrepared tells that it is still preparing
        assertTrue(service.isPrepared());
        assertTrue(service.isPlaying());

        // Once the 500 ms of preparation have passed, "prepared" is the only event so far and the
        // full 10000 ms duration is known.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(service.isPrepared());
        assertEquals(Arrays.asList("prepared"), events);
        assertEquals(10000, service.getDuration());

        // In 2600 ms of play, ticks fall at 500, 1500 and 2500 ms, so 500 / 10000 gives 5 percent,
        // then 15 and 25; the next tick at 3500 ms is outside this window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        // about once a second while playing: 500 ms into the track at the first tick
        assertEquals(Arrays.asList("prepared", "progress 5", "progress 15", "progress 25"), events);

        // Ten more seconds runs past the 10000 ms end, so completion is the last event and playing
        // stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("completion", events.get(events.size() - 1));
        assertFalse(service.isPlaying());
    }

    @Test
    public void failingStreamIsReportedAndStopsCountingAsPlaying() throws Exception {
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // No preparation delay, and the error fires 100 ms into playback, well inside the one
        // second idled below.
        info.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        MediaPlayerService service = playing("http://host/broken.mp3", info);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("error " + MediaPlayer.MEDIA_ERROR_UNKNOWN, events.get(events.size() - 1));
        assertFalse(service.isPlaying());
        assertFalse(service.isPrepared());
    }

    @Test
    public void foregroundNotificationNamesTheTrack() throws Exception {
        MediaPlayerService service = (MediaPlayerService) host.service(MediaPlayerService.class.getName());
        // Calls the start command directly with start id 1 rather than going through startService.
        service.onStartCommand(new Intent(MediaPlayerService.ACTION_START_FOREGROUND_SERVICE), 0, 1);
        service.setTitle("Ocean Waves");

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertTrue(notification != null);
        // The text is read from the notification manager under the foreground id, not from the
        // notification handed to startForeground, so the title set after start has to show up
        // there.
        assertEquals("Ocean Waves", shadowOf(host.app.getSystemService(android.app.NotificationManager.class))
                .getNotification(shadowOf(service).getLastForegroundNotificationId())
                .extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void durationsAreBroadcastByPathAndDroppedWhenStopped() throws Exception {
        // 61000 ms should come out as "1:01"; 3723000 ms is 3723 s, which is 1 h 2 min 3 s, or
        // "1:02:03".
        ShadowMediaMetadataRetriever.addMetadata("http://host/a.mp3", MediaMetadataRetriever.METADATA_KEY_DURATION, "61000");
        ShadowMediaMetadataRetriever.addMetadata("http://host/b.mp3", MediaMetadataRetriever.METADATA_KEY_DURATION, "3723000");
        Intent request = new Intent().putStringArrayListExtra("total_msec_list",
                new ArrayList<>(Arrays.asList("http://host/a.mp3", "http://host/b.mp3", "http://host/unknown.mp3")));

        GetTotalMsecMusicService stopped = Robolectric.buildService(GetTotalMsecMusicService.class).create().get();
        stopped.onStartCommand(request, 0, 1);
        // Destroying right after the start command, then waiting 200 ms of real time and idling
        // the looper, checks that work finishing after onDestroy sends no broadcast.
        stopped.onDestroy();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(host.app).getBroadcastIntents().isEmpty());

        GetTotalMsecMusicService service = Robolectric.buildService(GetTotalMsecMusicService.class).create().get();
        service.onStartCommand(request, 0, 2);
        // Polls up to 100 times at 10 ms each, about one second in total, because the durations
        // arrive from outside the main looper.
        for (int i = 0; i < 100 && shadowOf(host.app).getBroadcastIntents().isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent broadcast = shadowOf(host.app).getBroadcastIntents().get(0);
        assertEquals("action_get_total_msec_music", broadcast.getAction());
        HashMap<?, ?> durations = (HashMap<?, ?>) broadcast.getSerializableExtra("total_msec_hashmap");
        assertEquals("1:01", durations.get("http://host/a.mp3"));
        assertEquals("1:02:03", durations.get("http://host/b.mp3"));
        // A path with no stored metadata gets no entry in the map rather than a placeholder
        // string.
        assertNull(durations.get("http://host/unknown.mp3"));
    }
}
