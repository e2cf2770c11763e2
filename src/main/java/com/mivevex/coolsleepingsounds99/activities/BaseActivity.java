/*
 * Base screen that places ad slots, a custom banner and a homepage popup into a subclass's layout.
 * Remote config decides whether the custom banner and the popup appear, and it supplies their
 * image, texts and target URIs. Subclasses call the protected load and setup methods after
 * setContentView, because each method looks up its container views by ID. A tap on the banner or
 * on the popup's positive button opens a configured URI with an ACTION_VIEW intent and sets
 * pendingAction to 2. The bottom banner created here is released in onDestroy.
 */
package com.mivevex.coolsleepingsounds99.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import ads.AdProvider;
import ads.BannerLoader;
import ads.NativeAdBinder;
import media.RemoteConfigHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mivevex.coolsleepingsounds99.R;
import com.mivevex.coolsleepingsounds99.glidelib.GlideHelper;
import com.mivevex.coolsleepingsounds99.utilities.ActivityUtils;

import tech.cytetec.ad_facade.Banner;

public class BaseActivity extends AppCompatActivity {

    private Banner bottomBanner;
    /**
     * Starts at 0. Both link-opening methods set it to 2 just before the external activity starts.
     */
    protected int pendingAction = 0;
    /**
     * Package-private so BannerImageListener can change its visibility once the image load
     * finishes.
     */
    LinearLayout customBannerLayout;

    private ImageView customBannerImage;

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Only loadBottomBanner sets bottomBanner, so a subclass that never calls it leaves the
        // field null here.
        if (bottomBanner != null) {
            bottomBanner.destroy();
        }
    }

    private void loadCustomBanner() {

        // Caches the image on disk and center-crops it to fill the banner image view.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.centerCrop();

        // The listener shows customBannerLayout only when the image loads. A missing or broken
        // image URI therefore leaves no empty row on screen.
        GlideHelper.with(this)
                .load(RemoteConfigHelper.getString("CUSTOM_BANNER_IMAGE_URI"))
                .listener(new BannerImageListener(this))
                .apply(options)
                .into(customBannerImage)
        ;
    }

    private void openHomepagePopupUrl() {
        pendingAction = 2;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(RemoteConfigHelper.getString("HOMEPAGE_POPUP_URL")));
        startActivity(intent);
    }

    private void openCustomBannerPackage() {
        pendingAction = 2;
        String customBannerPackageUri = RemoteConfigHelper.getString("CUSTOM_BANNER_PACKAGE_URI");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(customBannerPackageUri));
        startActivity(intent);
    }

    /**
     * Keeps the created banner in a field so that onDestroy can destroy it.
     */
    protected void loadBottomBanner() {
        FrameLayout bottomFrameLayout = findViewById(R.id.bottomBannerContainer);
        bottomBanner = AdProvider.bottomBanner(this, this, bottomFrameLayout);
    }

    /**
     * Looks up customBannerImage only when the banner is enabled, so loadCustomBanner runs only in
     * that branch. When the banner is disabled, the whole row is hidden instead.
     */
    protected void setupCustomBanner() {
        customBannerLayout = findViewById(R.id.customBannerLayout);
        if (RemoteConfigHelper.getBoolean("CUSTOM_BANNER_SHOW")) {
            customBannerImage = findViewById(R.id.customBannerImage);
            customBannerImage.setOnClickListener(view -> openCustomBannerPackage());
            loadCustomBanner();
        } else {
            customBannerLayout.setVisibility(View.GONE);
        }
    }

    protected void loadTopBanner() {
        FrameLayout topFrameLayout = findViewById(R.id.topBannerContainer);
        BannerLoader.showBanner(
                topFrameLayout,
                this,
                this,
                AdProvider.topFbNative(this),
                BannerLoader.BannerHeight.HEIGHT_50
        );
    }

    protected void loadTopNativeAd() {
        FrameLayout topNativeAdFrameLayout = findViewById(R.id.topAdmobNative);

        NativeAdBinder.bind(
                topNativeAdFrameLayout,
                this,
                this,
                AdProvider.topAdmobNative(this),
                NativeAdBinder.NativeAdSize.SMALL
        );
    }

    protected void showHomepagePopup() {

        // Returns early when the popup is switched off in remote config, and when the activity is
        // no longer active, so no dialog is shown on a screen that is going away.
        if (!RemoteConfigHelper.getBoolean("HOMEPAGE_POPUP_SHOW")) {
            return;
        }

        if (!ActivityUtils.isActive(this)) {
            return;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(RemoteConfigHelper.getString("HOMEPAGE_POPUP_TITLE"));
        dialogBuilder.setMessage(RemoteConfigHelper.getString("HOMEPAGE_POPUP_BODY"));
        // Opens the configured URL first. It then dismisses the dialog only if the dialog exists
        // and the activity is still active.
        dialogBuilder.setPositiveButton(RemoteConfigHelper.getString("HOMEPAGE_POPUP_YES_TEXT"), (dialog, which) -> {
            openHomepagePopupUrl();
            if (dialog != null && ActivityUtils.isActive(BaseActivity.this)) {
                dialog.dismiss();
            }
        });
        dialogBuilder.setNegativeButton(RemoteConfigHelper.getString("HOMEPAGE_POPUP_NO_TEXT"), (dialog, which) -> {
            if (dialog != null && ActivityUtils.isActive(BaseActivity.this)) {
                dialog.dismiss();
            }
        });
        dialogBuilder.create().show();

    }

}
