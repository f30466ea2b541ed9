package com.ixnevex.newsmodule.fragment.baoliao.model.detail.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One address of a tip-off video as an MP4 file: its url and the title of its definition.
 */
public class Mp4Address implements Parcelable {
    private String url;
    private String title;

    public Mp4Address() {
    }

    protected Mp4Address(Parcel in) {
        url = in.readString();
        title = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Mp4Address> CREATOR = new Creator<Mp4Address>() {
        @Override
        public Mp4Address createFromParcel(Parcel in) {
            return new Mp4Address(in);
        }

        @Override
        public Mp4Address[] newArray(int size) {
            return new Mp4Address[size];
        }
    };
}
