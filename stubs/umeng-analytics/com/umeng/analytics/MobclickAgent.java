package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the Umeng analytics service (MobclickAgent). The served umsdk common jar has no
 * stack map frames, so no JVM can load it; page and session calls are written to the Android log.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getName());
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "onPageEnd " + page);
    }
}
