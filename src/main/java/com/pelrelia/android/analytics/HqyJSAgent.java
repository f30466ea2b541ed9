/*
 * Bridges JavaScript in a WebView to the analytics API: each @JavascriptInterface method passes
 * its arguments, with the application context, to the matching HqyAgent call. getAndroidConfig
 * asks HqyAgent to inject a config value back into the page. Attribute maps arrive as JSON text
 * and are decoded by deserialMap.
 */
package com.pelrelia.android.analytics;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于与JS交互的类
 */
final class HqyJSAgent {
    /**
     * Application context, so the bridge doesn't keep an Activity alive.
     */
    private final Context context;
    /**
     * Weak, so the agent doesn't keep the WebView alive; getAndroidConfig drops the request once
     * the WebView has been collected.
     */
    private final WeakReference<WebView> webViewWeakReference;

    HqyJSAgent(Context context, WebView webView) {
        this.context = context.getApplicationContext();
        this.webViewWeakReference = new WeakReference<>(webView);
    }

    @JavascriptInterface
    public void bindUserIdentifier(String userId) {
        HqyAgent.bindUserIdentifier(context, userId);
    }

    @JavascriptInterface
    public void onError(String name, String error) {
        HqyAgent.onError(context, name, error);
    }

    @JavascriptInterface
    public void postTags(String tags) {
        HqyAgent.postTags(context, tags);
    }

    @JavascriptInterface
    public void onEvent(String eventId) {
        HqyAgent.onEvent(context, eventId);
    }

    @JavascriptInterface
    public void onEvent(String eventId, int durationInSeconds) {
        HqyAgent.onEvent(context, eventId, durationInSeconds);
    }

    @JavascriptInterface
    public void onEvent(String eventId, String label, int value) {
        HqyAgent.onEvent(context, eventId, label, value);
    }

    /**
     * attributesMap is a JSON object string; bad or empty text gives an empty map rather than an
     * error.
     */
    @JavascriptInterface
    public void onEvent(String eventId, String label, String attributesMap) {
        Map<String, Object> object = deserialMap(attributesMap);
        HqyAgent.onEvent(context, eventId, label, object);
    }

    @JavascriptInterface
    public void onGenericEvent(String code, String data) {
        HqyAgent.onGenericEvent(context, code, data);
    }

    @JavascriptInterface
    public void postWebPage(String url) {
        HqyAgent.postWebPage(context, url);
    }

    //js端触发
    @JavascriptInterface
    public void getAndroidConfig(String configKey) {
        WebView webView = webViewWeakReference.get();
        if (null != webView)
            HqyAgent.injectConfigToJs(webView, configKey);
    }

    /**
     * Turns a JSON object string into a map of its top-level entries, with values kept as org.json
     * types, so a nested object stays a JSONObject. Null, blank or unparsable input gives an empty
     * map; for example, the text  {"a":1}  with surrounding spaces is trimmed and gives {a=1}.
     */
    private Map<String, Object> deserialMap(String json) {
        Map<String, Object> result = new HashMap<>();
        if (null == json) return result;
        String temp = json.trim();
        if (temp.length() == 0) return result;
        try {
            JSONObject obj = new JSONObject(temp);
            Iterator<String> keys = obj.keys();
            if (null == keys) return result;
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = obj.get(key);
                result.put(key, value);
            }
        } catch (JSONException ignored) {
        }
        return result;
    }
}
