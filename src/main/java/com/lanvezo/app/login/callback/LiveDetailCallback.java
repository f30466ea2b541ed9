/*
 * Delivers the play URL for an id, or a failure code and message.
 */
package com.lanvezo.app.login.callback;

public interface LiveDetailCallback {
    void onSuccess(String id, String url);

    void onFailure(String id, int code, String msg);
}
