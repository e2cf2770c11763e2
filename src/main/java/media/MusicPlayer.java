/*
 * Plays one audio URL at a time through a single MediaPlayer, shared through a lazily made
 * singleton. Callers take getInstance, call init once to create the player, then call setUrl and
 * play. The first play prepares asynchronously, and onPrepared starts playback, records the
 * duration and notifies listeners; later plays resume. Errors notify listeners and reset the
 * player for unknown or server-died codes. release tears the player down and clears the singleton,
 * so the next getInstance builds a fresh object.
 */
package media;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.ArrayList;

import listeners.PlaybackListener;

public class MusicPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private MediaPlayer player;
    /**
     * Set once by init and never cleared, so a released object cannot be initialised again; take a
     * new one from getInstance.
     */
    private boolean initialized = false;
    private String currentUrl = null;
    private int duration = 0;
    /**
     * True once preparation has finished; it tells play whether to resume or to prepare.
     */
    private boolean started = false;
    /**
     * True from a successful setUrl until preparation ends or fails.
     */
    private boolean loading = false;
    private static MusicPlayer instance;
    private final ArrayList<PlaybackListener> listeners = new ArrayList<>();

    public void addListener(PlaybackListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Returns the length cached in onPrepared, not a fresh read; readDuration queries the player
     * directly.
     */
    public int getDuration() {
        if (player != null) {
            return duration;
        }
        return 0;
    }

    public void init() {
        if (!initialized) {
            initialized = true;
            player = new MediaPlayer();
            currentUrl = null;
            duration = 0;
        }
    }

    public boolean isPlaying() {
        // Reports true while a source is still preparing, not only while audio is running.
        return player != null && (player.isPlaying() || loading);
    }

    public boolean isLoading() {
        return loading;
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void play() {
        if (player != null) {
            // After preparation, play resumes from where pause stopped; before it, play only
            // starts preparation and onPrepared begins playback.
            if (started) {
                player.start();
            } else {
                try {
                    player.prepareAsync(); // prepare async to not block main thread
                    player.setOnPreparedListener(this);
                    player.setOnErrorListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Does nothing if the player is already gone; otherwise it stops, releases and clears the
     * singleton reference.
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
            instance = null;
            currentUrl = null;
            duration = 0;
        }
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // A failed preparation is no longer loading, so the player stops counting as playing.
        loading = false;
        for (PlaybackListener listener : listeners) {
            listener.onFailure(what, extra);
        }
        // Only these two codes reset the player to the idle state, after which setUrl must be
        // called again before playing.
        if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN || what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            this.player.reset();
        }

        // true means we handled, don't call complete
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The player may have been released while preparing; in that case the callback does
        // nothing.
        if (player != null) {
            started = true;
            loading = false;
            duration = readDuration();

            player.start();

            for (PlaybackListener listener : listeners) {
                listener.onStart();
            }
        }

    }

    public static MusicPlayer getInstance() {
        if (instance == null) {
            instance = new MusicPlayer();
            instance.initialized = false;
        }
        return instance;
    }

    /**
     * Spaces become %20 before use, so "my song.mp3" is set as "my%20song.mp3".
     */
    public void setUrl(String url) {
        if (url != null && player != null) {
            url = url.replaceAll(" ", "%20");

            if (currentUrl != null && !currentUrl.equalsIgnoreCase(url)) {
                // reset before switching to a different source
                player.reset();
            }

            try {
                // If setting the source throws, the error is printed and started and loading keep
                // their old values.
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setDataSource(url);
                started = false;
                loading = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // The URL is recorded even when it is null or the player is missing; without a player it
        // is stored unencoded.
        currentUrl = url;
    }

    public int readDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    public void seekTo(int pos) {
        if (player != null) {
            player.seekTo(pos);
        }
    }

    public int getPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Both listener setters have no effect before init or after release, so they must be called
     * after init.
     */
    public void setCompletionListener(MediaPlayer.OnCompletionListener listener) {
        if (player != null) {
            player.setOnCompletionListener(listener);
        }
    }

    public void setBufferingListener(MediaPlayer.OnBufferingUpdateListener listener) {
        if (player != null) {
            player.setOnBufferingUpdateListener(listener);
        }
    }
}
