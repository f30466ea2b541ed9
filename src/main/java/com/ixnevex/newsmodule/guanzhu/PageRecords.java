/*
 * Plain mutable record for one user entry. It holds ids, a nickname, two image strings, a fan
 * count, a description, a list of attribute strings and a boolean attention flag, each with a bare
 * getter and setter that does no checking.
 */
package com.ixnevex.newsmodule.guanzhu;

import java.util.List;

public class PageRecords {
	private String userId;
	private String userNickName;
	private String userImage;
	private String authorIconUrl;
	/**
	 * Primitive int, so it reads 0 until set and can never be null, unlike the String and List
	 * fields.
	 */
	private int fansNumber;
	private String description;
	private List<String> attributes;
	private boolean attention;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserImage(String userImage) {
		this.userImage = userImage;
	}

	public String getUserImage() {
		return userImage;
	}

	public void setAuthorIconUrl(String authorIconUrl) {
		this.authorIconUrl = authorIconUrl;
	}

	public String getAuthorIconUrl() {
		return authorIconUrl;
	}

	public void setFansNumber(int fansNumber) {
		this.fansNumber = fansNumber;
	}

	public int getFansNumber() {
		return fansNumber;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getAttributes.
	 */
	public void setAttributes(List<String> attributes) {
		this.attributes = attributes;
	}

	public List<String> getAttributes() {
		return attributes;
	}

	public void setAttention(boolean attention) {
		this.attention = attention;
	}

	public boolean getAttention() {
		return attention;
	}
}
