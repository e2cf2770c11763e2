// Stand-in for Flurry analytics: accepts the set-up that MyApplication makes. Maven Central serves
// com.flurry.android:analytics, but under Robolectric it looks for its process in /proc/0/status.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static final class Builder {
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean capture) {
            return this;
        }

        public Builder withContinueSessionMillis(long millis) {
            return this;
        }

        public Builder withLogLevel(int level) {
            return this;
        }

        /**
         * Starts no session and sends nothing, unlike Flurry.
         */
        public void build(Context context, String apiKey) {
        }
    }
}
