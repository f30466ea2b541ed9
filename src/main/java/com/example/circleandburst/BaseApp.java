package com.example.circleandburst;

import android.content.Context;

/**
 * The module's handle on the application context, for code without a page at hand. Set when the
 * first circle page starts (JHInitUtils.initShare).
 */
public class BaseApp {
    private static Context sContext;

    public static void init(Context context) {
        // Only the application context is kept. getInstance returns null until this has run.
        sContext = context.getApplicationContext();
    }

    public static Context getInstance() {
        return sContext;
    }
}
