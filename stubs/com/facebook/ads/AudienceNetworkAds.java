// Stand-in for Facebook Audience Network (its SDK loads its core as dex, which no JVM runs): SDK start-up; nothing to start.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    /**
     * Does nothing here, unlike the SDK.
     */
    public static void initialize(Context context) {
    }
}
