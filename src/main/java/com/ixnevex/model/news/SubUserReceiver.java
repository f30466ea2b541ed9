/*
 * Parses a response directly, without the shared base receiver. It records state, message and
 * success, and binds "data" to SubPanelData through fastjson when state is 200. Separately, it
 * picks the authorization_spider value out of the HTTP response headers.
 */
package com.ixnevex.model.news;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class SubUserReceiver implements IJsonParsable {

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        state = json.optInt("state");
        message = json.optString("message");
        success = json.optBoolean("success");

        if (state == 200) {
            // Only state 200 triggers binding; otherwise data stays null. The data object is
            // turned back into text for fastjson.
            data = com.alibaba.fastjson.JSONObject.parseObject(json.optJSONObject("data").toString(), SubPanelData.class);
        }

    }

    public SubPanelData data;
    public int state;
    public String message;
    public boolean success;
    public String authorization_spider;

    @Override
    public void responseHeader(Header[] headers) {
        for (int i = 0; i < headers.length; i++) {
            Header head = headers[i];
            // The name match is exact and case-sensitive. The first match wins, and
            // authorization_spider stays null if no header matches.
            if (head.getName().equals("authorization_spider")) {
                authorization_spider = head.getValue();
                break;
            }
        }
    }
}
