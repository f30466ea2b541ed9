// Small replacement of library Ruijie WMC open API helpers (com.ruijie.wmc.open) for this app: turns
// a map (or list, or bean-less value) into JSON text.
package com.ruijie.wmc.open;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

public class JsonUtil {
    public static String toJsonString(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value).toString();
        }
        if (value instanceof Collection) {
            return new JSONArray((Collection<?>) value).toString();
        }
        if (value instanceof CharSequence) {
            return JSONObject.quote(value.toString());
        }
        return String.valueOf(value);
    }
}
