package com.lanvezo.app.login.callback;

/**
 * Text results and code/message results use separate methods.
 */
public interface PlayUrlCallback {
    void onText(String text);
    void onCodeMessage(int code, String message);
}
