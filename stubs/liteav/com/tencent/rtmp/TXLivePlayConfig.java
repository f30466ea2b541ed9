// Plain stand-in for service Tencent LiteAV live streaming SDK (com.tencent.rtmp) for this app: player buffering settings.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean autoAdjustCacheTime = true;
    private float minAutoAdjustCacheTime = 1f;
    private float maxAutoAdjustCacheTime = 5f;

    public void setAutoAdjustCacheTime(boolean autoAdjustCacheTime) {
        this.autoAdjustCacheTime = autoAdjustCacheTime;
    }

    public boolean isAutoAdjustCacheTime() {
        return autoAdjustCacheTime;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }

    public float getMinAutoAdjustCacheTime() {
        return minAutoAdjustCacheTime;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    public float getMaxAutoAdjustCacheTime() {
        return maxAutoAdjustCacheTime;
    }
}
