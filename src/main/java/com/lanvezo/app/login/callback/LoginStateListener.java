package com.lanvezo.app.login.callback;

/**
 * onStart comes before any onProgress call.
 */
public interface LoginStateListener {
    void onStart();
    void onProgress(int state);
}
