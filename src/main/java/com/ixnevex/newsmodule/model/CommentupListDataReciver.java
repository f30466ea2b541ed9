/*
 * Parses an upvote response: when the base state is true, the top-level data array becomes a list
 * of NewsCommentupvoteItem through fastjson.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.BaseMessageReciver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentupListDataReciver extends BaseMessageReciver {
	public List<NewsCommentupvoteItem> commentList;

	@Override
	public void readFromJson(JSONObject jsonObject) throws JSONException {
		super.readFromJson(jsonObject);
		if (this.state) {
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			try {
				commentList = com.alibaba.fastjson.JSONArray
						.parseArray("" + jsonArray.toString(), NewsCommentupvoteItem.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
