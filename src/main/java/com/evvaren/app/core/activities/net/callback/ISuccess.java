/*
 * Callback that receives a response as a single String.
 */
package com.evvaren.app.core.activities.net.callback;

public interface ISuccess {
    void onSuccess(String response);
}
