/*
 * Two small helpers: a connectivity check and a literal string split.
 */
package com.mivevex.coolsleepingsounds99.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Pattern;

public class NetworkUtils {

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and having no active network both count as not connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Splits a line on a literal separator; a null or empty line gives null.
     */
    public static String[] split(String line, String separator) {
        if (line == null || line.isEmpty()) {
            return null;
        }
        // Pattern.quote makes characters such as . or | split literally; "a|b|" split on "|" gives
        // [a, b], with trailing empty strings dropped.
        return line.split(Pattern.quote(separator));
    }
}
