/*
 * Describes how a CMS field is displayed: type holds one of the constants below and imgPath lists
 * the image paths. It goes through an Android Parcel by writing type and then imgPath, and the
 * protected constructor reads them back in that same order.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CMSFieldStyle implements Parcelable{

	public static final int None=0; //不展现
	public static final int BigImgMode=1; //大图模式
	public static final int MultipleImg=2; //多图模式
	public static final int OnlyTitle=3; //文字模式
	public static final int OnlyImage=4; //图片模式
	public static final int TopicPullMore=5;//专题能下拉
	public static final int Small_Special_Topic=6;//标准专题模版展现模式(专题封面图比例是1:0.6)
	public static final int BigImage16_9=7;//图片模式 比例是(16:9)

	/**
	 * New objects start as None (0).
	 */
	public int type=None;
	public ArrayList<String> imgPath;
	public CMSFieldStyle(){
		// The public constructor starts with an empty list, so getImgPath is non-null on a newly
		// created object.
		imgPath=new ArrayList<String>();
	}


	protected CMSFieldStyle(Parcel in) {
		// These reads must stay in the same order as writeToParcel, because Parcel values are read
		// by position.
		type = in.readInt();
		imgPath = in.createStringArrayList();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeStringList(imgPath);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<CMSFieldStyle> CREATOR = new Creator<CMSFieldStyle>() {
		@Override
		public CMSFieldStyle createFromParcel(Parcel in) {
			return new CMSFieldStyle(in);
		}

		@Override
		public CMSFieldStyle[] newArray(int size) {
			return new CMSFieldStyle[size];
		}
	};

	public int getType(){
		return type;
	}

	public ArrayList<String>getImgPath(){
		return imgPath;
	}
}
