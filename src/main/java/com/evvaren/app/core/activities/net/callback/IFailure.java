/*
 * Callback with no arguments, reporting a failure without any details.
 */
package com.evvaren.app.core.activities.net.callback;

public interface IFailure {
    void onFailure();
}
