/*
 * Callback contract for a recorder's lifecycle: start, stop with the resulting file and duration,
 * MediaRecorder error and info reports, caught exceptions, and release.
 */
package com.sb.recorder;

import android.media.MediaRecorder;

import java.io.File;

public interface DubbingRecorderListener {

    //开始录音
    void onRecording();
    //录音完毕
    void onStopped(File file, long recordTime);

    //录音错误回调
    void onError(MediaRecorder mr, int what, int extra);

    //录音异常回调
    void onException(Exception e);

    //录音信息回调
    void onInfo(MediaRecorder mr, int what, int extra);

    //录音资源释放
    void onReleased();
}
