/*
 * Parses a reply-list response. readFromJson logs the raw json and passes it to resolveJson, which
 * keeps the whole object in data. Only when the object's state flag is true does it also read
 * page, pages and the data array. Response headers are ignored.
 */
package com.ixnevex.newsmodule.model;

import android.util.Log;

import com.ixnevex.assembly.interfaces.IJsonParsable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyListHelper implements IJsonParsable {

    public int page;
    public int pages;
    public JSONObject data;
    public JSONArray datas;
    public boolean state;

    public ReplyListHelper() {

    }

    /**
     * data is stored even when state is false; in that case page, pages and datas keep whatever
     * values they held before.
     */
    public void resolveJson(JSONObject json) {
        state = json.optBoolean("state");
        data = json;
        if (state) {
            try {
                page = json.optInt("page");
                pages = json.optInt("pages");
                datas = json.optJSONArray("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void responseHeader(Header[] headers) {

    }

    @Override
    public void readFromJson(JSONObject json) {
        Log.i("test", "ReplyListHelper:"+json.toString());
        try {
            resolveJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
