/*
 * Parcelable subclass of AppBean that holds its own version name, download url, version code and
 * release note strings. Only these four fields go through the parcel, read back in the order
 * writeToParcel writes them.
 */
package com.ixnevex.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pgyersdk.update.javabean.AppBean;

public class PgyerUpdateBean extends AppBean implements Parcelable {
	/**
	 * Rebuilds through the protected Parcel constructor, which reads the four strings back in
	 * write order.
	 */
	public static final Creator<PgyerUpdateBean> CREATOR = new Creator<PgyerUpdateBean>() {
		@Override
		public PgyerUpdateBean createFromParcel(Parcel source) {
			return new PgyerUpdateBean(source);
		}

		@Override
		public PgyerUpdateBean[] newArray(int size) {
			return new PgyerUpdateBean[size];
		}
	};
	protected String versionName;// 蒲公英最新版本的版本号

	protected String downloadURL; // 蒲公英最新版本的下载地址

	/**
	 * Held as a String, so comparing two codes compares text; for example, "9" sorts after "10".
	 */
	protected String versionCode; // 蒲公英最新版本的版本号

	protected String releaseNote; // 蒲公英最新版本发布时的更新说明

	public PgyerUpdateBean() {
		super();
	}

	/**
	 * Restores only the four strings; anything inherited from AppBean comes from its no-arg
	 * constructor.
	 */
	protected PgyerUpdateBean(Parcel in) {
		versionName = in.readString();
		downloadURL = in.readString();
		versionCode = in.readString();
		releaseNote = in.readString();

	}

	/**
	 * The write order is versionName, downloadURL, versionCode, releaseNote, and the Parcel
	 * constructor must read in that same order.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(versionName);
		dest.writeString(downloadURL);
		dest.writeString(versionCode);
		dest.writeString(releaseNote);
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public String getReleaseNote() {
		return releaseNote;
	}

	public void setReleaseNote(String releaseNote) {
		this.releaseNote = releaseNote;
	}

	@Override
	public int describeContents() {
		return 0;
	}


}
