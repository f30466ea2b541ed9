package com.utils;

import android.content.Context;

/** Converts between pixels and density-independent pixels. */
public class DisplayUtil {
    public static int px2dip(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 3 px at density 2 gives 2 dp, not 1.
        return (int) (px / scale + 0.5f);
    }
}
