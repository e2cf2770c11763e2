// Stand-in for Facebook Audience Network (its SDK loads its core as dex, which no JVM runs): the one place where its ads answer: on the main looper, failing a blank placement id.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class StandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandIn() {
    }

    static void load(Ad ad, String placementId, AdListener listener, Runnable onLoaded) {
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (placementId == null || placementId.trim().isEmpty()) {
                listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            } else {
                onLoaded.run();
                listener.onAdLoaded(ad);
            }
        });
    }

    static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    /** The placeholder that a loaded ad shows: a plain coloured strip that names its placement. */
    static View placeholder(Context context, String placementId, int heightDp) {
        TextView view = new TextView(context);
        view.setText("Ad " + placementId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(59, 89, 152));
        view.setMinHeight((int) (heightDp * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
