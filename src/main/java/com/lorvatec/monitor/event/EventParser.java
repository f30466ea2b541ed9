package com.lorvatec.monitor.event;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads an event string of the form {@code name?key=value&key2=value2}; keys and values are
 * URL-encoded.
 */
public final class EventParser {

    private EventParser() {
    }

    public static String parseEventName(String event) {
        if (event == null) return "";
        int q = event.indexOf('?');
        // The name is everything before the first '?', trimmed; null gives "".
        return (q < 0 ? event : event.substring(0, q)).trim();
    }

    /**
     * Never returns null; an event without parameters gives an empty map.
     */
    public static Map<String, String> parseParams(String event) {
        Map<String, String> params = new HashMap<String, String>();
        if (event == null) return params;
        int q = event.indexOf('?');
        // A trailing '?' gives no parameters.
        if (q < 0 || q == event.length() - 1) return params;
        // Only the first '?' splits, so "e?a=1?b" gives a = "1?b".
        for (String pair : event.substring(q + 1).split("&")) {
            if (pair.length() == 0) continue;
            // Split at the first '=': "k=a=b" gives k = "a=b", and "k" alone gives k = "".
            int eq = pair.indexOf('=');
            String key = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
            // Pairs with an empty key such as "=v" are dropped; a repeated key keeps its last
            // value.
            if (key.length() > 0) {
                params.put(key, value);
            }
        }
        return params;
    }
}
