/*
 * Turns a count of milliseconds into clock-style text and drops any leftover milliseconds.
 */
package com.mivevex.coolsleepingsounds99.utilities;

import java.util.Locale;

public class TimeFormat {

    /**
     * m:ss under an hour, h:mm:ss from an hour.
     */
    public static String format(long ms) {
        // 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, so 1:02:05; 65000 ms gives 1:05.
        long totalSeconds = ms / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
