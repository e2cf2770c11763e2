// Stand-in for Facebook Audience Network (its SDK loads its core as dex, which no JVM runs): the native ad's callbacks.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
