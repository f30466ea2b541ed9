/*
 * Reads an access token and a cookie key/value pair from the "data" object of a successful
 * response.
 */
package com.ixnevex.model.news;

import org.json.JSONException;
import org.json.JSONObject;

public class YouZanMsgReciver extends BaseMessageReciver {
    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        if (state) {
            JSONObject data = json.optJSONObject("data");

            // When data is absent or state is false, all three fields stay null. A present data
            // object turns missing keys into "".
            if (data != null) {
                access_token = data.optString("access_token", "");
                cookie_key = data.optString("cookie_key", "");
                cookie_value = data.optString("cookie_value", "");
            }
        }
    }

    public String access_token;
    public String cookie_key;
    public String cookie_value;
}
