// Plain stand-in for service Tencent LiteAV live streaming SDK (com.tencent.rtmp) for this app: pusher settings.
package com.tencent.rtmp;

public class TXLivePushConfig {
    private int pauseFlag = TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO;
    private int homeOrientation = 1;
    private boolean touchFocus = true;

    public void setPauseFlag(int pauseFlag) {
        this.pauseFlag = pauseFlag;
    }

    public int getPauseFlag() {
        return pauseFlag;
    }

    public void setHomeOrientation(int homeOrientation) {
        this.homeOrientation = homeOrientation;
    }

    public int getHomeOrientation() {
        return homeOrientation;
    }

    public void setTouchFocus(boolean touchFocus) {
        this.touchFocus = touchFocus;
    }

    public boolean isTouchFocus() {
        return touchFocus;
    }
}
