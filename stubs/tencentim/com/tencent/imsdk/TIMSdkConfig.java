/*
 * In-process stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: one IM session kept
 * in memory. Signing in takes the identifier and signature the app's server gave, groups joined and
 * left are recorded, and conversations keep the messages sent in them; profiles and group requests,
 * which only the IM server holds, are refused.
 */
package com.tencent.imsdk;

/** The app id and the log settings handed to TIMManager.init. */
public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean logPrint;
    private int logLevel;
    private String logPath;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public void enableLogPrint(boolean logPrint) {
        this.logPrint = logPrint;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }
}
