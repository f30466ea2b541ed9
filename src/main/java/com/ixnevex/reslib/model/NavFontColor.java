/*
 * Nav font color setting: a color string and a float transparency. Both are carried through
 * Parcels, color first and transparency second.
 */
package com.ixnevex.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NavFontColor implements Parcelable{

    /**
     * color : #fff
     * transparency : 0.1
     */

    private String color;
    /**
     * Defaults to 0.0 when never set, since float fields start at zero; the field notes show 0.1
     * as a sample value.
     */
    private float transparency;

    public void setColor(String color){
        this.color = color;
    }
    public String getColor(){
        return this.color;
    }
    public void setTransparency(float transparency){
        this.transparency = transparency;
    }
    public float getTransparency(){
        return this.transparency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.color);
        dest.writeFloat(this.transparency);
    }

    public NavFontColor() {
    }

    /**
     * Reads color and then the float, matching writeToParcel; reading the float first would
     * misinterpret the string data.
     */
    protected NavFontColor(Parcel in) {
        this.color = in.readString();
        this.transparency = in.readFloat();
    }

    public static final Parcelable.Creator<NavFontColor> CREATOR = new Parcelable.Creator<NavFontColor>() {
        public NavFontColor createFromParcel(Parcel source) {
            return new NavFontColor(source);
        }

        public NavFontColor[] newArray(int size) {
            return new NavFontColor[size];
        }
    };
}
