/*
 * Bean for one comment a user has posted. It carries the comment text, the article id, link and
 * title, the add time in two forms, and type, area and anonymous flags. Getters and setters expose
 * every field. The Parcelable part copies all ten fields into a Parcel and back: writeToParcel
 * writes them in a fixed order, and CREATOR reads them in that same order into a fresh instance.
 */
package com.ixnevex.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserCommentitem implements Parcelable{
	protected String AddTime;
	protected String URL;
	protected String content;
	protected Long articleid;
	protected String title;
	protected int type;
	protected String area_grade;
	protected int anonymous_flag;
	protected Long id;
	protected String AddTime_format;
	
	public UserCommentitem() {
		
	}
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public int getAnonymous_flag() {
		return anonymous_flag;
	}
	public void setAnonymous_flag(int anonymous_flag) {
		this.anonymous_flag = anonymous_flag;
	}
	public String getArea_grade() {
		return area_grade;
	}
	public void setArea_grade(String area_grade) {
		this.area_grade = area_grade;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getAddTime() {
		return AddTime;
	}
	/**
	 * The parameter is addTime, but the value is stored in the capitalized field AddTime, which is
	 * kept separate from AddTime_format.
	 */
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	public Long getArticleid() {
		return articleid;
	}
	public void setArticleid(Long articleid) {
		this.articleid = articleid;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddTime_format() {
		return AddTime_format;
	}

	public void setAddTime_format(String addTime_format) {
		AddTime_format = addTime_format;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(AddTime);
		dest.writeString(URL);
		dest.writeString(content);
		// writeLong takes a primitive, so articleid here (and id below) is unboxed and must be
		// non-null before the item is written to a parcel.
		dest.writeLong(articleid);
		dest.writeString(title);
		dest.writeInt(type);
		dest.writeString(area_grade);
		dest.writeInt(anonymous_flag);
		dest.writeLong(id);
		dest.writeString(AddTime_format);
	}

	public static Parcelable.Creator<UserCommentitem> CREATOR = new Creator<UserCommentitem>() {

		@Override
		public UserCommentitem[] newArray(int size) {
			return new UserCommentitem[size];
		}

		@Override
		public UserCommentitem createFromParcel(Parcel source) {
			// Each read must match the write order above, field by field and type by type. Adding
			// or reordering a field on only one side shifts every value after it.
			UserCommentitem commentitem = new UserCommentitem();
			commentitem.AddTime = source.readString();
			commentitem.URL = source.readString();
			commentitem.content = source.readString();
			// readLong returns a primitive, which is boxed back into the Long field.
			commentitem.articleid = source.readLong();
			commentitem.title = source.readString();
			commentitem.type = source.readInt();
			commentitem.area_grade = source.readString();
			commentitem.anonymous_flag = source.readInt();
			commentitem.id = source.readLong();
			commentitem.AddTime_format = source.readString();
			return commentitem;
		}
	};

}
