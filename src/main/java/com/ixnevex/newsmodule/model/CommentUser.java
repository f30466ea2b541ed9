package com.ixnevex.newsmodule.model;

/**
 * One person in the "meta" list of the comment-user answer (CommentUserReciver): the users who
 * commented on (dubbed) an article, shown by picture and nickname.
 */
public class CommentUser {
	/**
	 * avatar is the picture address; either field is null when the reply leaves it out.
	 */
	private String avatar;
	private String nickname;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
