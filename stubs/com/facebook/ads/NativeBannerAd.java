// Stand-in for Facebook Audience Network (its SDK loads its core as dex, which no JVM runs): a native banner ad.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    final String placementId;
    private NativeAdListener adListener;

    public NativeBannerAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Makes no network request: the answer comes on the main looper, and a blank placement id
     * fails with no fill.
     */
    public void loadAd() {
        StandIn.load(this, placementId, adListener, () -> { });
    }
}
