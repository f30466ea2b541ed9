// Plain stand-in for service Tencent LiteAV live streaming SDK (com.tencent.rtmp) for this app: a pusher without camera capture or a
// streaming engine. startPusher() accepts a non-empty address and then reports
// PUSH_ERR_NET_DISCONNECT on the main thread; an empty address is refused with -1.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXLivePushConfig config = new TXLivePushConfig();
    private TXCloudVideoView previewView;
    private boolean pushing;
    private boolean paused;
    private boolean frontCamera = true;
    private boolean flashOn;
    private int renderRotation;
    private int beautyStyle;
    private int beautyLevel;
    private int whiteningLevel;
    private int ruddyLevel;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public TXLivePushConfig getConfig() {
        return config;
    }

    /**
     * Only keeps the view; no camera opens and no camera event follows, unlike the SDK.
     */
    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        previewView = null;
    }

    public int startPusher(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        pushing = true;
        paused = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!pushing) {
                    return;
                }
                pushing = false;
                Bundle param = new Bundle();
                param.putString(TXLiveConstants.EVT_DESCRIPTION, "no live streaming engine");
                if (listener != null) {
                    listener.onPushEvent(TXLiveConstants.PUSH_ERR_NET_DISCONNECT, param);
                }
            }
        });
        return 0;
    }

    public void stopPusher() {
        pushing = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void pausePusher() {
        paused = true;
    }

    public void resumePusher() {
        paused = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** Torch on/off; false when there is no torch (the front camera has none). */
    public boolean turnOnFlashLight(boolean enable) {
        if (frontCamera) {
            flashOn = false;
            return !enable;
        }
        flashOn = enable;
        return true;
    }

    /**
     * Stores the levels and returns true; no filter is applied, unlike the SDK.
     */
    public boolean setBeautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
        this.beautyStyle = style;
        this.beautyLevel = beautyLevel;
        this.whiteningLevel = whiteningLevel;
        this.ruddyLevel = ruddyLevel;
        return true;
    }
}
