/*
 * Plain stand-in for the Umeng share service (com.umeng.socialize) for this app: shares and
 * sign-ins are answered on the device, with no network and no platform app.
 */
package com.umeng.socialize;

public class UMShareConfig {
    private boolean openShareEditActivity;
    private int sinaAuthType;

    public UMShareConfig isOpenShareEditActivity(boolean open) {
        openShareEditActivity = open;
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        sinaAuthType = type;
        return this;
    }
}
