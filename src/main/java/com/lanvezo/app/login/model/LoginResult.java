/*
 * Pairs a result code and message with a ResultCallback.
 */
package com.lanvezo.app.login.model;

import com.lanvezo.app.login.callback.ResultCallback;

public class LoginResult {
    public int code;
    public String message;
    public ResultCallback callback;
}
