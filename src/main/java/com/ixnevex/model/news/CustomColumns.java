/*
 * Carries a small set of display settings as strings: a share logo, the dubbing background image
 * and color, the dubbing popup image and its ratio, and a list tag. Fields are set through plain
 * setters and moved between Android components as a Parcelable, where writeToParcel and the Parcel
 * constructor must keep the same order.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomColumns implements Parcelable {
    private String share_logo;//logo
    private String dubbing_beijingtu;//配音背景图
    private String dubbing_beijingse;//配音背景色
    private String dubbing_dankuangtu;//弹框图片
    private String dubbing_dankuangtubili;//弹框图片比列
    private String listTag;

    public String getDubbing_beijingtu() {
        return dubbing_beijingtu;
    }

    public void setDubbing_beijingtu(String dubbing_beijingtu) {
        this.dubbing_beijingtu = dubbing_beijingtu;
    }

    public String getDubbing_beijingse() {
        return dubbing_beijingse;
    }

    public void setDubbing_beijingse(String dubbing_beijingse) {
        this.dubbing_beijingse = dubbing_beijingse;
    }

    public String getDubbing_dankuangtu() {
        return dubbing_dankuangtu;
    }

    public void setDubbing_dankuangtu(String dubbing_dankuangtu) {
        this.dubbing_dankuangtu = dubbing_dankuangtu;
    }

    public String getDubbing_dankuangtubili() {
        return dubbing_dankuangtubili;
    }

    public void setDubbing_dankuangtubili(String dubbing_dankuangtubili) {
        this.dubbing_dankuangtubili = dubbing_dankuangtubili;
    }

    public String getShare_logo() {
        return share_logo;
    }

    public void setShare_logo(String share_logo) {
        this.share_logo = share_logo;
    }


    public String getListTag() {
        return listTag;
    }

    public void setListTag(String listTag) {
        this.listTag = listTag;
    }

    public CustomColumns() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order, listTag first and then share_logo, differs from the field declaration
     * order; what matters is that the Parcel constructor reads in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.listTag);
        dest.writeString(this.share_logo);
        // Background color is written before the background image, and the reader expects the
        // same; swapping only one side would put the color into the image field and the image into
        // the color field.
        dest.writeString(this.dubbing_beijingse);
        dest.writeString(this.dubbing_beijingtu);
        dest.writeString(this.dubbing_dankuangtu);
        dest.writeString(this.dubbing_dankuangtubili);
    }

    /**
     * Mirrors writeToParcel read for read; all six values are strings, so a mismatch would not
     * fail but would silently swap values.
     */
    protected CustomColumns(Parcel in) {
        this.listTag = in.readString();
        this.share_logo = in.readString();
        this.dubbing_beijingse = in.readString();
        this.dubbing_beijingtu = in.readString();
        this.dubbing_dankuangtu = in.readString();
        this.dubbing_dankuangtubili = in.readString();
    }

    public static final Creator<CustomColumns> CREATOR = new Creator<CustomColumns>() {
        @Override
        public CustomColumns createFromParcel(Parcel source) {
            return new CustomColumns(source);
        }

        @Override
        public CustomColumns[] newArray(int size) {
            return new CustomColumns[size];
        }
    };
}
