// Stand-in for Facebook Audience Network (its SDK loads its core as dex, which no JVM runs): renders a loaded native banner as a placeholder strip of the type's height.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeBannerAdView {
    private NativeBannerAdView() {
    }

    /**
     * Gives a plain text strip of the type's height, not the ad laid out as the SDK renders it.
     */
    public static View render(Context context, NativeBannerAd ad, Type type) {
        return StandIn.placeholder(context, ad.placementId, type.heightDp);
    }

    public enum Type {
        HEIGHT_50(50),
        HEIGHT_100(100),
        HEIGHT_120(120);

        final int heightDp;

        Type(int heightDp) {
            this.heightDp = heightDp;
        }
    }
}
