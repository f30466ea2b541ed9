package com.ixnevex.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One address of a comment's voice recording (NewsCommentItem.audioAddress, a JSON array).
 */
public class AudioAddress implements Parcelable {
    private String url;
    /**
     * duration is kept as text exactly as given, not as a number.
     */
    private String duration;

    public AudioAddress() {
    }

    /**
     * Reads in the order writeToParcel writes, url then duration; changing one order without the
     * other swaps the two values.
     */
    protected AudioAddress(Parcel in) {
        url = in.readString();
        duration = in.readString();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so there are no content flags.
        return 0;
    }

    public static final Creator<AudioAddress> CREATOR = new Creator<AudioAddress>() {
        @Override
        public AudioAddress createFromParcel(Parcel in) {
            return new AudioAddress(in);
        }

        @Override
        public AudioAddress[] newArray(int size) {
            return new AudioAddress[size];
        }
    };
}
