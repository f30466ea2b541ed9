/*
 * Upvote result made of two public ints, supports and is_support, which are parceled as two ints
 * in that order.
 */
package com.ixnevex.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * supports 已顶的数量
 * is_support 当前登录用户有没有顶该评论,“0”-未顶 “1”-已顶
 */
public class NewsCommentupvoteItem implements Parcelable{
	public int supports;
	public int is_support;

	public int getIs_support() {
		return is_support;
	}

	public void setIs_support(int is_support) {
		this.is_support = is_support;
	}

	public int getSupports() {
		return supports;
	}

	public void setSupports(int supports) {
		this.supports = supports;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.supports);
		dest.writeInt(this.is_support);
	}

	public static Creator<NewsCommentupvoteItem> CREATOR= new Creator<NewsCommentupvoteItem>() {
		@Override
		public NewsCommentupvoteItem[] newArray(int size) {
			return new NewsCommentupvoteItem[size];
		}

		@Override
		public NewsCommentupvoteItem createFromParcel(Parcel source) {
			NewsCommentupvoteItem item= new NewsCommentupvoteItem();
			item.supports=source.readInt();
			item.is_support=source.readInt();
			return item;
		}
	};
}
