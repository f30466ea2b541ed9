package com.ixnevex.assembly.util;

import android.content.Context;

/**
 * Owns the process that copies this app's logcat into a file. The home screen stops it on exit.
 */
public class LogcatHelper {
    private static LogcatHelper instance;

    private Process logcatProcess;

    /**
     * One instance per process; synchronized so two threads calling first at the same time still
     * get the same one.
     */
    public static synchronized LogcatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LogcatHelper();
        }
        return instance;
    }

    /**
     * Ends the logcat copy if one is running.
     */
    public synchronized void stop() {
        if (logcatProcess != null) {
            logcatProcess.destroy();
            logcatProcess = null;
        }
    }
}
