/*
 * Callback that receives an integer code and a message string.
 */
package com.evvaren.app.core.activities.net.callback;

public interface IError {
    void onError(int code, String msg);
}
