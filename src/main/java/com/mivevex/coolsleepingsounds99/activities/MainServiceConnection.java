/*
 * Connects MainActivity to the media player service. On connect it takes the service from the
 * local binder, registers the activity as a listener, and only then calls onMediaServiceConnected,
 * so that callback can already use mediaService. On disconnect it clears the reference, and code
 * that uses mediaService has to handle that.
 */
package com.mivevex.coolsleepingsounds99.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mivevex.coolsleepingsounds99.services.MediaPlayerService;

class MainServiceConnection implements ServiceConnection {

    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        MediaPlayerService.LocalBinder binder = (MediaPlayerService.LocalBinder) service;

        activity.mediaService = binder.getService();
        activity.mediaService.addListener(activity);

        activity.onMediaServiceConnected();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.mediaService = null;
    }
}
