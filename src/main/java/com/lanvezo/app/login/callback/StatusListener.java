package com.lanvezo.app.login.callback;

import java.util.Map;

/**
 * error is passed separately from result.
 */
public interface StatusListener {
    void onResult(int error, Map<String, String> result);
}
