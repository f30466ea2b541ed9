package com.lanvezo.app.login.callback;

/**
 * onReady takes no arguments, so a success carries no data.
 */
public interface ResultCallback
{
    void onReady();
    void onError(int code, String message);
}
