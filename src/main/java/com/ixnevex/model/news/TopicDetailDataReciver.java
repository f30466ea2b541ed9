/*
 * Extends article-list parsing with four fields from the "special" object inside "data", read
 * after the parent has parsed the response.
 */
package com.ixnevex.model.news;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetailDataReciver extends ArticleListData {

    public String logo;
    public String prop1;
    public String url;
    public String name;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {

        super.readFromJson(json);

        // Each early return leaves logo, prop1, url and name null. Once special exists, missing
        // keys become "".
        if (!state) return;
        JSONObject data = json.optJSONObject("data");
        if (data == null) return;
        JSONObject special = data.optJSONObject("special");
        if (special == null) return;

        logo = special.optString("logo", "");
        prop1 = special.optString("prop1", "");
        url = special.optString("url", "");
        name = special.optString("name", "");

    }
}
