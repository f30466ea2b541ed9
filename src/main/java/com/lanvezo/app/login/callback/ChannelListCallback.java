/*
 * Delivers a list of LoginCredentials for a key, or a failure code and message for that same key.
 */
package com.lanvezo.app.login.callback;

import com.lanvezo.app.login.LoginCredentials;

import java.util.ArrayList;

public interface ChannelListCallback {
    void onSuccess(String key, ArrayList<LoginCredentials> items);

    void onFailure(String key, int code, String msg);
}
