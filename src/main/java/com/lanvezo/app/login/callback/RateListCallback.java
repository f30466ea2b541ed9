/*
 * Delivers a LoginCredentials list for an id, or an error code and message for that id.
 */
package com.lanvezo.app.login.callback;

import com.lanvezo.app.login.LoginCredentials;

import java.util.ArrayList;

public interface RateListCallback {
    void onSuccess(String id, ArrayList<LoginCredentials> items);

    void onFailure(String id, int err, String msg);
}
