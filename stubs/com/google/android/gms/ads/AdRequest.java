// Stand-in for Google Mobile Ads (not served here): an ad request; this stand-in sends none.
package com.google.android.gms.ads;

public final class AdRequest {
    /** Answer of a load whose ad unit id is blank. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
