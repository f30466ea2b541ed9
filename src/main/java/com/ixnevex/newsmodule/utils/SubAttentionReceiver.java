/*
 * Holds the message, state code and success flag read from a subscription reply.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 订阅关注信息接收器
 *
 */

public class SubAttentionReceiver implements IJsonParsable {
    public String message;
    public int state;
    public boolean success;
    @Override
    public void responseHeader(Header[] headers) {

    }
    @Override
    public void readFromJson(JSONObject jsonObject) {
        try {
            message = jsonObject.optString("message");
            state = jsonObject.optInt("state");
            success = jsonObject.optBoolean("success");
        } catch (Exception e) {
        }
    }

}
