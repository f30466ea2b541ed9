package com.lanvezo.app.view;

public interface IVideoViewOnCompletionListener {
    /**
     * Playback reached the end of the video.
     */
    void onCompletion();
}
