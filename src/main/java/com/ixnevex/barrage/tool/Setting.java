package com.ixnevex.barrage.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored danmu settings (colour, size, position) and the one programme alarm (start time and
 * the programme as JSON), kept in shared preferences.
 */
public class Setting {
    private static final String PREFS = "barrage_setting";
    private static final String KEY_COLOR = "color";
    private static final String KEY_SIZE = "size";
    private static final String KEY_LOC = "loc";
    private static final String KEY_ALARM_TIME = "alarm_time";
    private static final String KEY_ALARM_NAME = "alarm_name";

    /** Position read by setLOC: 0 full, 1 top, 2 center, 3 bottom. */
    private static int loc = 0;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Plain RGB without alpha, white when nothing is stored. */
    public static int getColor(Context context) {
        return prefs(context).getInt(KEY_COLOR, 0xffffff);
    }

    public static void settingColor(Context context, int color) {
        prefs(context).edit().putInt(KEY_COLOR, color).apply();
    }

    /** Size code: 1 small, 16 medium, 3 large. */
    public static int getSize(Context context) {
        return prefs(context).getInt(KEY_SIZE, 16);
    }

    public static void settingSize(Context context, int size) {
        prefs(context).edit().putInt(KEY_SIZE, size).apply();
    }

    /** Loads the stored position so getLOC can answer without a context. */
    public static void setLOC(Context context) {
        loc = prefs(context).getInt(KEY_LOC, 0);
    }

    public static int getLOC() {
        return loc;
    }

    public static void setBarLocConfig(Context context, int postion) {
        loc = postion;
        prefs(context).edit().putInt(KEY_LOC, postion).apply();
    }

    /** Start time of the programme with an alarm, or null when none was ever set. */
    public static String getAlarmTime(Context context) {
        return prefs(context).getString(KEY_ALARM_TIME, null);
    }

    public static void setAlarmTime(Context context, String time) {
        prefs(context).edit().putString(KEY_ALARM_TIME, time).apply();
    }

    public static String getAlarmName(Context context) {
        return prefs(context).getString(KEY_ALARM_NAME, null);
    }

    public static void setAlarmName(Context context, String name) {
        prefs(context).edit().putString(KEY_ALARM_NAME, name).apply();
    }
}
