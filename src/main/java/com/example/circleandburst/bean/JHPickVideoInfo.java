package com.example.circleandburst.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video on the phone, as picked for a tip-off.
 */
public class JHPickVideoInfo implements Parcelable {
    private String path;
    private String name;
    private long duration;
    private long size;

    public JHPickVideoInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them: path, name, duration, size.
     * Changing the order on one side only shifts every later field.
     */
    protected JHPickVideoInfo(Parcel in) {
        path = in.readString();
        name = in.readString();
        duration = in.readLong();
        size = in.readLong();
    }

    /**
     * Android looks up this CREATOR to rebuild the object from a Parcel, for example when it
     * travels in an Intent or Bundle.
     */
    public static final Creator<JHPickVideoInfo> CREATOR = new Creator<JHPickVideoInfo>() {
        @Override
        public JHPickVideoInfo createFromParcel(Parcel in) {
            return new JHPickVideoInfo(in);
        }

        @Override
        public JHPickVideoInfo[] newArray(int size) {
            return new JHPickVideoInfo[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(duration);
        dest.writeLong(size);
    }
}
