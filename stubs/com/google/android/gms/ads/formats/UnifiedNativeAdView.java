// Stand-in for Google Mobile Ads (not served here): the view that holds a native ad and its registered asset views.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class UnifiedNativeAdView extends FrameLayout {
    private final Map<String, View> assets = new HashMap<>();
    private MediaView mediaView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setHeadlineView(View view) {
        assets.put("Headline", view);
    }

    public View getHeadlineView() {
        return assets.get("Headline");
    }

    public void setBodyView(View view) {
        assets.put("Body", view);
    }

    public View getBodyView() {
        return assets.get("Body");
    }

    public void setCallToActionView(View view) {
        assets.put("CallToAction", view);
    }

    public View getCallToActionView() {
        return assets.get("CallToAction");
    }

    public void setIconView(View view) {
        assets.put("Icon", view);
    }

    public View getIconView() {
        return assets.get("Icon");
    }

    public void setPriceView(View view) {
        assets.put("Price", view);
    }

    public View getPriceView() {
        return assets.get("Price");
    }

    public void setStarRatingView(View view) {
        assets.put("StarRating", view);
    }

    public View getStarRatingView() {
        return assets.get("StarRating");
    }

    public void setStoreView(View view) {
        assets.put("Store", view);
    }

    public View getStoreView() {
        return assets.get("Store");
    }

    public void setAdvertiserView(View view) {
        assets.put("Advertiser", view);
    }

    public View getAdvertiserView() {
        return assets.get("Advertiser");
    }

    /**
     * This stub only stores the ad, and setMediaView only stores its view. The real view uses the
     * ad to track impressions and clicks on the registered asset views, and shows the ad's media
     * in its MediaView.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
