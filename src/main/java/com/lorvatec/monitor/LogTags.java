package com.lorvatec.monitor;

/**
 * Log tags of the monitor library.
 */
public final class LogTags {
    public static final String TAG = "LorvatecMonitor";
    /**
     * For upload messages, apart from the general TAG.
     */
    public static final String TAG_UPLOAD = "LorvatecMonitor-upload";

    private LogTags() {
    }
}
