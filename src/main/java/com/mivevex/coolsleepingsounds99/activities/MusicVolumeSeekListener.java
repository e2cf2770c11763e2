/*
 * Applies every change of the player screen's vertical volume bar directly as the music stream
 * volume index, with flags of 0 so no system volume UI appears. Mute and max on the screen also
 * reach the stream through this listener, by setting the bar's progress. The touch callbacks are
 * empty.
 */
package com.mivevex.coolsleepingsounds99.activities;

import android.media.AudioManager;
import android.widget.SeekBar;

class MusicVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MusicActivity activity;
    final AudioManager audioManager;

    MusicVolumeSeekListener(MusicActivity musicActivity, AudioManager audioManager) {
        this.activity = musicActivity;
        this.audioManager = audioManager;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
