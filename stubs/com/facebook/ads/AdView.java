// Stand-in for Facebook Audience Network (its SDK loads its core as dex, which no JVM runs): a banner view; a load shows a placeholder strip.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        StandIn.load(this, placementId, adListener, () -> {
            removeAllViews();
            addView(StandIn.placeholder(getContext(), placementId, adSize.heightDp));
        });
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
