// Plain stand-in for service Stonesun news SDK (com.stonesun.newssdk, com.stonesun.android) for this app: the analytics agent; only the debug switch.
package com.stonesun.android;

public class MAgent {
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebugMode() {
        return sDebug;
    }
}
