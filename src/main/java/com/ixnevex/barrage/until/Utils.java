package com.ixnevex.barrage.until;

import android.content.Context;

/**
 * Screen measures used to place danmu rows.
 */
public class Utils {
    /** Last screen height read, in pixels. */
    public static int heightPixels;

    public static int getheightPixels(Context context) {
        heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        return heightPixels;
    }
}
