package com.lanvezo.app.login.callback;

/**
 * Outcome of init(): onInitFailed when the device could not be authenticated, otherwise
 * onInitialized with the login state.
 */
public interface LoginStateListener {
    void onInitFailed();
    void onInitialized(int state);
}
