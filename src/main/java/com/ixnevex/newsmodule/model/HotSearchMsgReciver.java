/*
 * Extends the search receiver to read two more lists from the data object. Each hotArticle entry
 * becomes a SearchHotArticleItem that also carries a full ArticleItem, and each hotWord entry
 * becomes a SearchHotWordItem. Both lists are cleared before refilling, so a second readFromJson
 * on the same instance replaces their contents instead of appending.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.ArticleItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotSearchMsgReciver extends SearchMsgReciver {
	public List<SearchHotArticleItem> hotArticles = new ArrayList<>();
	public List<SearchHotWordItem> hotwordes = new ArrayList<>();

	@Override
	public void readFromJson(JSONObject jsonObject) throws JSONException {
		super.readFromJson(jsonObject);
		if (this.state) {
			JSONObject jsonObject2 = jsonObject.optJSONObject("data");
			if (jsonObject2 != null) {
				JSONArray jsonArray = jsonObject2.optJSONArray("hotArticle");
				// This runs even when hotArticle is absent, so such a response leaves the list
				// empty.
				hotArticles.clear();
				if (jsonArray != null)
					for (int i = 0; i < jsonArray.length(); i++) {
						SearchHotArticleItem searchItem = new SearchHotArticleItem();
						// getJSONObject throws JSONException for an entry that is not an object,
						// and that exception leaves readFromJson.
						JSONObject json = jsonArray.getJSONObject(i);
						searchItem.setAddTime(json.optString("addTime"));
						searchItem.setId(json.optString("id"));
						searchItem.setOrderFlag(json.optString("orderFlag"));
						searchItem.setTitle(json.optString("title"));
						searchItem.setType(json.optString("type"));
						searchItem.articleItem = ArticleItem.parse(json);
						// Keeps the raw entry both as text and as the JSONObject itself, next to
						// the parsed ArticleItem.
						searchItem.articleItem.orginData = "" + json;
						searchItem.articleItem.orginDataObject = json;
						// Every hot article gets an empty catalog id.
						searchItem.catalogItem.setCatid("");
						hotArticles.add(searchItem);
					}
				hotwordes.clear();
				JSONArray jsonArray2 = jsonObject2.optJSONArray("hotWord");
				if (jsonArray2 != null)
					for (int i = 0; i < jsonArray2.length(); i++) {
						SearchHotWordItem searchItem = new SearchHotWordItem();

						// 每项含 addTime、hotName、orderFlag
						JSONObject json = jsonArray2.optJSONObject(i);
						searchItem.setAddTime(json.optString("addTime"));
						searchItem.setHotName(json.optString("hotName"));
						searchItem.setOrderFlag(json.optString("orderFlag"));
						hotwordes.add(searchItem);
					}
			}
		}
	}
}
