/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: there is no IM server
 * here, so signing in, joining a group and sending fail through their callbacks, signing out and
 * leaving succeed, and listeners and settings are kept.
 */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMUserConfig;

/** A user config (kept with its listeners) with the message settings (read receipts) added. */
public class TIMUserConfigMsgExt extends TIMUserConfig {
    private final TIMUserConfig config;
    private boolean readReceipt;

    public TIMUserConfigMsgExt(TIMUserConfig config) {
        this.config = config;
    }

    public TIMUserConfigMsgExt enableReadReceipt(boolean enable) {
        readReceipt = enable;
        return this;
    }
}
