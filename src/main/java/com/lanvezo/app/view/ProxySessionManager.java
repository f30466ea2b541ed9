package com.lanvezo.app.view;

import android.content.Context;

import com.lanvezo.app.proxy.ProxySession;
import com.lanvezo.app.proxy.ProxySessionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's proxy sessions by key: created once per stream, re-pointed when the stream address
 * changes, and their transfer log started with the player's session while it plays.
 */
public class ProxySessionManager {
    /**
     * Guarded by the class lock; register and unregister do not touch it and are not synchronized.
     */
    private static final Map<String, ProxySession> byKey = new HashMap<>();

    public static synchronized ProxySession find(Context context, String key) {
        return byKey.get(key);
    }

    /**
     * A session already under key is replaced in the map.
     */
    public static synchronized ProxySession create(Context context, String key, String url, Map<String, String> headers) {
        ProxySession s = ProxySession.create(context, key, url, headers);
        byKey.put(key, s);
        return s;
    }

    /** Points the session of key at a new stream address. */
    public static synchronized void update(Context context, String key, String url, Map<String, String> headers) {
        ProxySession s = byKey.get(key);
        // An unknown key is ignored.
        if (s != null) s.resetUrl(url, headers);
    }

    public static synchronized void setListener(Context context, String key, ProxySessionListener listener) {
        ProxySession s = byKey.get(key);
        if (s != null) s.setListener(listener);
    }

    /** Starts the transfer log of a session that begins playing. */
    public static void register(Context context, ProxySession session, Map<String, String> tsLogInfo, String sessionId) {
        if (session == null) return;
        // The log is configured only when tsLogInfo holds a non-empty "url"; startTsLog runs
        // either way.
        String logUrl = tsLogInfo == null ? null : tsLogInfo.get("url");
        if (logUrl != null && logUrl.length() > 0) {
            // The log name is "tslog_" plus sessionId, e.g. "tslog_42"; a null sessionId gives
            // "tslog_null".
            session.configureTsLog(logUrl, "tslog_" + sessionId, 100, tsLogInfo);
        }
        session.startTsLog();
    }

    /** Stops the transfer log and the proxying of a session that stops playing. */
    public static void unregister(ProxySession session) {
        if (session == null) return;
        // Only a session that is logging gets stopTsLog, and it comes before stopProxy.
        if (session.isTsLogging()) session.stopTsLog();
        session.stopProxy();
    }

    /** Forgets and destroys the session serving url. */
    public static synchronized void remove(Context context, String url) {
        // The iterator's remove drops entries while looping; every key serving url is removed, not
        // just the first.
        for (java.util.Iterator<Map.Entry<String, ProxySession>> it = byKey.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, ProxySession> e = it.next();
            // A null url removes nothing.
            if (e.getValue() != null && url != null && url.equals(e.getValue().getUrl())) {
                e.getValue().destroy();
                it.remove();
            }
        }
    }
}
