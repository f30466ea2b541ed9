package com.lorvatec.monitor;

/**
 * Debug switch of the monitor library; off in release builds.
 */
public final class LogConfig {
    /**
     * Not final, so it can be switched at run time; every log site reads it anew.
     */
    public static boolean DEBUG = false;

    private LogConfig() {
    }
}
