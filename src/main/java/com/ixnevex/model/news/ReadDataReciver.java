/*
 * Reads a read count and an increment from the "data" object of a successful response into two
 * public long fields.
 */
package com.ixnevex.model.news;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadDataReciver extends BaseMessageReciver {


    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        if (state) {
            JSONObject data = json.optJSONObject("data");
            reads = data.optLong("reads");
            // reads falls back to 0 and virtualIncrement to 1 when their keys are missing.
            virtualIncrement = data.optLong("virtualIncrement", 1L);
        }

    }

    public long reads;
    public long virtualIncrement = 1L;
}
