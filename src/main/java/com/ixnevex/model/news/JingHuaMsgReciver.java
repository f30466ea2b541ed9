/*
 * Builds the highlight groups from a successful response: each object in data.meta becomes a
 * JingHuaItem whose catalog entry gets the group's name, id and category with style 0, and whose
 * articles are parsed from its content array with fastjson.
 */
package com.ixnevex.model.news;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JingHuaMsgReciver extends BaseMessageReciver {


    public ArrayList<JingHuaItem> jingHuaLists = new ArrayList<>();


    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        if (this.state) {
            JSONObject data = json.optJSONObject("data");
            if (null == data) return;

            JSONArray meta = data.optJSONArray("meta");
            if (null == meta)
                return;

            for (int i = 0; i < meta.length(); i++) {
                JSONObject object = meta.optJSONObject(i);
                JingHuaItem jingHuaItem = new JingHuaItem();

                String name = object.optString("name", "");
                jingHuaItem.catalogItem.setCatname(name);
                jingHuaItem.catalogItem.setCatid(object.optString("id"));
                jingHuaItem.catalogItem.setCatalog_type(object.optString("category"));
                jingHuaItem.catalogItem.setCatalogStyle(0);
                JSONArray content = object.optJSONArray("content");

                // Groups with no content array or an empty one are skipped and never added to
                // jingHuaLists.
                if (null == content || content.length() == 0) {
                    continue;
                }
                // Adding before the articles are parsed works because the list holds the same
                // object that is updated next.
                jingHuaLists.add(jingHuaItem);

                jingHuaItem.articleItems = com.alibaba.fastjson.JSONArray.parseArray(content.toString(), ArticleItem.class);

                //精华最多展示4条新闻
                if (jingHuaItem.articleItems.size() > 4) {
                    // Copies the first four into a new ArrayList, e.g. six parsed articles become
                    // items 0 to 3, so the result is detached from the longer list instead of
                    // being a subList view.
                    jingHuaItem.articleItems = new ArrayList<>(jingHuaItem.articleItems.subList(0, 4));
                }

            }

        }

    }
}
