/*
 * Hands out Glide's RequestManager for an activity, so its image loads follow that activity's
 * lifecycle.
 */
package com.mivevex.coolsleepingsounds99.glidelib;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideHelper {

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }
}
