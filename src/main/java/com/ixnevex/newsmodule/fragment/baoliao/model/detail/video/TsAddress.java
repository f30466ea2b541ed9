package com.ixnevex.newsmodule.fragment.baoliao.model.detail.video;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One address of a tip-off video as an HLS (ts) stream: its url and the title of its definition.
 */
public class TsAddress implements Parcelable {
    private String url;
    private String title;

    public TsAddress() {
    }

    protected TsAddress(Parcel in) {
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

    public static final Creator<TsAddress> CREATOR = new Creator<TsAddress>() {
        @Override
        public TsAddress createFromParcel(Parcel in) {
            return new TsAddress(in);
        }

        @Override
        public TsAddress[] newArray(int size) {
            return new TsAddress[size];
        }
    };
}
