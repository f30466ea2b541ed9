package com.lanvezo.app.media;

/**
 * Receives BestvLiveAudioPlayer events.
 */
public interface BestvLiveAudioPlayerListener {
    void onPrepared();
    void onCompletion();
    /**
     * For error 2002 msg is a progress percent; for 2001 it is 0.
     */
    void onError(int error, int msg);
}
