/*
 * Turns a news search response into SearchNewsItem entries. After the superclass reads the json,
 * the list is emptied. When the inherited state flag is true, each element of the data array
 * becomes one item, and the paging object then sets the inherited more flag.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.BaseMessageReciver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索新闻结果
 *
 */
public class SearchMsgReciver extends BaseMessageReciver {
    public final List<SearchNewsItem> searchNewsItems = new ArrayList<SearchNewsItem>();

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);

        // Clearing first stops a repeated parse from adding items to the previous result.
        searchNewsItems.clear();
        if (state) {
            JSONArray array = json.optJSONArray("data");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject jobj = array.optJSONObject(i);
                SearchNewsItem snitem = new SearchNewsItem();
                searchNewsItems.add(snitem);
                snitem.articleItem = ArticleItem.parse("" + jobj);
                snitem.articleItem.orginData = "" + jobj;
                snitem.articleItem.orginDataObject = jobj;
                // Every search hit gets an empty catid.
                snitem.catalogItem.setCatid("");
            }

            JSONObject paging = json.optJSONObject("paging");
            if (paging != null) {
                // Missing keys default to 1. So lastPage 5 with currentPage 2 gives more true, and
                // an object lacking both gives 1 != 1, which is false. With no paging object at
                // all, more is left unchanged.
                more = paging.optInt("lastPage", 1) != paging.optInt("currentPage", 1);
            }

        }
    }
}
