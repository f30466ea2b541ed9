/*
 * Playback callbacks that a player reports to its host. Each one carries an int PlayID naming the
 * player that raised it.
 */
package com.ixnevex.cloud.ijkplayers.listener;

public interface PlayerListener {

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
     * Buffering progress for the given player, as a percentage.
     */
    void onPlayingBufferCache(int PlayID, int percent);

    void onError(int PlayID, int what,
                 int extra);


    void onSeekComplete(int PlayID);
}
