package cn.com.qualezo.sdk.network;

import android.util.Log;

/**
 * The SDK's log: debug lines only while {@link #debugEnabled} is set, errors always.
 */
public class Logger {
    /**
     * Every line carries this tag, so filter logcat by it.
     */
    private static final String TAG = "MplusSdk";
    public static boolean debugEnabled = false;

    public static void debug(String msg) {
        // String.valueOf prints a null message as "null".
        if (debugEnabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
