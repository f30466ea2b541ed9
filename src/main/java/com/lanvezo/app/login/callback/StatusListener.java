/*
 * Receives a status change as an error code plus a map of string results.
 */
package com.lanvezo.app.login.callback;

import java.util.Map;

public interface StatusListener {
    void onStatusChanged(int error, Map<String, String> result);
}
