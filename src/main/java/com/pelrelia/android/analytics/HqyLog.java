/*
 * Wraps android.util.Log with a global switch and a minimum level. Nothing is written unless
 * HqyConstants.DebugEnabled is true, and each method then skips its output when
 * HqyConstants.DebugLevel is set above its own level. Every message is prefixed with the given
 * class's canonical name.
 */
package com.pelrelia.android.analytics;

import android.util.Log;

/**
 * name: 日志打印
 */
final class HqyLog {

    static void v(String tag, Class<?> clazz, String msg) {
        if (!HqyConstants.DebugEnabled) {
            return;
        }

        // Verbose output appears only when the level is none of Debug, Info, Warn or Error.
        if (!(HqyConstants.DebugLevel == HqyAgent.LogLevel.Debug ||
                HqyConstants.DebugLevel == HqyAgent.LogLevel.Info ||
                HqyConstants.DebugLevel == HqyAgent.LogLevel.Warn ||
                HqyConstants.DebugLevel == HqyAgent.LogLevel.Error)) {
            Log.v(tag, clazz.getCanonicalName() + ": " + msg);
        }
    }

    static void d(String tag, Class<?> clazz, String msg) {
        if (!HqyConstants.DebugEnabled) {
            return;
        }
        // e.g. with the level at Info, d is skipped while i, w and e still print.
        if (!(HqyConstants.DebugLevel == HqyAgent.LogLevel.Info ||
                HqyConstants.DebugLevel == HqyAgent.LogLevel.Warn ||
                HqyConstants.DebugLevel == HqyAgent.LogLevel.Error)) {
            Log.d(tag, clazz.getCanonicalName() + ": " + msg);
        }
    }

    static void i(String tag, Class<?> clazz, String msg) {
        if (!HqyConstants.DebugEnabled) {
            return;
        }
        if (!(HqyConstants.DebugLevel == HqyAgent.LogLevel.Warn ||
                HqyConstants.DebugLevel == HqyAgent.LogLevel.Error)) {
            Log.i(tag, clazz.getCanonicalName() + ": " + msg);
        }
    }

    static void w(String tag, Class<?> clazz, String msg) {
        if (!HqyConstants.DebugEnabled) {
            return;
        }
        if (!(HqyConstants.DebugLevel == HqyAgent.LogLevel.Error)) {
            Log.w(tag, clazz.getCanonicalName() + ": " + msg);
        }
    }

    /**
     * Error messages ignore the level and depend only on the debug switch.
     */
    static void e(String tag, Class<?> clazz, String msg) {
        if (!HqyConstants.DebugEnabled) {
            return;
        }
        Log.e(tag, clazz.getCanonicalName() + ": " + msg);
    }

    static void e(String tag, Exception msg) {
        if (!HqyConstants.DebugEnabled) {
            return;
        }
        Log.e(tag, msg.toString());
        // The stack trace goes to standard error in addition to the log line.
        msg.printStackTrace();
    }


}
