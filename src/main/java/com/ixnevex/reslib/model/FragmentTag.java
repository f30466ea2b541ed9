/*
 * Tags a fragment with a random UUID string and an index, and passes both through Parcels.
 */
package com.ixnevex.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class FragmentTag implements Parcelable {
    /**
     * Each new instance gets a fresh random id. The Parcel constructor then overwrites it with the
     * saved one, so a restored tag keeps its identity.
     */
    public String TagID= UUID.randomUUID().toString();
    public int index;



    public FragmentTag() {
    }

    protected FragmentTag(Parcel in) {
        this.TagID = in.readString();
        this.index = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TagID);
        dest.writeInt(this.index);
    }

    public static final Creator<FragmentTag> CREATOR = new Creator<FragmentTag>() {
        public FragmentTag createFromParcel(Parcel source) {
            return new FragmentTag(source);
        }

        public FragmentTag[] newArray(int size) {
            return new FragmentTag[size];
        }
    };
}
