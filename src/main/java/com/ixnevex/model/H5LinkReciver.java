package com.ixnevex.model;

import com.ixnevex.model.news.BaseMessageReciver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user centre's links: data.meta (or data) is the list of links, data.member_img the picture
 * behind the member's head.
 */
public class H5LinkReciver extends BaseMessageReciver {
    private final List<H5LinkItem> data = new ArrayList<>();
    private String member_img;

    @Override
    public void readFromJson(JSONObject orginData) throws JSONException {
        super.readFromJson(orginData);
        // Cleared first, so reading a second reply replaces the list instead of adding to it.
        data.clear();
        JSONObject obj = orginData.optJSONObject("data");
        // When data is an object, the list sits under meta; otherwise data itself may be the
        // array.
        JSONArray list = obj != null ? obj.optJSONArray("meta") : orginData.optJSONArray("data");
        if (obj != null) {
            // Only the object form carries member_img; in the array form it keeps its previous
            // value, or null if never set.
            member_img = obj.optString("member_img", null);
        }
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            // Entries that are not objects are skipped.
            if (item != null) data.add(H5LinkItem.from(item));
        }
    }

    public List<H5LinkItem> getData() {
        return data;
    }

    public String getMember_img() {
        return member_img;
    }
}
