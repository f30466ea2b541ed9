/*
 * Delivers a LoginCredentials list for a program identified by cpId, progId and mediaAssetType. A
 * failure echoes those three values along with a code and a message.
 */
package com.lanvezo.app.login.callback;

import com.lanvezo.app.login.LoginCredentials;

import java.util.ArrayList;

public interface ProgramListCallback {
    void onSuccess(String cpId, String progId, String mediaAssetType, ArrayList<LoginCredentials> products);

    void onFailure(String cpId, String progId, String mediaAssetType, int code, String message);
}
