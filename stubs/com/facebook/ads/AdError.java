// Stand-in for Facebook Audience Network (its SDK loads its core as dex, which no JVM runs): a load error.
package com.facebook.ads;

public class AdError {
    /** Answer of a load whose placement id is blank. */
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * There is no getErrorCode here, unlike the SDK.
     */
    public String getErrorMessage() {
        return errorMessage;
    }
}
