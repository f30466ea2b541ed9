package com.ixnevex.model;

import com.ixnevex.model.news.BaseMessageReciver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of the like-status query: isSupport is 1 when the user has liked the item, else 0.
 */
public class SupportReciver extends BaseMessageReciver {
    public int isSupport;

    @Override
    public void readFromJson(JSONObject orginData) throws JSONException {
        super.readFromJson(orginData);
        JSONObject data = orginData.optJSONObject("data");
        JSONObject meta = data == null ? null : data.optJSONObject("meta");
        // is_support is read from data.meta when present, otherwise from data itself.
        JSONObject source = meta != null ? meta : data;
        // On a failed state, isSupport keeps its current value, which is 0 on a new object.
        if (state && source != null) {
            // JSON true or any positive number counts as liked, e.g. 2 gives 1.
            isSupport = source.optBoolean("is_support", false) || source.optInt("is_support", 0) > 0 ? 1 : 0;
        }
    }
}
