/*
 * Navigation bar background setting: a type tag saying whether color or img applies, plus those
 * two string values. The whole object is passed between components as a Parcelable.
 */
package com.ixnevex.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NavBarBackground implements Parcelable{

    /**
     * color : #fffff
     * img : 导航图片
     * type : 类型
     */

    private String color;
    private String img;
    /**
     * Type codes are strings, so checks against type need equals; for example,
     * "1".equals(getType()) selects the color case.
     */
    private String type;
    //色值类型
    public static final String COLOR="1";
    //图片类型
    public static final String IMG="2";

    public void setColor(String color){
        this.color = color;
    }
    public String getColor(){
        return this.color;
    }
    public void setImg(String img){
        this.img = img;
    }
    public String getImg(){
        return this.img;
    }
    public void setType(String type){
        this.type = type;
    }
    public String getType(){
        return this.type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order color, img, type must match the Parcel constructor. Null strings survive the
        // round trip as null.
        dest.writeString(this.color);
        dest.writeString(this.img);
        dest.writeString(this.type);
    }

    public NavBarBackground() {
    }

    protected NavBarBackground(Parcel in) {
        this.color = in.readString();
        this.img = in.readString();
        this.type = in.readString();
    }

    public static final Creator<NavBarBackground> CREATOR = new Creator<NavBarBackground>() {
        public NavBarBackground createFromParcel(Parcel source) {
            return new NavBarBackground(source);
        }

        public NavBarBackground[] newArray(int size) {
            return new NavBarBackground[size];
        }
    };
}
