// Plain stand-in for service Sina Weibo SDK (com.sina.weibo.sdk.utils) for this app: its log helper,
// writing to android.util.Log when enabled.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {
    public static boolean sIsLogEnable = true;

    public static void enableLog() {
        sIsLogEnable = true;
    }

    public static void disableLog() {
        sIsLogEnable = false;
    }

    public static void d(String tag, String msg) {
        if (sIsLogEnable) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (sIsLogEnable) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (sIsLogEnable) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (sIsLogEnable) Log.e(tag, msg);
    }
}
