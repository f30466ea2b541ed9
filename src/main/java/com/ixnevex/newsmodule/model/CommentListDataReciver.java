/*
 * Parses a comment list response. After the base class reads the shared fields, it takes page
 * counters from the top level and, when state is true, maps the data array to NewsCommentItem
 * objects with fastjson.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.BaseMessageReciver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListDataReciver extends BaseMessageReciver {
	public List<NewsCommentItem> commentList;
	public int page = 0;
	public int pages = 0;
	public int total = 0;

	@Override
	public void readFromJson(JSONObject jsonObject) throws JSONException {
		super.readFromJson(jsonObject);
		// optInt yields 0 for a missing key, so page and pages fall back to 0 just as total does.
		page = jsonObject.optInt("page");
		pages = jsonObject.optInt("pages");
		total = jsonObject.optInt("total", 0);

		if (this.state) {
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			try {
				commentList= com.alibaba.fastjson.JSONArray.parseArray(""+jsonArray.toString(), NewsCommentItem.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
