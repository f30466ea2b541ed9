/*
 * Pairs a signature's MD5 and SHA-1 digest strings and writes them as JSON under "md5" and "sha1".
 * A null digest is left out of the object.
 */
package com.pelrelia.android.analytics;

import org.json.JSONException;
import org.json.JSONObject;

final class AppSign {
    final String md5;
    final String sha1;

    AppSign(String md5, String sha1) {
        this.md5 = md5;
        this.sha1 = sha1;
    }

    JSONObject toJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("md5", this.md5);
            obj.put("sha1", this.sha1);
        } catch (JSONException ignored) {
        }
        return obj;
    }
}
