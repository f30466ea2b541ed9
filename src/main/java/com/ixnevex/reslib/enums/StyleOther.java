/*
 * Holds three integer layout values for the style_other field: spacing width, spacing height and
 * distance. It carries them across Android Parcels. A Parcel stores values by position, not by
 * name. writeToParcel and the Parcel constructor therefore have to keep the same field order.
 */
package com.ixnevex.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 这是style_other字段
 */
public class StyleOther implements Parcelable {

    public static final int OtherStyle = 51;

    protected int spacing_width;
    protected int spacing_height;
    protected int distance;//距离

    public int getSpacing_width() {
        return spacing_width;
    }

    public void setSpacing_width(int spacing_width) {
        this.spacing_width = spacing_width;
    }

    public int getSpacing_height() {
        return spacing_height;
    }

    public void setSpacing_height(int spacing_height) {
        this.spacing_height = spacing_height;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes width, then height, then distance. The Parcel constructor reads them back in that
     * order, so adding a field means changing both methods the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.spacing_width);
        dest.writeInt(this.spacing_height);
        dest.writeInt(this.distance);
    }

    public StyleOther() {
    }

    /**
     * Reads the three ints in write order; swapping two of these lines would silently exchange
     * width and height.
     */
    protected StyleOther(Parcel in) {
        this.spacing_width = in.readInt();
        this.spacing_height = in.readInt();
        this.distance = in.readInt();
    }

    public static final Parcelable.Creator<StyleOther> CREATOR = new Parcelable.Creator<StyleOther>() {
        public StyleOther createFromParcel(Parcel source) {
            return new StyleOther(source);
        }

        public StyleOther[] newArray(int size) {
            return new StyleOther[size];
        }
    };
}
