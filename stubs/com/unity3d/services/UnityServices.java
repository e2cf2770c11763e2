// Stand-in for Unity Ads (not served here; there is no ad server, so no placement ever turns ready): the SDK's error kinds.
package com.unity3d.services;

public final class UnityServices {
    private UnityServices() {
    }

    public enum UnityServicesError {
        INVALID_ARGUMENT,
        INIT_SANITY_CHECK_FAIL
    }
}
