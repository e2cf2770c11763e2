/*
 * Shows the activity's custom banner row when its Glide image load succeeds and hides the row when
 * the load fails. Both callbacks return false, so Glide still handles the result itself by putting
 * the image or the error placeholder into the target view.
 */
package com.mivevex.coolsleepingsounds99.activities;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

class BannerImageListener implements RequestListener<Drawable> {

    final BaseActivity activity;

    BannerImageListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        activity.customBannerLayout.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        activity.customBannerLayout.setVisibility(View.VISIBLE);
        return false;
    }
}
