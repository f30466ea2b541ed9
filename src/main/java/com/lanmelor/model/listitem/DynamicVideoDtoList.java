package com.lanmelor.model.listitem;

import android.os.Parcel;
import android.os.Parcelable;

/** One video of a self-media post: its poster image and its address. */
public class DynamicVideoDtoList implements Parcelable {
    private String poster;
    private String videoUrl;

    public DynamicVideoDtoList() {
    }

    protected DynamicVideoDtoList(Parcel in) {
        poster = in.readString();
        videoUrl = in.readString();
    }

    public static final Creator<DynamicVideoDtoList> CREATOR = new Creator<DynamicVideoDtoList>() {
        @Override
        public DynamicVideoDtoList createFromParcel(Parcel in) {
            return new DynamicVideoDtoList(in);
        }

        @Override
        public DynamicVideoDtoList[] newArray(int size) {
            return new DynamicVideoDtoList[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poster);
        dest.writeString(videoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
