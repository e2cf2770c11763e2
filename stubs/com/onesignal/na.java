// Stand-in for OneSignal push (not served here), under the short names the app calls: g(Context)
// starts the set-up, a(l) sets how notifications show, a(boolean) a flag, a() ends it.
package com.onesignal;

import android.content.Context;

public final class na {
    private na() {
    }

    public static a_2 g(Context context) {
        return new a_2();
    }

    public static final class a_2 {
        public a_2 a(l displayOption) {
            return this;
        }

        public a_2 a(boolean flag) {
            return this;
        }

        public void a() {
        }
    }

    public enum l {
        None,
        InAppAlert,
        Notification
    }
}
