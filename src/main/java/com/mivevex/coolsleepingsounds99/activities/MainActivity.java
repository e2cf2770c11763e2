/*
 * Builds the home screen in onCreate: binds MediaPlayerService, wires the mini player and the
 * music-stream volume bar, fills the video list off the main thread and starts the ads. The mini
 * player reads its title and play state from mediaService, which is null until the connection sets
 * it, so every sync and toggle checks it first. Video durations come back one at a time, through
 * VideoDurationCallback, into onVideoDuration by list index. The music button goes through
 * musicAd, whose finish callback opens MusicActivity for a result that triggers a resync.
 */
package com.mivevex.coolsleepingsounds99.activities;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdProvider;
import app.adapters.VideoAdapter;
import listeners.PlayerListener;
import media.MusicListParser;
import media.RemoteConfigHelper;
import media.YouTubeApi;
import media.YouTubeClient;

import com.mivevex.coolsleepingsounds99.R;
import com.mivevex.coolsleepingsounds99.models.Music;
import com.mivevex.coolsleepingsounds99.services.MediaPlayerService;
import com.mivevex.coolsleepingsounds99.utilities.MediaType;
import com.mivevex.coolsleepingsounds99.utilities.TimeFormat;

import java.util.ArrayList;
import java.util.List;

import tech.cytetec.ad_facade.AdController;

/**
 * Home screen: the sleep videos, a mini player for the track that MediaPlayerService holds, the
 * volume and the way to the music screen.
 */
public class MainActivity extends BaseActivity implements PlayerListener {

    /**
     * Request code for MusicActivity; onActivityResult resyncs only for this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_MUSIC = 1;

    /**
     * Package-private and null until the service connection sets it; onDestroy clears it again.
     */
    MediaPlayerService mediaService;
    private boolean serviceBound;
    private final ServiceConnection serviceConnection = new MainServiceConnection(this);

    private TextView miniTitleText;
    private ImageView miniPlayImage;
    private VideoAdapter videoAdapter;
    private AdController musicAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Intent intent = new Intent(this, MediaPlayerService.class);
        // Keeping bindService's result lets onDestroy unbind only a connection that was actually
        // bound, since unbinding an unknown one throws IllegalArgumentException.
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        miniTitleText = findViewById(R.id.mainMiniTitle);
        miniPlayImage = findViewById(R.id.mainMiniPlay);
        miniPlayImage.setOnClickListener(v -> toggleMiniPlayer());

        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        SeekBar volumeSeekBar = findViewById(R.id.mainVolumeSeekBar);
        // The bar uses the music stream's own range, so its progress is a volume index, starting
        // at the current level.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setOnSeekBarChangeListener(new MainVolumeSeekListener(this, audioManager));

        RecyclerView videoRecyclerView = findViewById(R.id.mainVideoList);
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new VideoAdapter(this, this, new ArrayList<>(), (v, position) -> openVideo(position));
        videoRecyclerView.setAdapter(videoAdapter);

        // AdController.show runs onFinished once the ad closes, or at once when no ad loaded, so
        // the music screen opens either way.
        musicAd = AdProvider.mainController(this, this);
        musicAd.setOnFinished(this::openMusic);
        musicAd.load();
        findViewById(R.id.mainMusicButton).setOnClickListener(v -> musicAd.show());

        loadTopBanner();
        loadBottomBanner();
        setupCustomBanner();
        loadTopNativeAd();

        // Reading and parsing the raw resource happen on a background thread; loadVideos switches
        // back to the UI thread itself.
        AsyncTask.execute(this::loadVideos);

        showHomepagePopup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        if (mediaService != null) {
            // Removing the listener stops the service from calling back into this destroyed
            // activity.
            mediaService.removeListener(this);
            mediaService = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MUSIC && resultCode == RESULT_OK) {
            syncMiniPlayer();
        }
    }

    private void loadVideos() {
        final List<Music> videos = MusicActivity.toMusicCopies(MusicListParser.getMusicList(
                getResources().openRawResource(R.raw.sleeping_videos), MediaType.VIDEO));
        // The adapter and the Retrofit calls are touched only on the UI thread.
        runOnUiThread(() -> {
            videoAdapter.setMusicList(videos);
            YouTubeApi api = YouTubeClient.getClient().create(YouTubeApi.class);
            String key = RemoteConfigHelper.getString("YOUTUBE_API_KEY");
            // Each video gets one request, and each callback carries its list index i so the
            // answer lands on the right row.
            for (int i = 0; i < videos.size(); i++) {
                api.getVideoDetails(videos.get(i).getFilePath(), key)
                        .enqueue(new VideoDurationCallback(this, i));
            }
        });
    }

    /**
     * Replaces the row at index with its formatted duration, so 3725000 ms shows as 1:02:05; the
     * index must still match the list set in loadVideos.
     */
    final void onVideoDuration(int index, long ms) {
        Music video = videoAdapter.getMusic(index);
        video.setTotalMsec(TimeFormat.format(ms));
        videoAdapter.setMusicAt(index, video);
    }

    private void openVideo(int position) {
        pendingAction = 2;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://www.youtube.com/watch?v=" + videoAdapter.getMusic(position).getFilePath()));
        startActivity(intent);
    }

    private void openMusic() {
        startActivityForResult(new Intent(this, MusicActivity.class), REQUEST_MUSIC);
    }

    private void toggleMiniPlayer() {
        if (mediaService == null) {
            return;
        }
        if (mediaService.isPlaying()) {
            mediaService.pausePlayer();
        } else if (!TextUtils.isEmpty(mediaService.getSourceUrl())) {
            mediaService.play();
        }
        syncMiniPlayer();
    }

    /*
        shows the service's track and state in the mini player
     */
    private void syncMiniPlayer() {
        if (mediaService == null) {
            return;
        }
        String title = mediaService.getTitle();
        // A null or empty title shows the nothing-playing string.
        miniTitleText.setText(TextUtils.isEmpty(title) ? getString(R.string.nothing_playing) : title);
        miniPlayImage.setImageResource(mediaService.isPlaying() ? R.drawable.pause : R.drawable.play);
    }

    /**
     * Resyncs after binding, because any earlier sync returned early while mediaService was null.
     */
    final void onMediaServiceConnected() {
        syncMiniPlayer();
    }

    /* CALLBACKS from PlayerListener */

    @Override
    public void onPrepared() {
        syncMiniPlayer();
    }

    @Override
    public void onProgress(int percent, long currentPos, long maxDuration) {

    }

    @Override
    public boolean onPlayerError(int what, int extra) {
        syncMiniPlayer();
        // Resyncs so the mini player shows the failed state, then returns false.
        return false;
    }

    @Override
    public void onBuffering(int percent) {

    }

    @Override
    public void onCompletion() {
        syncMiniPlayer();
    }
}
