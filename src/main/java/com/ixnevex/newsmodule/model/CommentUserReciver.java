/*
 * Parses a CommentUser list. When the base state is true, it reads data.meta as the list and
 * data.paging.total as the count.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.model.news.BaseMessageReciver;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentUserReciver extends BaseMessageReciver {
	public List<CommentUser> commentUserList;
	public int total;

	@Override
	public void readFromJson(JSONObject jsonObject) throws JSONException {
		super.readFromJson(jsonObject);
		if (this.state) {
			JSONObject jsonObject2 = jsonObject.optJSONObject("data");
			JSONArray jsonArray = jsonObject2.optJSONArray("meta");
			JSONObject jsonObject3 = jsonObject2.optJSONObject("paging");
			// total is only set when paging exists; otherwise it keeps its prior value, 0 on a new
			// instance.
			if (jsonObject3!=null)
				total = jsonObject3.optInt("total", 0);
			try {
				commentUserList = com.alibaba.fastjson.JSONArray.parseArray("" + jsonArray, CommentUser.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
