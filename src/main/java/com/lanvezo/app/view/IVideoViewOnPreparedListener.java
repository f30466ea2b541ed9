package com.lanvezo.app.view;

/** The video is ready: its duration in milliseconds and its size. */
public interface IVideoViewOnPreparedListener {
    /**
     * Sizes are in pixels.
     */
    void onPrepared(long duration, int videoWidth, int videoHeight);
}
