/*
 * Bundles a tid and its play URL with a LiveDetailCallback.
 */
package com.lanvezo.app.login.model;

import com.lanvezo.app.login.callback.LiveDetailCallback;

public class ChannelResult {
    public String tid;
    public String playUrl;
    public LiveDetailCallback callback;
}
