package com.lanvezo.app.view;

public interface IVideoViewOnSeekCompleteListener {
    /**
     * Called once a seekTo has finished.
     */
    void onSeekComplete();
}
