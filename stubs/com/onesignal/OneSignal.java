// Stand-in for the OneSignal push SDK 3.x. Maven Central serves com.onesignal:OneSignal:3.16.1, and
// MyApplication compiles against it, but that SDK needs the pre-AndroidX support library and Google
// Play services, and its start-up threads fail without them. Only the set-up calls the app makes
// are here: startInit(Context) gives a Builder, whose settings are taken and whose init() ends it.
package com.onesignal;

import android.content.Context;

public final class OneSignal {
    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /**
         * Registers nothing for push, unlike OneSignal's init.
         */
        public void init() {
        }
    }

    public enum OSInFocusDisplayOption {
        None,
        InAppAlert,
        Notification
    }
}
