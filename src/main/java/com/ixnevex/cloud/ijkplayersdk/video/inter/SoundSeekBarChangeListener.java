package com.ixnevex.cloud.ijkplayersdk.video.inter;

import android.widget.SeekBar;

/**
 * Description 手机音量进度条监听
 * @title SoundSeekBarChangeListener
 */

public interface SoundSeekBarChangeListener {
    /**
     * @param seekBar:       监听
     * @param progress:      进度
     * @param fromUser：是否是用户操作
     */
    void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

    /**
     * 当进度条开始拖动时执行
     * @param seekBar:       监听
     */
    void onStartTrackingTouch(SeekBar seekBar);

    /**
     * 当进度条停止拖动时执行
     * @param seekBar:       监听
     */
    void onStopTrackingTouch(SeekBar seekBar);
}
