/*
 * Implements every DubbingRecorderListener callback as an empty method, so a caller can subclass
 * it and override only the events it needs, as DubbingService does for stop, error and exception.
 */
package com.sb.recorder;

import android.media.MediaRecorder;

import java.io.File;

public class SimpleDubbingRecorderListener implements DubbingRecorderListener{

    @Override
    public void onRecording() {

    }

    @Override
    public void onStopped(File file, long recordTime) {

    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {

    }

    @Override
    public void onException(Exception e) {

    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {

    }

    @Override
    public void onReleased() {

    }
}
