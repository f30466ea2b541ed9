package com.example.circleandburst.utils;

import android.os.Build;
import android.os.SystemClock;

/**
 * The click timer is shared by all callers, so a tap on one list also blocks a tap on another
 * within 500 ms.
 */
public class JHAppUtil {
    /** Taps closer together than this count as one. */
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starts at -500 so the first tap is accepted even when elapsedRealtime is still below 500.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /** True when the previous accepted tap was less than MIN_CLICK_DELAY_TIME ago. */
    public static synchronized boolean isFastClick() {
        // elapsedRealtime does not move when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Maker and model of this phone, shown under a post ("from"). */
    public static String getPhoneModel() {
        return Build.BRAND + " " + Build.MODEL;
    }
}
