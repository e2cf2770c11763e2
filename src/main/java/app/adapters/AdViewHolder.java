/*
 * Holds one inflated native-ad row for the list adapters. It finds the UnifiedNativeAdView once,
 * at construction, and registers each asset view inside it (media, headline, body, call to action,
 * icon, price, stars, store, advertiser), so binding code only has to fill those views.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivevex.coolsleepingsounds99.R;

public class AdViewHolder extends RecyclerView.ViewHolder {

    private final UnifiedNativeAdView adView;

    public AdViewHolder(View itemView) {
        super(itemView);

        // The layout must contain R.id.ad_view; every asset lookup below searches inside that
        // view, not the whole row.
        adView = itemView.findViewById(R.id.ad_view);

        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
    }

    public UnifiedNativeAdView getAdView() {
        return adView;
    }
}
