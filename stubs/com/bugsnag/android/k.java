// Stand-in for Bugsnag crash reporting (not served here), under the short name the app calls:
// a(Context) starts it.
package com.bugsnag.android;

import android.content.Context;

public final class k {
    private k() {
    }

    public static void a(Context context) {
    }
}
