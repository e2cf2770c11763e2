// Stand-in for Google Mobile Ads (not served here): a banner view; a load shows a placeholder strip.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Unlike the real banner, this sends no request: any non-blank unit id loads, so no-fill and
     * network errors never occur.
     */
    public void loadAd(AdRequest request) {
        StandIn.answer(() -> {
            if (destroyed || adListener == null) {
                return;
            }
            if (StandIn.isBlank(adUnitId)) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            removeAllViews();
            addView(StandIn.placeholder(getContext(), adUnitId, adSize.heightDp));
            adListener.onAdLoaded();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
