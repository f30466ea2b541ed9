package com.ixnevex.model.utils;

import android.util.Log;

/** Debug log lines under the app's tag. */
public class LogUtil {
    private static final String TAG = "appfactory";

    public static void i(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.i(TAG, String.valueOf(message));
    }
}
