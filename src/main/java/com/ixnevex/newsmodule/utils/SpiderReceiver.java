/*
 * Parses a follow-status response: state is always read (0 when absent), and isAttentend is set
 * from data only when state is 200 and data exists.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONObject;

public class SpiderReceiver implements IJsonParsable {
    public boolean isAttentend;
    public int state;

    @Override
    public void readFromJson(JSONObject json) {
        try {
            state = json.optInt("state");
            if (state == 200) {
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    // Otherwise isAttentend keeps its previous value, false on a new object.
                    isAttentend = data.optBoolean("isAttentend");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void responseHeader(Header[] headers) {

    }
}
