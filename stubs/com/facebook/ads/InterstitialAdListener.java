// Stand-in for Facebook Audience Network (its SDK loads its core as dex, which no JVM runs): the interstitial's callbacks.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
