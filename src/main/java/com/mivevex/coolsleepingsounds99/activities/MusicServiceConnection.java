package com.mivevex.coolsleepingsounds99.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivevex.coolsleepingsounds99.services.MediaPlayerService;

/**
 * Hands the bound MediaPlayerService to MusicActivity and registers it as a player listener.
 */
class MusicServiceConnection implements ServiceConnection {

    final MusicActivity activity;

    MusicServiceConnection(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds because MediaPlayerService.onBind returns its LocalBinder.
        MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;
        activity.mediaService = binder.getService();
        activity.mediaService.addListener(activity);

        // After the listener is registered, the screen shows what the service already plays.
        activity.syncWithService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Runs only when the service is lost unexpectedly; the screen holds no service until it
        // reconnects.
        activity.mediaService = null;
    }
}
