/*
 * A bridge whose @JavascriptInterface methods let script in a WebView page call HqyAgent. Each
 * method passes its arguments on together with the application context. The WebView argument is
 * not kept. The label-and-map onEvent first parses its map string into a Map.
 */
package com.pelrelia.android.analytics;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BasicJSAgent {

    private final Context context;

    public BasicJSAgent(Context context, WebView webView) {
        // Holding the application context keeps the bridge from retaining an Activity that was
        // passed in.
        this.context = context.getApplicationContext();
    }

    @JavascriptInterface
    public void bindUserIdentifier(String userId) {
        HqyAgent.bindUserIdentifier(context, userId);
    }

    @JavascriptInterface
    public void onError(String name, String errorInfo) {
        HqyAgent.onError(context, name, errorInfo);
    }

    @JavascriptInterface
    public void postTags(String tags) {
        HqyAgent.postTags(this.context, tags);
    }

    @JavascriptInterface
    public void onEvent(final String tag) {
        HqyAgent.onEvent(this.context, tag);
    }

    @JavascriptInterface
    public void onEvent(final String tag, final int value) {
       HqyAgent.onEvent(this.context, tag, value);
    }

    @JavascriptInterface
    public void onEvent(final String tag, String label, final int value) {
        HqyAgent.onEvent(this.context, tag, label, value);
    }

    @JavascriptInterface
    public void onEvent(final String tag, final String label, final String map) {
        HqyAgent.onEvent(this.context, tag, label, deserialMap(map));
    }

    @JavascriptInterface
    public void onGenericEvent(final String action, String map) {
        HqyAgent.onGenericEvent(this.context, action, map);
    }

    @JavascriptInterface
    public void postWebPage(String page) {
        HqyAgent.postWebPage(this.context, page);
    }

    /**
     * Turns a JSON object string into a map of its top-level keys, with values kept as org.json
     * types. For example, {"a":1,"b":"x"} gives a=1 and b="x", and nested objects stay JSONObject.
     * Null, blank or malformed input gives an empty map, never null.
     */
    private Map<String, Object> deserialMap(String json) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        if (json == null) {
            return resultMap;
        }
        json = json.trim();
        if (json.length() == 0) {
            return resultMap;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            if (iterator == null) {
                return resultMap;
            }
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                resultMap.put(key, value);
            }
            return resultMap;
        } catch (JSONException ignored) {
            return resultMap;
        }
    }
}
