package com.veldetro.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video on the device picked for upload: its file path, title and length.
 */
public class VideoInfo implements Parcelable {
    private String path;
    private String title;
    /**
     * 0 for an instance built with the no-argument constructor.
     */
    private long duration;

    /**
     * Leaves path and title null and duration 0.
     */
    public VideoInfo() {
    }

    public VideoInfo(String path, String title, long duration) {
        this.path = path;
        this.title = title;
        this.duration = duration;
    }

    /**
     * Reads must follow writeToParcel's order: path, title, duration. A null string written comes
     * back null.
     */
    protected VideoInfo(Parcel in) {
        path = in.readString();
        title = in.readString();
        duration = in.readLong();
    }

    /**
     * Must stay a public static final field named CREATOR for Android to unparcel this class.
     */
    public static final Creator<VideoInfo> CREATOR = new Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel in) {
            return new VideoInfo(in);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(title);
        dest.writeLong(duration);
    }
}
