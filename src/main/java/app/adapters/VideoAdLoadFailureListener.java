/*
 * An AdListener for VideoAdapter's native ads: it logs each failed load under the tag MainActivity
 * and asks the adapter's ad loader whether it is loading.
 */
package app.adapters;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * VideoAdapter's twin of AdLoadFailureListener.
 */
class VideoAdLoadFailureListener extends AdListener {

    final VideoAdapter adapter;

    VideoAdLoadFailureListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("MainActivity", "The previous native ad failed to load. Attempting"
                + " to load another.");
        adapter.adLoader.isLoading();
    }
}
