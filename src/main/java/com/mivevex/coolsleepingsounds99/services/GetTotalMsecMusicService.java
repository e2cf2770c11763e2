/*
 * Each start command gets its own worker thread, which reads durations one path at a time into a
 * local map and then posts the broadcast to the main thread. The volatile stopped flag, set in
 * onDestroy, is read between paths and again before the broadcast, so a destroyed service neither
 * keeps reading nor sends.
 */
package com.mivevex.coolsleepingsounds99.services;

import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.mivevex.coolsleepingsounds99.utilities.TimeFormat;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the duration of each path in "total_msec_list" off the main thread and broadcasts
 * "action_get_total_msec_music" with "total_msec_hashmap", path to TimeFormat text. Stopping the
 * service drops what is left.
 */
public class GetTotalMsecMusicService extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or a missing list stops this start id at once.
        final ArrayList<String> paths = intent == null ? null : intent.getStringArrayListExtra("total_msec_list");
        if (paths == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(() -> {
            final HashMap<String, String> durations = new HashMap<>();
            for (String path : paths) {
                if (stopped) {
                    return;
                }
                String duration = readDuration(path);
                // A path with no readable duration is left out of the map rather than mapped to
                // null.
                if (duration != null) {
                    durations.put(path, duration);
                }
            }
            handler.post(() -> {
                // This runs on the main thread, the same thread as onDestroy, so the flag cannot
                // change between this check and the broadcast.
                if (!stopped) {
                    Intent result = new Intent("action_get_total_msec_music");
                    result.putExtra("total_msec_hashmap", durations);
                    sendBroadcast(result);
                    // stopSelf with this startId stops the service only when no later start is
                    // pending, so overlapping requests each get to finish.
                    stopSelf(startId);
                }
            });
        }).start();
        return START_NOT_STICKY;
    }

    private static String readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path, new HashMap<>());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // For a metadata value of 183000, this returns 3:03.
            return ms == null ? null : TimeFormat.format(Long.parseLong(ms));
        } catch (RuntimeException e) {
            Log.w("GetTotalMsecMusic", "no duration for " + path, e);
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    @Override
    public void onDestroy() {
        stopped = true;
        super.onDestroy();
    }
}
