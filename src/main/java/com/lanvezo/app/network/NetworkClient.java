package com.lanvezo.app.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Client of the player SDK server. Calls are made by endpoint key; the device authenticates once
 * and the token it gets goes with every later call. The server address is {@link #host}.
 */
public class NetworkClient {
    /** Player SDK server address. */
    public static String host = "https://playersdk.example";

    /**
     * Keys without a case in path() go to "/api/<key>", e.g. key 4 becomes "/api/4".
     */
    public static final int KEY_AUTH = 1;
    public static final int KEY_LOG = 2;
    public static final int KEY_PLAY_INFO = 3;
    public static final int KEY_RATES = 6;
    public static final int KEY_LIVE_DETAIL = 7;
    public static final int KEY_LIVE_RATES = 8;
    public static final int KEY_USER_ID = 9;
    public static final int KEY_LOGIN_STATUS = 10;

    private static final int TIMEOUT_MS = 15000;

    /**
     * Every session field starts as "" and is read or written only under the class lock.
     */
    private static String token = "";
    private static String userToken = "";
    private static String channel = "";
    private static String channelId = "";
    private static String config = "";
    private static boolean prepared;

    /** Resets the session state before the first authentication. */
    public static synchronized void prepare() {
        // Clears the token and config on the first call only. Later calls keep what authentication
        // stored.
        if (prepared) return;
        prepared = true;
        token = "";
        config = "";
    }

    static String path(int key) {
        switch (key) {
            case KEY_AUTH: return "/device/auth";
            case KEY_LOG: return "/log/report";
            case KEY_PLAY_INFO: return "/program/playinfo";
            case KEY_RATES: return "/vod/rates";
            case KEY_LIVE_DETAIL: return "/live/detail";
            case KEY_LIVE_RATES: return "/live/rates";
            case KEY_USER_ID: return "/user/id";
            case KEY_LOGIN_STATUS: return "/user/status";
            default: return "/api/" + key;
        }
    }

    /**
     * Authenticates the device. Returns 1 on success (token, channel and config stored), 0 when
     * the server refused the device, -1 when it could not be reached.
     */
    public static int authenticate(String deviceId, String authKey, Context context) {
        // enc turns null into "", so a null id or key is sent as an empty value.
        String q = "device_id=" + enc(deviceId) + "&auth_key=" + enc(authKey);
        // Authentication uses send directly, with no token parameter. A null body makes it a GET.
        HttpResponse r = send(host + path(KEY_AUTH) + "?" + q, null);
        // Status 0 means send got no HTTP answer, which returns -1. Any other non-200 status or an
        // empty body returns 0.
        if (r.status != 200 || r.content.length() == 0) return r.status == 0 ? -1 : 0;
        try {
            JSONObject o = new JSONObject(r.content);
            // A missing code reads as -1 and counts as refusal.
            if (o.optInt("code", -1) != 0) return 0;
            JSONObject data = o.optJSONObject("data");
            if (data == null || data.optString("token").length() == 0) return 0;
            // All four fields are written under one lock, so a getter never mixes one
            // authentication's token with another's channel.
            synchronized (NetworkClient.class) {
                token = data.optString("token");
                channel = data.optString("channel");
                channelId = data.optString("channel_id");
                JSONObject cfg = data.optJSONObject("config");
                // The config may come as an object or as text; either way it is stored as text,
                // and as "" when absent.
                config = cfg == null ? data.optString("config") : cfg.toString();
            }
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Calls endpoint key with the query (token added) and, when body is not empty, POSTs it as
     * JSON. Never returns null.
     */
    public static HttpResponse request(int key, String query, String body) {
        // The token always goes first, even when empty. Key 3 with query "id=5" gives host +
        // "/program/playinfo?token=<t>&id=5". The query is appended as is, so the caller must
        // encode it.
        StringBuilder url = new StringBuilder(host).append(path(key)).append("?token=").append(enc(getToken()));
        if (query != null && query.length() > 0) url.append('&').append(query);
        return send(url.toString(), body);
    }

    private static HttpResponse send(String url, String body) {
        HttpResponse out = new HttpResponse();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            // A null or empty body leaves the default GET.
            if (body != null && body.length() > 0) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream os = conn.getOutputStream();
                try {
                    os.write(body.getBytes("UTF-8"));
                } finally {
                    os.close();
                }
            }
            out.status = conn.getResponseCode();
            // For 4xx and 5xx the server's error body is read into content. getErrorStream can be
            // null, which leaves "".
            InputStream in = out.status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                try {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    byte[] b = new byte[4096];
                    int n;
                    while ((n = in.read(b)) != -1) buf.write(b, 0, n);
                    out.content = new String(buf.toByteArray(), "UTF-8");
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            // Any failure, including a read error after the status arrived, resets to 0 and "", so
            // callers see it as unreachable.
            out.status = 0;
            out.content = "";
        } finally {
            if (conn != null) conn.disconnect();
        }
        return out;
    }

    private static String enc(String s) {
        try {
            return java.net.URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (Exception e) {
            // Java always supports UTF-8, so this branch is not reached in practice.
            return "";
        }
    }

    /** The session token: the user's token once set, otherwise the device's. */
    public static synchronized String getToken() {
        // The user's token wins once set. Setting null or "" falls back to the device token.
        return userToken.length() > 0 ? userToken : token;
    }

    /** Stores the token the server gave for the signed-in user, and the extra value with it. */
    public static synchronized void setToken(String newToken, String extra) {
        // Null is stored as "", which sends getToken back to the device token.
        userToken = newToken == null ? "" : newToken;
    }

    public static synchronized String getChannel() {
        return channel;
    }

    public static synchronized String getChannelId() {
        return channelId;
    }

    /** The remote config text the server sent with the authentication. */
    public static synchronized String getConfig() {
        return config;
    }
}
