/*
 * Delivers a URL for a program identified by cpId, progId and mediaAssetType, or a failure code
 * and message.
 */
package com.lanvezo.app.login.callback;

public interface ProgramCallback {
    void onSuccess(String cpId, String progId, String mediaAssetType, String url);

    void onFailure(String cpId, String progId, String mediaAssetType, int code, String message);
}
