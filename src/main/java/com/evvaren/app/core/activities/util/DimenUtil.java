package com.evvaren.app.core.activities.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels from the resources' display metrics, following the current orientation.
 */
public class DimenUtil {
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
