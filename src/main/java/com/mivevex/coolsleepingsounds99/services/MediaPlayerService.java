/*
 * One MusicPlayer, obtained in onCreate, does the playing. The service keeps the chosen source,
 * title and media type, and forwards the player's start, failure, completion and buffering events
 * to each registered PlayerListener. Screens call setSource and then play; play compares sourceUrl
 * with playerUrl to decide whether the player needs the new URL. A single progressTick runnable on
 * the main handler reports progress and reschedules itself every second while the player plays;
 * pause, completion, failure and onDestroy cancel it. A start command with
 * ACTION_START_FOREGROUND_SERVICE puts the service in the foreground, and from then on title
 * changes refresh the notification.
 */
package com.mivevex.coolsleepingsounds99.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.mivevex.coolsleepingsounds99.R;
import com.mivevex.coolsleepingsounds99.utilities.MediaType;

import java.util.ArrayList;
import java.util.List;

import listeners.PlaybackListener;
import listeners.PlayerListener;
import media.MusicPlayer;

/**
 * Plays the chosen track through MusicPlayer, bound by the screens and started in the foreground
 * so that playback goes on after they close. Its PlayerListeners hear the player's events and,
 * about once a second while playing, its progress.
 */
public class MediaPlayerService extends Service implements PlaybackListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {

    /**
     * Only start intents with this action move the service to the foreground; other start commands
     * change nothing.
     */
    public static final String ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE";
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "playback";

    private final IBinder binder = new LocalBinder();
    private final List<PlayerListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so removeCallbacks can cancel exactly the tick that was posted.
     */
    private final Runnable progressTick = this::tick;
    private MusicPlayer player;
    private String title;
    private String sourceUrl;
    /**
     * The URL last given to the player; it is null after a failure, so the source is set again.
     */
    private String playerUrl;
    private MediaType mediaType;
    private boolean foreground = false;

    public class LocalBinder extends Binder {
        public MediaPlayerService getService() {
            return MediaPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = MusicPlayer.getInstance();
        player.init();
        player.addListener(this);
        player.setCompletionListener(this);
        player.setBufferingListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_START_FOREGROUND_SERVICE.equals(intent.getAction())) {
            startForeground(NOTIFICATION_ID, buildNotification());
            foreground = true;
        }
        // With START_NOT_STICKY, the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The tick is cancelled before release, so no tick touches a released player.
        handler.removeCallbacks(progressTick);
        player.removeListener(this);
        player.release();
        super.onDestroy();
    }

    private android.app.Notification buildNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android O on; creating one again with an existing id
        // leaves it in place, so each rebuild can make this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_visibility)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(title)
                .setOngoing(true)
                .build();
    }

    public void addListener(PlayerListener listener) {
        // Duplicates are skipped, so a listener hears each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public String getTitle() {
        return title;
    }

    /**
     * The foreground notification names the new track.
     */
    public void setTitle(String title) {
        this.title = title;
        // Before the service is in the foreground, the title is only stored, and it first shows in
        // the first notification.
        if (foreground) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(NOTIFICATION_ID, buildNotification());
        }
    }

    public void setSource(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Plays the current source: a new source is prepared first, the same one resumes.
     */
    public void play() {
        if (sourceUrl == null) {
            return;
        }
        // If the player already has this URL, setUrl is skipped and play resumes; a different or
        // reset URL is set first.
        if (!sourceUrl.equals(playerUrl)) {
            player.setUrl(sourceUrl);
            playerUrl = sourceUrl;
        }
        player.play();
        // Removing and then posting keeps just one tick pending, even when play is called
        // repeatedly.
        handler.removeCallbacks(progressTick);
        handler.postDelayed(progressTick, 1000);
    }

    public void pausePlayer() {
        player.pause();
        handler.removeCallbacks(progressTick);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * True while a play() is still preparing its source.
     */
    public boolean isPrepared() {
        return player.isLoading();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public int getCurrentPosition() {
        return player.getPosition();
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }

    private void tick() {
        // Once the player stops, the tick stops rescheduling itself; only play posts it again.
        if (!player.isPlaying()) {
            return;
        }
        // While the player is loading, no progress is sent, but the tick keeps polling.
        if (!player.isLoading()) {
            long position = player.getPosition();
            long duration = player.getDuration();
            // Computed in long arithmetic, so 30000 of 120000 ms gives 25; a duration of 0 or less
            // gives 0.
            int percent = duration > 0 ? (int) (100 * position / duration) : 0;
            // Iterating over a copy lets a listener add or remove listeners from inside its
            // callback.
            for (PlayerListener listener : new ArrayList<>(listeners)) {
                listener.onProgress(percent, position, duration);
            }
        }
        handler.postDelayed(progressTick, 1000);
    }

    /* CALLBACKS from MusicPlayer */

    @Override
    public void onStart() {
        // The player's start is reported to listeners as onPrepared.
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.onPrepared();
        }
    }

    @Override
    public boolean onFailure(int what, int extra) {
        handler.removeCallbacks(progressTick);
        // The player may have been reset, so the next play() sets the source again.
        playerUrl = null;
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerError(what, extra);
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // No further progress is reported after completion.
        handler.removeCallbacks(progressTick);
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.onCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
        for (PlayerListener listener : new ArrayList<>(listeners)) {
            listener.onBuffering(percent);
        }
    }
}
