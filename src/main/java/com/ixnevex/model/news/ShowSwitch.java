/*
 * Five display flags that can travel in a Parcel, each stored as one byte.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowSwitch implements Parcelable {
    public boolean allowShowHitCount;//是否显示点击量
    public boolean allowShowInteractionCount;//是否显示互动量
    public boolean allowShowPublishDate;//是否显示发布日期
    public boolean allowShowSource;//是否显示发布者即来源
    public boolean allowShowComment;//评论 投票

    /**
     * All flags start false. No JSON parsing happens here, so callers set the public fields
     * directly.
     */
    public ShowSwitch() {
    }

    /**
     * Reads the five bytes in the order writeToParcel writes them; any nonzero byte becomes true.
     */
    protected ShowSwitch(Parcel in) {
        allowShowHitCount = in.readByte() != 0;
        allowShowInteractionCount = in.readByte() != 0;
        allowShowPublishDate = in.readByte() != 0;
        allowShowSource = in.readByte() != 0;
        allowShowComment = in.readByte() != 0;
    }

    public static final Creator<ShowSwitch> CREATOR = new Creator<ShowSwitch>() {
        @Override
        public ShowSwitch createFromParcel(Parcel in) {
            return new ShowSwitch(in);
        }

        @Override
        public ShowSwitch[] newArray(int size) {
            return new ShowSwitch[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false. This order must stay identical to the parcel
        // constructor.
        dest.writeByte((byte) (allowShowHitCount ? 1 : 0));
        dest.writeByte((byte) (allowShowInteractionCount ? 1 : 0));
        dest.writeByte((byte) (allowShowPublishDate ? 1 : 0));
        dest.writeByte((byte) (allowShowSource ? 1 : 0));
        dest.writeByte((byte) (allowShowComment ? 1 : 0));
    }
}
