// Stand-in for Unity Ads (not served here; there is no ad server, so no placement ever turns ready): holds the listener; isReady is always false.
package com.unity3d.services.monetization;

import android.app.Activity;

import com.unity3d.services.monetization.placementcontent.core.PlacementContent;

public final class UnityMonetization {
    private static IUnityMonetizationListener listener;

    private UnityMonetization() {
    }

    public static void initialize(Activity activity, String gameId, IUnityMonetizationListener listener, boolean testMode) {
        UnityMonetization.listener = listener;
    }

    public static IUnityMonetizationListener getListener() {
        return listener;
    }

    public static void setListener(IUnityMonetizationListener listener) {
        UnityMonetization.listener = listener;
    }

    /**
     * Always false, and getPlacementContent is always null, so no ad is ever shown.
     */
    public static boolean isReady(String placementId) {
        return false;
    }

    public static PlacementContent getPlacementContent(String placementId) {
        return null;
    }

    public enum PlacementContentState {
        READY,
        NOT_AVAILABLE,
        DISABLED,
        WAITING,
        NO_FILL
    }
}
