/*
 * Reads access and refresh tokens from a response after the base parsing, taking them from
 * data.meta and defaulting each to an empty string.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.news.BaseMessageReciver;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SpiderFactoryReceiver extends BaseMessageReciver {

    public String access_token;
    public String refresh_token;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // Any exception, including a missing data object, is printed and leaves both tokens as
        // they were; a missing meta also leaves them unchanged.
        try {
            JSONObject data = json.optJSONObject("data");
            JSONObject meta = data.optJSONObject("meta");
            if (meta != null) {
                this.access_token = meta.optString("access_token", "");
                this.refresh_token = meta.optString("refresh_token", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseHeader(Header[] headers) {

    }
}
