package com.ixnevex.newsmodule.fragment.baoliao.model.detail.video;

import android.os.Parcel;

/**
 * One address of a tip-off video as an HLS (ts) stream: its url and the title of its definition.
 */
public class TsAddress extends VodAddress {

    /**
     * No-arg constructor for Gson. url and title come from VodAddress.
     */
    public TsAddress() {
    }

    protected TsAddress(Parcel in) {
        super(in);
    }

    /**
     * This CREATOR hides VodAddress.CREATOR, so an unparcelled object stays a TsAddress. The
     * parent reads the fields.
     */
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
