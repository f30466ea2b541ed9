package com.example.circleandburst.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's settings (server base URLs, group id; keys in JHConstant), kept in one
 * preferences file that the host app fills.
 */
public class JHPreferencesUtils {
    /**
     * Renaming this file loses every value the host app stored under the old name.
     */
    public static final String FILE_NAME = "jh_circle_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when none. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but a getString right after already sees the new
        // value.
        prefs(context).edit().putString(key, value).apply();
    }
}
