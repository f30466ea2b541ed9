/*
 * Builds a flat payload for sharing one comment: its text, date, author name and avatar, plus the
 * article title and link passed in. It can start from either a raw JSON comment or a
 * NewsCommentItem.
 */
package com.ixnevex.newsmodule.adaptor.comment;

import com.ixnevex.newsmodule.model.NewsCommentItem;

import org.json.JSONObject;

public class ShareCommentItem {
	public String comment; 
	public  String publishDate;
	public  String title;
	public  String url;
	
	public  String userIcon;
	public  String userName;
	/**
	 * Keys missing from the JSON become empty strings through optString. The date comes from
	 * "create", not the formatted date shown in the list.
	 */
	public static ShareCommentItem create(JSONObject item,String title, String url) {
		ShareCommentItem result = new ShareCommentItem();
		result.comment=item.optString("content");
		result.publishDate=item.optString("create");
		result.title = title;
		result.url =url;
		
		result.userIcon = item.optString("avatar");
		result.userName = item.optString("nickName");
		return result;
	}
	public static ShareCommentItem create(NewsCommentItem item,String title, String url) {
		ShareCommentItem result = new ShareCommentItem();
		result.comment=item.getContent();
		result.publishDate=item.getCreated();
		result.title = title;
		result.url =url;
		
		result.userIcon = item.getAvatar();
		result.userName = item.getNickname();
		return result;
	}
}
