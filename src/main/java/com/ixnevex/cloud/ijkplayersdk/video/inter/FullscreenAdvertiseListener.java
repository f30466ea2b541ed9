/*
 * Callbacks receiving an ad's countdown value and its start, close and time-end events.
 */
package com.ixnevex.cloud.ijkplayersdk.video.inter;

/**
 * 全屏广告回调
 */
public interface FullscreenAdvertiseListener {
    public void setCountDown(int countDown);
    public void onStart();
    public void onClose();
    public void onTimeEnd();
}
