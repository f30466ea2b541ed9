/*
 * In-process stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: one IM session kept
 * in memory. Signing in takes the identifier and signature the app's server gave, groups joined and
 * left are recorded, and conversations keep the messages sent in them; profiles and group requests,
 * which only the IM server holds, are refused.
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
