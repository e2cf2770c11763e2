/*
 * Forwards each change of the volume seek bar straight to the music stream volume. Progress is
 * therefore an absolute volume index, and the bar's range has to match the stream's range. Flags
 * of 0 set the volume without showing the system volume UI. The touch start and stop callbacks do
 * nothing.
 */
package com.mivevex.coolsleepingsounds99.activities;

import android.media.AudioManager;
import android.widget.SeekBar;

class MainVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;
    final AudioManager audioManager;

    MainVolumeSeekListener(MainActivity mainActivity, AudioManager audioManager) {
        this.activity = mainActivity;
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
