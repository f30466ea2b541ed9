/*
 * Plain stand-in for the Umeng share service (com.umeng.socialize) for this app: shares and
 * sign-ins are answered on the device, with no network and no platform app.
 */
package com.umeng.socialize.utils;

/**
 * The share SDK's log, written to the Android log under the tag "umengsocial".
 */
public class Log {
    public static void i(String msg) {
        android.util.Log.i("umengsocial", String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
