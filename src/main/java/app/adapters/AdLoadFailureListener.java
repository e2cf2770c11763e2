/*
 * Receives native-ad load failures for a MusicAdapter: it logs an error and calls isLoading on the
 * adapter's current AdLoader, discarding the returned value.
 */
package app.adapters;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdLoadFailureListener extends AdListener {

    final MusicAdapter adapter;

    AdLoadFailureListener(MusicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("MainActivity", "The previous native ad failed to load. Attempting"
                + " to load another.");
        adapter.adLoader.isLoading();
    }
}
