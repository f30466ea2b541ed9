/*
 * Video playback callbacks for the host screen. It has the same methods as PlayerListener, plus an
 * ad-completion hook, a full-screen toggle and a resume callback. Every call except
 * onVideoComletionAd carries the PlayID of the player that raised it.
 */
package com.ixnevex.cloud.ijkplayers.listener;

/**
 * 影片播放监听
 */

public interface VideoPlayerListener {

    /**
     * 影片播放完成
     */
    void oncomplete(int PlayID);

    /**
     * 播放暂停
     */
    void onpause(int PlayID);

    /**
     * 停止播放
     */
    void onstop(int PlayID);

    /**
     * 广告播放完成回调
     */
    void onVideoComletionAd();

    /**
     * 设置播放进度
     */
    void onSeek(int PlayID, long currentMs, long totalMs);


    /**
     * 开始播放
     *
     */
    void onPrepared(int PlayID);

    /**
     * 开始缓冲
     *
     */

    void onstartBuffer(int PlayID);

    /**
     * 结束缓冲
     *
     */
    void onEndBuffer(int PlayID);


    /**
     * Buffering progress for the given player during playback, as a percentage.
     */
    void onPlayingBufferCache(int PlayID, int percent);

    /**
     * 播放错误
     */
    void onError(int PlayID, int what,
                 int extra);


    /**
     * 跳转完成
     */
    void onSeekComplete(int PlayID);


    /**
     * 点击视频全屏按钮
     */
    void ontoggleFullScreen(int PlayID,boolean isFull);
    /**
     * 恢复播放
     */
    void onResume(int PlayID);
}
