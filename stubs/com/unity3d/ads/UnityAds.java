// Stand-in for Unity Ads (not served here; there is no ad server, so no placement ever turns ready): how a shown ad ended.
package com.unity3d.ads;

public final class UnityAds {
    private UnityAds() {
    }

    public enum FinishState {
        ERROR,
        SKIPPED,
        COMPLETED
    }
}
