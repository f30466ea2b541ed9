package com.lanvezo.app.view;

public interface IVideoViewOnErrorListener {
    /**
     * what and extra are the player's error codes.
     */
    void onError(int what, int extra);
}
