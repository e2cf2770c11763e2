package com.mivevex.coolsleepingsounds99.activities;

import android.graphics.drawable.Drawable;
import android.view.View;

import c.b.a.f.a.h;
import c.b.a.f.e_2;

import com.bumptech.glide.load.a_2;
import com.bumptech.glide.load.b.B;

/**
 * Shows the custom banner layout only once its image has loaded, and hides it on failure.
 */
class BannerImageListener implements e_2<Drawable> {

    final BaseActivity activity;

    BannerImageListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public boolean a(B e, Object model, h<Drawable> target, boolean isFirstResource) {
        activity.customBannerLayout.setVisibility(View.GONE);
        // Returning false lets Glide handle the target as usual.
        return false;
    }

    @Override
    public boolean a(Drawable resource, Object model, h<Drawable> target, a_2 dataSource, boolean isFirstResource) {
        activity.customBannerLayout.setVisibility(View.VISIBLE);
        return false;
    }
}
