// Plain stand-in for service PGC FlyLive SDK (com.pgc.flive, flylive.stream) for this app: a live room.
package com.pgc.flive.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Room implements Parcelable {
    private String room_id;
    private String room_name;
    private String room_pic;

    public Room() {
    }

    protected Room(Parcel in) {
        room_id = in.readString();
        room_name = in.readString();
        room_pic = in.readString();
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getRoom_pic() {
        return room_pic;
    }

    public void setRoom_pic(String room_pic) {
        this.room_pic = room_pic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(room_id);
        dest.writeString(room_name);
        dest.writeString(room_pic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Room> CREATOR = new Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel source) {
            return new Room(source);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };
}
