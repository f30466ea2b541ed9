/*
 * Declares three hooks for playback start, position progress and stop.
 */
package com.lanvezo.app.callback;

public interface PlayerCallback {
    void onStart();

    void onProgress(int pos);

    void onStop();
}
