package com.lanvezo.app.view;

import android.content.Context;

import com.lanvezo.app.proxy.ProxySession;
import com.lanvezo.app.proxy.ProxySessionListener;

import java.util.Map;

/** The landscape shell's names for {@link ProxySessionManager}. */
public class ProxyCache {
    /**
     * context plays no part in the lookup.
     */
    public static ProxySession find(Context context, String key) {
        return ProxySessionManager.find(context, key);
    }

    public static ProxySession create(Context context, String key, String url, Map<String, String> headers) {
        return ProxySessionManager.create(context, key, url, headers);
    }

    public static void update(Context context, String key, String url, Map<String, String> headers) {
        ProxySessionManager.update(context, key, url, headers);
    }

    public static void addListener(Context context, String key, ProxySessionListener listener) {
        // A key without a session is ignored.
        ProxySessionManager.setListener(context, key, listener);
    }

    public static void startTracking(Context context, ProxySession session, Map<String, String> tsLogInfo, String sessionId) {
        ProxySessionManager.register(context, session, tsLogInfo, sessionId);
    }

    /**
     * Stops logging and proxying but keeps the session under its key; remove forgets it.
     */
    public static void release(ProxySession session) {
        ProxySessionManager.unregister(session);
    }

    /**
     * Matched by stream address, not by key.
     */
    public static void remove(Context context, String url) {
        ProxySessionManager.remove(context, url);
    }
}
