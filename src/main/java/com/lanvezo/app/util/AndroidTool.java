package com.lanvezo.app.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Host app and device identifiers. A null context gives "" throughout.
 */
public class AndroidTool {
    public static String getAndroidID(Context context) {
        if (context == null) return "";
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null; "" then.
        return id == null ? "" : id;
    }

    public static String getPkgName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static String getAppName(Context context) {
        if (context == null) return "";
        CharSequence l = context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
        return l == null ? "" : l.toString();
    }
}
