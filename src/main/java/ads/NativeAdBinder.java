/*
 * Binds an AdMob native ad into a FrameLayout. bind checks the config, picks a layout by size and
 * asks AdmobHelper to load the ad. Once the ad arrives, the callback inflates the layout through
 * AdViewHolder, fills it with populateNativeAdView and swaps it into the frame.
 * populateNativeAdView sets or hides each asset view, then attaches the ad to the view.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mivevex.coolsleepingsounds99.R;

import app.adapters.AdViewHolder;
import tech.cytetec.ad_facade.admob.AdmobHelper;
import tech.cytetec.ad_facade.network.AdConfig;
import tech.cytetec.ad_facade.network.AdNetwork;

/**
 * Loads AdMob native ads only; configs for any other network are ignored.
 */
public class NativeAdBinder {

  /**
   * Chooses the layout that bind inflates: SMALL gives the small layout and NORMAL the full one.
   */
  public enum NativeAdSize {
    SMALL,
    NORMAL
  }

  public static void bind(
          final FrameLayout adFrame,
          final Context appCtx,
          final Activity act,
          @Nullable AdConfig config, final NativeAdSize adSize) {
    // The load goes ahead only for a non-null, valid config from the ADMOB network that also
    // passes rollFill.
    final boolean isAdmobNative = config != null
            && config.isValid()
            && config.rollFill()
            && config.getNetwork() == AdNetwork.ADMOB;
    // Any other config ends the call with no load and leaves the frame untouched.
    if (!isAdmobNative)
      return;
    if (appCtx == null || act == null)
      return;
    // Only SMALL picks the small layout; NORMAL, and a null size too, fall through to the full
    // one.
    final int layout = adSize == NativeAdSize.SMALL
            ? R.layout.small_admob_native_ad_layout
            : R.layout.admob_native_ad_layout;
    // The frame keeps whatever it showed until this callback runs with a loaded ad.
    AdmobHelper.loadNativeAd(act, config.getPlacementId(), nativeAd -> {
      // AdViewHolder registers the layout's asset views on its ad view.
      UnifiedNativeAdView adView = new AdViewHolder(LayoutInflater.from(adFrame.getContext())
              .inflate(layout, adFrame, false)).getAdView();
      populateNativeAdView(nativeAd, adView);
      // Clearing first keeps a second bind on the same frame from stacking ads.
      adFrame.removeAllViews();
      adFrame.addView(adView);
    });
  }

  /**
   * Fills the registered asset views from the ad; a view whose asset is missing is hidden.
   */
  public static void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
    // A missing text asset turns INVISIBLE, so the layout keeps its space.
    showText(adView.getBodyView(), nativeAd.getBody());
    showText(adView.getPriceView(), nativeAd.getPrice());
    showText(adView.getStoreView(), nativeAd.getStore());
    showText(adView.getAdvertiserView(), nativeAd.getAdvertiser());

    if (nativeAd.getCallToAction() == null) {
      adView.getCallToActionView().setVisibility(View.INVISIBLE);
    } else {
      adView.getCallToActionView().setVisibility(View.VISIBLE);
      ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
    }

    if (nativeAd.getIcon() == null) {
      // Unlike the other assets, a missing icon is GONE and gives up its space.
      adView.getIconView().setVisibility(View.GONE);
    } else {
      ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
      adView.getIconView().setVisibility(View.VISIBLE);
    }

    if (nativeAd.getStarRating() == null) {
      adView.getStarRatingView().setVisibility(View.INVISIBLE);
    } else {
      ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
      adView.getStarRatingView().setVisibility(View.VISIBLE);
    }

    VideoController videoController = nativeAd.getVideoController();
    // Lifecycle callbacks are set only for ads that carry video.
    if (videoController.hasVideoContent()) {
      videoController.setVideoLifecycleCallbacks(new VideoEndCallback());
    }

    // This runs after every asset view is filled, so the ad is attached to views that already show
    // it.
    adView.setNativeAd(nativeAd);
  }

  /**
   * The view must be a TextView whenever text is non-null, or the cast throws ClassCastException.
   */
  private static void showText(View view, String text) {
    if (text == null) {
      view.setVisibility(View.INVISIBLE);
    } else {
      view.setVisibility(View.VISIBLE);
      ((TextView) view).setText(text);
    }
  }
}
