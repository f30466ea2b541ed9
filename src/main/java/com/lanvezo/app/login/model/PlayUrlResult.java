/*
 * Pairs a code, a message and a user id with a PlayUrlCallback.
 */
package com.lanvezo.app.login.model;

import com.lanvezo.app.login.callback.PlayUrlCallback;

public class PlayUrlResult {
    public int code;
    public String message;
    public String userId;
    public PlayUrlCallback callback;
}
