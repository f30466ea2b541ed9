/*
 * Carries a single ad position id between Android components as a Parcel, or through Java
 * serialization. writeToParcel and the Parcel constructor must write and read fields in the same
 * order, so a new field has to be added to both.
 */
package com.ixnevex.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 广告详情
 */

public class AfpAdCatalog implements Parcelable,Serializable {

    public int position_id;

    public int getPosition_id() {
        return position_id;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position_id);
    }

    public AfpAdCatalog() {
    }

    protected AfpAdCatalog(Parcel in) {
        this.position_id = in.readInt();
    }

    /**
     * Android finds this static CREATOR by name when it rebuilds the object from a Parcel.
     */
    public static final Parcelable.Creator<AfpAdCatalog> CREATOR = new Parcelable.Creator<AfpAdCatalog>() {
        @Override
        public AfpAdCatalog createFromParcel(Parcel source) {
            return new AfpAdCatalog(source);
        }

        @Override
        public AfpAdCatalog[] newArray(int size) {
            return new AfpAdCatalog[size];
        }
    };
}
