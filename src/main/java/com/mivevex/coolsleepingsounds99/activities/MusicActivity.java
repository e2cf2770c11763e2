/*
 * Music player screen that lists the bundled sleeping music and controls playback through the
 * bound MediaPlayerService. onCreate binds the service, builds the views and ads, loads the list
 * on a background thread when the network is connected, registers a receiver for track durations
 * and starts the service with a foreground action. The adapter holds Music copies that carry each
 * row's playing flag and duration. Row clicks and play/pause update those flags and call the
 * service, while the PlayerListener callbacks feed buffering, progress, completion and errors back
 * into the seek bar, timers and toast. syncWithService reconciles the screen with whatever the
 * service is already playing.
 */
package com.mivevex.coolsleepingsounds99.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.MusicAdapter;
import app.dialogs.LoadingDialog;
import listeners.PlayerListener;
import media.MusicListParser;

import com.mivevex.coolsleepingsounds99.R;
import com.mivevex.coolsleepingsounds99.models.BaseMusic;
import com.mivevex.coolsleepingsounds99.models.Music;
import com.mivevex.coolsleepingsounds99.services.GetTotalMsecMusicService;
import com.mivevex.coolsleepingsounds99.services.MediaPlayerService;
import com.mivevex.coolsleepingsounds99.utilities.VerticalSeekBar;
import com.mivevex.coolsleepingsounds99.utilities.ActivityUtils;
import com.mivevex.coolsleepingsounds99.utilities.MediaType;
import com.mivevex.coolsleepingsounds99.utilities.NetworkUtils;
import com.mivevex.coolsleepingsounds99.utilities.TimeFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MusicActivity extends BaseActivity implements PlayerListener {

    /**
     * Created and registered in onCreate, then unregistered and cleared in onDestroy.
     */
    private TotalMsecReceiver receiver;

    /**
     * Package-private so the service connection can set it. It is null before binding and after
     * onDestroy, which is why most uses check it first.
     */
    MediaPlayerService mediaService;
    /**
     * True only when bindService succeeded, so unbindMediaService calls unbindService only for a
     * real binding.
     */
    private boolean serviceBound;

    private TextView musicNameText;
    private TextView currentMsecText;
    private TextView totalMsecText;
    private ImageView playImage;
    private SeekBar progressSeekBar;

    private MusicAdapter musicAdapter;
    private LoadingDialog loadingDialog;
    private View volumeLayout;
    private VerticalSeekBar volumeSeekBar;

    /**
     * An error toast is shown only while this is false, and showing one sets it back to true.
     * onMusicClicked resets it to false on each pick from the list, so each pick produces at most
     * one error toast.
     */
    private boolean errorShown = true;
    private boolean volumeVisible = false;

    private final ServiceConnection serviceConnection = new MusicServiceConnection(this);

    /**
     * Receives track durations keyed by file path. It first updates the matching adapter rows,
     * then applies the same durations to a freshly parsed copy of the raw list on a background
     * thread.
     */
    class TotalMsecReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("action_get_total_msec_music")) {
                    // Keys are file paths and values are duration strings. A row whose path is not
                    // in the map keeps its current duration.
                    final HashMap hashMap = (HashMap) intent.getSerializableExtra("total_msec_hashmap");
                    if (hashMap != null) {
                        for (int i = 0; i < musicAdapter.getMusicCount(); i++) {
                            Music music = musicAdapter.getMusic(i);
                            if (hashMap.containsKey(music.getFilePath())) {
                                music.setTotalMsec((String) hashMap.get(music.getFilePath()));
                                musicAdapter.setMusicAt(i, music);
                            }
                        }
                        // loadSleepingMusics reads and parses a raw resource, so it runs off the
                        // main thread here.
                        AsyncTask.execute(() -> {
                            List<BaseMusic> baseMusicList = loadSleepingMusics();
                            if (baseMusicList != null) {
                                for (int i = 0; i < baseMusicList.size(); i++) {
                                    BaseMusic music = baseMusicList.get(i);
                                    if (hashMap.containsKey(music.getFilePath())) {
                                        music.setTotalMsec((String) hashMap.get(music.getFilePath()));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Shows nothing when the activity is not active. Each call creates a new dialog and replaces
     * the stored reference.
     */
    private void showLoadingDialog() {
        if (ActivityUtils.isActive(this)) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
        }
    }

    private void hideVolumePanel() {
        volumeLayout.setVisibility(View.GONE);
        volumeVisible = false;
    }

    /**
     * Does nothing when no dialog was created or the dialog is already hidden.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
        }
    }

    private void bindMediaService() {
        Intent intent = new Intent(this, MediaPlayerService.class);
        // BIND_AUTO_CREATE creates the service if it is not running. The result is recorded
        // because calling unbindService for a connection that was never bound throws
        // IllegalArgumentException.
        if (bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)) {
            serviceBound = true;
        }
    }

    private void unbindMediaService() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * The back button and the back image both return RESULT_OK with an empty intent to the calling
     * screen.
     */
    private void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        bindMediaService();

        findViewById(R.id.mfImageBackLayout)
                .setOnClickListener(v -> finishWithResult());

        // set volume layout click
        findViewById(R.id.mfVolumeLayout).setOnClickListener(view -> toggleVolumePanel());

        // set playPause click
        findViewById(R.id.mfImagePlayLayout).setOnClickListener(v -> {
            togglePlayback();
            hideVolumePanel();
        });

        // The bar works in percent (0 to 100), the same scale used by onProgress and onBuffering.
        progressSeekBar = findViewById(R.id.mfSeekBar);
        progressSeekBar.setProgress(0);
        progressSeekBar.setMax(100);
        // allow seeking
        progressSeekBar.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.mfSeekBar) {
                if (mediaService != null) {
                    SeekBar sb = (SeekBar) view;
                    // Turns the touched percent into milliseconds, dividing first and multiplying
                    // after. For example, a duration of 125000 ms at 40 gives 125000 / 100 * 40 =
                    // 50000. Returning false lets the seek bar still handle the touch itself.
                    int position = mediaService.getDuration() / 100 * sb.getProgress();
                    mediaService.seekTo(position);
                }
            }
            return false;
        });

        playImage = findViewById(R.id.mfImagePlay);
        currentMsecText = findViewById(R.id.mfCurrentMsec);
        totalMsecText = findViewById(R.id.mfTotalMsec);
        musicNameText = findViewById(R.id.mfMusicName);

        volumeLayout = findViewById(R.id.maVolumeLayout);
        final ImageView muteImageView = findViewById(R.id.mute);
        muteImageView.setOnClickListener(v -> muteVolume());
        final ImageView maxImageView = findViewById(R.id.volumeMax);
        maxImageView.setOnClickListener(v -> maxVolume());

        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeSeekBar = findViewById(R.id.volumeSeekBar);
        // The range runs from 0 to the stream's maximum index and starts at the current volume, so
        // progress maps one-to-one to volume steps.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setOnSeekBarChangeListener(new MusicVolumeSeekListener(this, audioManager));

        RecyclerView musicRecyclerView = findViewById(R.id.mfListViewMusic);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        musicRecyclerView.setLayoutManager(llm);
        musicRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter starts empty and populateMusicList fills it later. A row click plays or
        // pauses that row and closes the volume panel.
        musicAdapter = new MusicAdapter(
                this,
                this,
                new ArrayList<>(), // music files
                (v, position) -> {
                    onMusicClicked(position);
                    hideVolumePanel();
                }
        );
        musicRecyclerView.setAdapter(musicAdapter);

        // These calls must follow setContentView, because each one looks up its container by ID.
        loadTopBanner();
        loadBottomBanner();
        setupCustomBanner();
        loadTopNativeAd();

        // When offline, loadMusicList does nothing and the list stays empty for this activity's
        // lifetime.
        loadMusicList();

        // instantiate new receiver
        receiver = new TotalMsecReceiver();
        // register the receiver
        registerReceiver(receiver, new IntentFilter("action_get_total_msec_music"));

        // start foreground service
        Intent foregroundIntent = new Intent(this, MediaPlayerService.class);
        // The service is started as well as bound, so under Android's rules it keeps running after
        // onDestroy unbinds it.
        foregroundIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
        startService(foregroundIntent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the duration lookup in case it is still running for this list.
        stopService(new Intent(this, GetTotalMsecMusicService.class));

        // Only the binding and the listener are released here; the started media service itself is
        // not stopped.
        unbindMediaService();
        // Removes this activity as a listener so the service no longer calls back into a destroyed
        // screen.
        if (mediaService != null) {
            mediaService.removeListener(this);
            mediaService = null;
        }

        dismissLoadingDialog();

        // The receiver stays registered while the screen is stopped, so durations that arrive
        // then still reach the list.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Ignores negative positions. The changed object is written back to the adapter at the same
     * index, and clearPlayingAt does the same for the opposite flag.
     */
    private void markPlayingAt(int position) {
        if (position < 0) return;
        Music selectedMusic = musicAdapter.getMusic(position);
        if (selectedMusic != null) {
            selectedMusic.setPlaying(true);
            musicAdapter.setMusicAt(position, selectedMusic);
        }
    }

    private void clearPlayingAt(int position) {
        if (position < 0) return;
        final Music selectedMusic = musicAdapter.getMusic(position);
        if (selectedMusic != null) {
            selectedMusic.setPlaying(false);
            musicAdapter.setMusicAt(position, selectedMusic);
        }
    }

    /*
        marks the music that matches the service's source as playing
     */
    private void syncPlayingFromService() {
        for (int i = 0; i < musicAdapter.getMusicCount(); i++) {
            Music music = musicAdapter.getMusic(i);
            // Matching is case-insensitive and needs both the source and the path to be non-empty.
            // Only the first matching row is marked.
            if (mediaService != null && !TextUtils.isEmpty(mediaService.getSourceUrl()) && music != null && !TextUtils.isEmpty(music.getFilePath()) && music.getFilePath().equalsIgnoreCase(mediaService.getSourceUrl())) {
                music.setPlaying(true);
                musicAdapter.setMusicAt(i, music);
                return;
            }
        }
    }

    /*
        clears the playing flag of the first music marked as playing
     */
    private void clearPlayingFlags() {
        for (int i = 0; i < musicAdapter.getMusicCount(); i++) {
            Music music = musicAdapter.getMusic(i);
            // Only the first flagged row is cleared, and any later flagged rows stay marked.
            if (music.isPlaying()) {
                music.setPlaying(false);
                musicAdapter.setMusicAt(i, music);
                return;
            }
        }
    }

    private List<BaseMusic> loadSleepingMusics() {
        // Parses the raw resource again on every call. Both callers run it on a background thread.
        return MusicListParser.getMusicList(getResources().openRawResource(R.raw.sleeping_musics), MediaType.MUSIC);
    }

    private void loadMusicList() {
        if (NetworkUtils.isConnected(this)) {
            AsyncTask.execute(this::populateMusicList);
        }
    }

    private void toggleVolumePanel() {
        if (volumeVisible) {
            hideVolumePanel();
        } else {
            showVolumePanel();
        }
    }

    private void showVolumePanel() {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Reads the current stream volume each time the panel opens, so changes made with the
        // hardware keys show up. refresh follows setProgress here, just as it does in muteVolume
        // and maxVolume.
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.refresh();
        volumeLayout.setVisibility(View.VISIBLE);
        volumeVisible = true;
    }

    /* CALLBACKS from PlayerListener */

    @Override
    public void onBuffering(int percent) {
        // The buffered percent is shown as the seek bar's secondary progress on the same 0 to 100
        // scale.
        progressSeekBar.setSecondaryProgress(percent);
    }

    @Override
    public void onPrepared() {
        // Shows the track length once the player is ready and closes the loading dialog that was
        // opened when play started.
        totalMsecText.setText(TimeFormat.format(mediaService.getDuration()));
        dismissLoadingDialog();
    }

    @Override
    public void onCompletion() {
        // Resets the playing row, the play icon, the seek bar and the elapsed time when a track
        // ends.
        clearPlayingFlags();
        playImage.setImageResource(R.drawable.play);
        progressSeekBar.setProgress(0);
        currentMsecText.setText(TimeFormat.format(0L));
    }

    @Override
    public void onProgress(int percent, long elapsed, long duration) {
        progressSeekBar.setProgress(percent);
        currentMsecText.setText(TimeFormat.format(elapsed));
    }

    @Override
    public boolean onPlayerError(int what, int extra) {

        // The dialog is closed before the active check, so it also closes when the screen is going
        // away.
        dismissLoadingDialog();

        if (!ActivityUtils.isActive(this)) {
            return false;
        }

        if (!errorShown) {
            errorShown = true;
            Toast error = Toast.makeText(this, "An error occured!", Toast.LENGTH_SHORT);
            error.setGravity(Gravity.CENTER, 0, 0);
            error.show();
        }

        return false;
    }

    /**
     * Returns true if any item has a non-empty duration. Durations are therefore requested only
     * when none are known: a list where one track has a duration and the others don't triggers no
     * request.
     */
    private boolean hasTotalMsec(List<BaseMusic> musicList) {
        if (musicList != null) {
            for (int i = 0; i < musicList.size(); i++) {
                if (!TextUtils.isEmpty(musicList.get(i).getTotalMsec())) {
                    return true;
                }
            }
        }
        return false;
    }

    private ArrayList<String> collectFilePaths(List<BaseMusic> baseMusicList) {
        // collect file paths of all non-null musics
        ArrayList<String> filePaths = new ArrayList<>();
        for (int i = 0; i < baseMusicList.size(); i++) {
            BaseMusic music = baseMusicList.get(i);
            if (music != null) {
                filePaths.add(music.getFilePath());
            }
        }
        return filePaths;
    }

    /**
     * Builds new Music objects from path, name and duration, so the playing flags live on the
     * adapter's own copies.
     */
    static List<Music> toMusicCopies(List<BaseMusic> baseMusicList) {
        List<Music> musicList = new ArrayList<>();
        if (baseMusicList != null) {
            for (int j = 0; j < baseMusicList.size(); j++) {
                BaseMusic baseMusic = baseMusicList.get(j);
                Music music = new Music();
                music.setFilePath(baseMusic.getFilePath());
                music.setName(baseMusic.getName());
                music.setTotalMsec(baseMusic.getTotalMsec());
                musicList.add(music);
            }
        }
        return musicList;
    }

    private void requestTotalMsec(ArrayList<String> filePaths) {
        Intent intent = new Intent(this, GetTotalMsecMusicService.class);
        // The paths go in the "total_msec_list" extra, and the durations come back through
        // TotalMsecReceiver.
        intent.putStringArrayListExtra("total_msec_list", filePaths);
        startService(intent);
    }

    private void populateMusicList() {
        List<BaseMusic> baseMusicList = loadSleepingMusics();
        // Adapter changes happen on the UI thread after parsing off it. A null or empty list
        // leaves the adapter untouched. syncWithService runs last so an already playing track gets
        // its row marked.
        runOnUiThread(() -> {
            if (baseMusicList != null && baseMusicList.size() > 0) {
                musicAdapter.setMusicList(toMusicCopies(baseMusicList));
                if (!hasTotalMsec(baseMusicList)) {
                    requestTotalMsec(collectFilePaths(baseMusicList));
                }
                syncWithService();
            }
        });

    }

    private void togglePlayback() {
        if (mediaService == null)
            return;
        if (mediaService.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
    }

    /**
     * For a row that is not playing, it marks the row and starts that track. For a row that is
     * playing, it pauses the track if the service is actually playing.
     */
    private void onMusicClicked(int position) {
        Music music = musicAdapter.getMusic(position);
        if (music == null) return;

        if (!music.isPlaying()) {
            if (mediaService != null) {
                if (mediaService.isPlaying()) {
                    // If another track is already playing, every row is rewritten so only this row
                    // stays flagged. Otherwise just this row is set.
                    markOnlyPlaying(position);
                } else {
                    markPlayingAt(position);
                }
            }
            playImage.setImageResource(R.drawable.pause);
            musicNameText.setText(music.getName());
            if (mediaService != null) {
                mediaService.setTitle(music.getName());
                mediaService.setSource(music.getFilePath());
                mediaService.setMediaType(MediaType.MUSIC);
                // Allows one error toast for this new pick.
                errorShown = false;
                mediaService.play();
                // The loading dialog opens only if isPrepared reports true right after play.
                // onPrepared or onPlayerError closes it.
                if (mediaService.isPrepared()) {
                    showLoadingDialog();
                }
            }
        } else {
            if (mediaService != null && mediaService.isPlaying()) {
                clearPlayingAt(position);
                playImage.setImageResource(R.drawable.play);
                mediaService.pausePlayer();
                dismissLoadingDialog();
            }
        }

    }

    /**
     * Writes every row back to the adapter, with only the given position flagged as playing.
     */
    private void markOnlyPlaying(int position) {
        for (int i = 0; i < musicAdapter.getMusicCount(); i++) {
            final Music music = musicAdapter.getMusic(i);
            if (i == position) {
                music.setPlaying(true);
            } else {
                music.setPlaying(false);
            }
            musicAdapter.setMusicAt(i, music);
        }
    }

    private void pausePlayback() {
        // Does nothing unless the service exists and is playing, which also keeps the icon in step
        // with the service.
        if (mediaService != null && mediaService.isPlaying()) {
            clearPlayingFlags();
            playImage.setImageResource(R.drawable.play);
            mediaService.pausePlayer();
            dismissLoadingDialog();
        }
    }

    private void startPlayback() {
        if (mediaService != null) {
            if (!mediaService.isPlaying()) {
                // When the service has no source yet and the screen is active, the user is asked
                // to pick a track and nothing plays.
                if (TextUtils.isEmpty(mediaService.getSourceUrl()) && ActivityUtils.isActive(this)) {
                    Toast.makeText(this, "Please select music from list!", Toast.LENGTH_SHORT).show();
                    return;
                }
                syncPlayingFromService();
                playImage.setImageResource(R.drawable.pause);
                mediaService.play();
                if (mediaService.isPrepared()) {
                    showLoadingDialog();
                }
            }
        }
    }

    /*
        reflects the service's current track, state and position in the UI
     */
    final void syncWithService() {

        // The first row whose path matches the service source case-insensitively gets its flag set
        // from the play state. The icon, the times and the title are then copied from the service.
        // While paused, progress is computed from the position.
        if (mediaService != null) {

            String serviceSourceUrl = mediaService.getSourceUrl();

            for (int i = 0; i < musicAdapter.getMusicCount(); i++) {
                Music music = musicAdapter.getMusic(i);
                String musicFilePath = music.getFilePath();
                if (!TextUtils.isEmpty(serviceSourceUrl) && !TextUtils.isEmpty(musicFilePath) && serviceSourceUrl.equalsIgnoreCase(musicFilePath)) {
                    if (mediaService.isPlaying()) {
                        markPlayingAt(i);
                    } else {
                        clearPlayingAt(i);
                    }
                    break;
                }
            }

            if (mediaService.isPlaying()) {
                playImage.setImageResource(R.drawable.pause);
            } else {
                playImage.setImageResource(R.drawable.play);
                // For example, a position of 30000 ms in a 120000 ms track gives 0.25, which
                // becomes 25 percent.
                float percentage = mediaService.getCurrentPosition() / ((float)mediaService.getDuration());
                int percent = (int) (100 * percentage);
                progressSeekBar.setProgress(percent);
                currentMsecText.setText(TimeFormat.format(mediaService.getCurrentPosition()));
            }

            totalMsecText.setText(TimeFormat.format(mediaService.getDuration()));
            musicNameText.setText(mediaService.getTitle());

        }
    }

    private void muteVolume() {
        // setProgress fires MusicVolumeSeekListener, which sets the stream volume to 0.
        volumeSeekBar.setProgress(0);
        volumeSeekBar.refresh();
    }

    private void maxVolume() {
        // ProgressBar clamps progress to its max, so with a stream maximum of 15 the bar lands on
        // 15, the loudest step.
        volumeSeekBar.setProgress(100);
        volumeSeekBar.refresh();
    }

}
