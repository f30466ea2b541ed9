/*
 * Gives every VideoPlayerListener callback an empty body, so an instance ignores all player
 * events, including preparation, buffering, seeking, pausing, errors and completion. A subclass
 * can override only the callbacks it needs.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;

/**
 * 视频播放器回调
 *
 */
public class VideoPlayerListenerImpl implements VideoPlayerListener {
    @Override
    public void oncomplete(int mode) {

    }

    @Override
    public void ontoggleFullScreen(int mode, boolean isFullScreen) {

    }

    @Override
    public void onPrepared(int mode) {

    }

    @Override
    public void onstartBuffer(int mode) {

    }

    @Override
    public void onPlayingBufferCache(int mode, int percent) {

    }

    @Override
    public void onEndBuffer(int mode) {

    }

    /**
     * code and errCode are dropped here, so an error has no effect unless a subclass overrides
     * this method.
     */
    @Override
    public void onError(int mode, int code, int errCode) {

    }

    @Override
    public void onVideoComletionAd() {

    }

    @Override
    public void onSeek(int mode, long seek, long duration) {

    }

    @Override
    public void onpause(int mode) {

    }

    @Override
    public void onSeekComplete(int mode) {

    }

    @Override
    public void onstop(int mode) {

    }

    @Override
    public void onResume(int mode) {

    }
}
