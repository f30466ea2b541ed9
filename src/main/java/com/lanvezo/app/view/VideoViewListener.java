package com.lanvezo.app.view;

/** Events of the player shell for its host: playback, buffering, errors and the ads around them. */
public interface VideoViewListener {
    void onPrepared(long duration, int width, int height);

    void onBufferStart();

    void onBufferEnd();

    void onCompletion();

    boolean onError(int what, int extra, String message);

    boolean onNetStreamingReport(int rate);

    void onPlayerClick();

    void onBufferingUpdate(int percent);

    void onAdBegin();

    void onAdEnd();

    void onAdCancel();

    void onCloseBtnShow();

    void onPauseAdClick();

    void onPausingAdShow(boolean isShowAd);

    void onPausingAdCloseButtonClick();

    void onPaused();

    void onAdCountDown(int seconds);

    void onPreAdClick();

    void onSeekComplete();
}
