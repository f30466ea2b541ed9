package com.lanvezo.app.login.callback;

/**
 * onSuccess takes no arguments, so a success carries no data.
 */
public interface ResultCallback
{
    void onSuccess();
    void onFailure(int code, String message);
}
