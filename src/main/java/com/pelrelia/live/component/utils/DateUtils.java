package com.pelrelia.live.component.utils;

import java.util.Locale;

/**
 * Time formats of the live component.
 */
public class DateUtils {

    /**
     * A duration in seconds as "HH:mm:ss", or "mm:ss" when showHour is false (minutes then go past
     * 59). Negative durations count as 0.
     */
    public static String convertTimeFormat(long seconds, boolean showHour) {
        // Hours take no modulo. Example: 3725 seconds give "01:02:05", or "62:05" without the
        // hour.
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (showHour) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        // Minutes are the total minutes here, so 2 hours show as "120:00".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, secs);
    }
}
