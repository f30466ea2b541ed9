package com.veldetro.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A camera filter choice: its icon and whether it is picked.
 */
public class FilterBean implements Parcelable {
    private int icon;
    private boolean check;

    public FilterBean(int icon, boolean check) {
        this.icon = icon;
        this.check = check;
    }

    /**
     * Reads in the order writeToParcel writes: icon first, then check as one byte.
     */
    protected FilterBean(Parcel in) {
        icon = in.readInt();
        // Any non-zero byte reads as true.
        check = in.readByte() != 0;
    }

    public static final Creator<FilterBean> CREATOR = new Creator<FilterBean>() {
        @Override
        public FilterBean createFromParcel(Parcel in) {
            return new FilterBean(in);
        }

        @Override
        public FilterBean[] newArray(int size) {
            return new FilterBean[size];
        }
    };

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(icon);
        // Written as one byte, 1 or 0, to match what the parcel constructor reads.
        dest.writeByte((byte) (check ? 1 : 0));
    }
}
