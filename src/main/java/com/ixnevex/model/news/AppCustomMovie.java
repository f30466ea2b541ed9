/*
 * Holds four text fields of a movie entry and moves them through an Android Parcel. Parcel values
 * are read by position, so writeToParcel and createFromParcel must both use the order enName,
 * year, mvTime, audioplayerImagePath. A field added to one method must be added at the same
 * position in the other.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

public class AppCustomMovie implements Parcelable {
	private String enName;
	private String year;
	private String mvTime;//音视频时长
	private String audioplayerImagePath;//图片路径
	public String getEnName() {
		return enName;
	}
	public void setEnName(String enName) {
		this.enName = enName;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getMvTime() {
		return mvTime;
	}
	public void setMvTime(String mvTime) {
		this.mvTime = mvTime;
	}
	public String getAudioplayerImagePath() {
		return audioplayerImagePath;
	}
	public void setAudioplayerImagePath(String audioplayerImagePath) {
		this.audioplayerImagePath = audioplayerImagePath;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(enName);
		dest.writeString(year);
		dest.writeString(mvTime);
		dest.writeString(audioplayerImagePath);
	}

	public static final Creator<AppCustomMovie> CREATOR = new Creator<AppCustomMovie>() {
		public AppCustomMovie[] newArray(int size) {
			// Math.max turns a negative size into 0, so a negative request gives an empty array
			// instead of a NegativeArraySizeException.
			return new AppCustomMovie[Math.max(size, 0)];
		}


		// The fields are read back through the setters in exactly the order writeToParcel wrote
		// them.
		public AppCustomMovie createFromParcel(Parcel in) {
			AppCustomMovie a = new AppCustomMovie();
			a.setEnName(in.readString());
			a.setYear(in.readString());
			a.setMvTime(in.readString());
			a.setAudioplayerImagePath(in.readString());
			return a;
		}
	};

}
