package com.ixnevex.newsmodule.fragment.baoliao.model.detail.video;

import android.os.Parcel;

/**
 * One address of a tip-off video as an MP4 file: its url and the title of its definition.
 */
public class Mp4Address extends VodAddress {

    /**
     * No-arg constructor for Gson. url and title come from VodAddress.
     */
    public Mp4Address() {
    }

    protected Mp4Address(Parcel in) {
        super(in);
    }

    /**
     * This CREATOR hides VodAddress.CREATOR, so an unparcelled object stays an Mp4Address. The
     * parent reads the fields.
     */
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
