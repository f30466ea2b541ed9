/*
 * Reads a user comment list response. After the superclass parse, and only when state is true, it
 * reads total (default 0) and lets fastjson map the data array onto UserCommentitem objects.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.BaseMessageReciver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCommentDataReciver extends BaseMessageReciver {

    public List<UserCommentitem> commentList;
    protected int total = 0;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        if (state) {
            total = json.optInt("total", 0);
            JSONArray array = json.optJSONArray("data");
            try {
                // If data is missing, array is null and this line throws inside the try. The error
                // is printed and commentList keeps its previous value.
                commentList = com.alibaba.fastjson.JSONArray.parseArray("" + array.toString(), UserCommentitem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getTotal() {
        return total;
    }
}
