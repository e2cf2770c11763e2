/*
 * Logs failed native ad loads with their error code under the tag "Abr/Admob"; no caller is
 * notified.
 */
package tech.cytetec.ad_facade.admob;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * AdListener for native ads.
 */
final class AdmobLoadListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int code) {
        Log.w("Abr/Admob", "failed to load native ad: " + code);
    }
}
