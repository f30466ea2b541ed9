package com.torvarex.bstplayer.player;

import android.util.Log;

/** The player's log lines, under one tag. */
public class LogUtil {
    private static final String TAG = "bstplayer";

    /**
     * Info level only; every line goes out under the one TAG.
     */
    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
