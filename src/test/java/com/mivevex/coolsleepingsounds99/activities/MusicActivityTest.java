/*
 * Drives the music screen under Robolectric: its track list with durations, playing, pausing,
 * seeking, volume, the back result and a failing stream. setUp parses the bundled track list and
 * registers fake media for every track path, so rows and the player show predictable times. The
 * row helper lays the list out at a fixed size first, because a view holder exists only for a
 * position that has been laid out.
 */
package com.mivevex.coolsleepingsounds99.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivevex.coolsleepingsounds99.R;
import com.mivevex.coolsleepingsounds99.models.BaseMusic;
import com.mivevex.coolsleepingsounds99.utilities.MediaType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import app.dialogs.LoadingDialog;
import host.AndroidHost;
import media.MusicListParser;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    private AndroidHost host;
    private List<BaseMusic> musics;

    @Before
    public void setUp() throws Exception {
        host = new AndroidHost();
        musics = MusicListParser.getMusicList(
                host.app.getResources().openRawResource(R.raw.sleeping_musics), MediaType.MUSIC);
        for (int i = 0; i < musics.size(); i++) {
            String path = musics.get(i).getFilePath();
            // Track i's duration is (i + 1) × 61000 ms: track 0 gets 61000, shown as 1:01, and
            // track 1 gets 122000, shown as 2:02.
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + (i + 1) * 61000);
            // Every player reports 180000 ms, shown as 3:00 once playing, and a preparation delay
            // of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
        }
    }

    private MusicActivity open() throws Exception {
        host.launch(new Intent(host.app, MusicActivity.class));
        // Returns the activity in front once the host has run to idle, cast to the music screen.
        return (MusicActivity) host.runUntilIdle();
    }

    private static View row(Activity activity, int position) {
        // Measures and lays out the list at 480 by 800 so the holder for the position exists;
        // findViewHolderForAdapterPosition returns null otherwise.
        RecyclerView list = activity.findViewById(R.id.mfListViewMusic);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int image(View parent, int id) {
        // Reads which drawable resource the image was created from, so play and pause icons are
        // compared by resource id.
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void musicScreenListsPlaysPausesSeeksAndSetsVolume() throws Exception {
        MusicActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.mfListViewMusic);
        assertEquals(musics.size(), list.getAdapter().getItemCount());
        assertEquals("Gentle Rain", text(row(activity, 0), R.id.mlText));
        assertEquals("1:01", text(row(activity, 0), R.id.mlTotalMsec));
        assertEquals("2:02", text(row(activity, 1), R.id.mlTotalMsec));

        // tap a row: it plays, and a dialog shows while it prepares
        row(activity, 0).findViewById(R.id.mlLayout).performClick();
        assertTrue(activity.mediaService.isPlaying());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Idling lets preparation complete; the dialog is then expected to be hidden and both play
        // icons to show pause.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(R.drawable.pause, image(activity.getWindow().getDecorView(), R.id.mfImagePlay));
        assertEquals(R.drawable.pause, image(row(activity, 0), R.id.mlPlayImage));
        assertEquals("Gentle Rain", text(activity.getWindow().getDecorView(), R.id.mfMusicName));
        assertEquals("3:00", text(activity.getWindow().getDecorView(), R.id.mfTotalMsec));

        // tapping it again pauses; the play button resumes and pauses
        row(activity, 0).findViewById(R.id.mlLayout).performClick();
        assertFalse(activity.mediaService.isPlaying());
        assertEquals(R.drawable.play, image(row(activity, 0), R.id.mlPlayImage));

        // the seek bar moves playback
        SeekBar seekBar = activity.findViewById(R.id.mfSeekBar);
        // The check below expects progress 50 to land at 90000 ms, half of the 180000 ms track,
        // once the cancel touch is dispatched and the looper idles.
        seekBar.setProgress(50);
        seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90000, activity.mediaService.getCurrentPosition());
        activity.findViewById(R.id.mfImagePlayLayout).performClick();
        assertTrue(activity.mediaService.isPlaying());
        activity.findViewById(R.id.mfImagePlayLayout).performClick();
        assertFalse(activity.mediaService.isPlaying());
        assertEquals(R.drawable.play, image(activity.getWindow().getDecorView(), R.id.mfImagePlay));

        // the volume panel: mute and max set the stream volume
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        activity.findViewById(R.id.mfVolumeLayout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.maVolumeLayout).getVisibility());
        activity.findViewById(R.id.mute).performClick();
        assertEquals(0, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.findViewById(R.id.volumeMax).performClick();
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // back returns RESULT_OK
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void durationsShowAfterLeavingTheScreenBeforeTheyArrive() throws Exception {
        // Launches without running to idle, so the screen is left and reentered before the
        // duration lookups finish; the row must still show 1:01 afterwards.
        MusicActivity activity = (MusicActivity) host.launch(new Intent(host.app, MusicActivity.class));
        host.leaveAndReturn();
        host.runUntilIdle();
        assertEquals("1:01", text(row(activity, 0), R.id.mlTotalMsec));
    }

    @Test
    public void failingStreamShowsOneErrorToast() throws Exception {
        String path = musics.get(2).getFilePath();
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(180000, 0);
        // Track 2's player raises an unknown error 100 ms into playback; idling for a second lets
        // it fire.
        info.scheduleErrorAtOffset(100, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), info);
        MusicActivity activity = open();

        row(activity, 2).findViewById(R.id.mlLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.mediaService.isPlaying());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // trying the same track again fails again, with no second toast
        activity.findViewById(R.id.mfImagePlayLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The toast count covers the whole test, so two failures giving 1 means the second showed
        // none.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("An error occured!", ShadowToast.getTextOfLatestToast());
    }
}
