/*
 * Holds the common envelope fields of a server JSON reply, which readFromJson fills in.
 */
package com.pelrelia.app.user;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseMessageReciver {
    public final String TAG = getClass().getSimpleName();
    public String time;
    public boolean state;
    public boolean more;
    public String message;
    public JSONObject orginData;
    public Object otherData;

    /**
     * Missing fields get defaults: time becomes the current millis, the flags become false and
     * message becomes empty. When an "error" object exists, its "description" replaces message and
     * falls back to the top-level message. Returns this for chaining.
     */
    public BaseMessageReciver readFromJson(JSONObject data) throws JSONException {
        this.time = data.optString("time", String.valueOf(System.currentTimeMillis()));
        this.state = data.optBoolean("state", false);
        this.more = data.optBoolean("more", false);
        this.message = data.optString("message", "");
        orginData = data;
        JSONObject error = orginData.optJSONObject("error");
        if (error != null) {
            this.message = error.optString("description", message);
        }
        return this;
    }
}
