package com.lanvezo.app.util;

import android.content.Context;

public class ScreenUtil {
    /**
     * Pixels of the display the context's resources describe; a null context throws.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
