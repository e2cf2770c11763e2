// Stand-in for Unity Ads (not served here; there is no ad server, so no placement ever turns ready): holds the banner listener.
package com.unity3d.services.banners;

public final class UnityBanners {
    private static IUnityBannerListener listener;

    private UnityBanners() {
    }

    /**
     * Always null here, as nothing in this stub sets it.
     */
    public static IUnityBannerListener getBannerListener() {
        return listener;
    }
}
