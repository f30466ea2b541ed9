/*
 * Delivers a text result on success, or a code and a message.
 */
package com.lanvezo.app.login.callback;

public interface PlayUrlCallback {
    void onSuccess(String text);
    void onFailure(int code, String message);
}
