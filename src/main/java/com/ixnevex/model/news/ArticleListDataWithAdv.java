/*
 * Extends the list parse by reading data's "ad" array. For each ad it inserts a placeholder
 * ArticleItem with type 1001011, whose id is the ad's position_id, into articleList, and it also
 * keeps the placeholder in adlist.
 */
package com.ixnevex.model.news;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListDataWithAdv extends ArticleListData {

	public ArrayList<ArticleItem> adlist;

	public ArticleListDataWithAdv() {
		super();
		adlist = new ArrayList<ArticleItem>();
	}

	@Override
	public void readFromJson(JSONObject orginData) throws JSONException {
		// adlist is cleared before the base parse, so it is empty even when state is false,
		// although articleList then still holds the previous entries.
		adlist.clear();
		super.readFromJson(orginData);

		if (!state)
			return;

		JSONObject dataObject = orginData.optJSONObject("data");
		if (dataObject == null)
			return;
		// Ads are processed only after the base parse has filled articleList, because their
		// positions are computed against its size.
		JSONArray adJsonArray = dataObject.optJSONArray("ad");
		for (int i = 0; adJsonArray != null && i < adJsonArray.length(); i++) {
			JSONObject catlogObject = adJsonArray.optJSONObject(i);
			int index = catlogObject.optInt("index");
			long id = catlogObject.optLong("position_id");
			ArticleItem articleItem = new ArticleItem();
			articleItem.setType(1001011);
			articleItem.setId(id);
			// Adding i allows for ads already inserted earlier in this loop. With 10 items and ads
			// at index 2 and 4, the second ad goes to 5, after the same four original items. An
			// index past the end is clamped to the list size, so the ad is appended.
			index += i;
			index = index < articleList.size() ? index : articleList.size();
			articleList.add(index, articleItem);
			adlist.add(articleItem);
		}
	}
}
