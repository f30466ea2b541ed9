package com.veldetro.project.gxapp.model.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The catalogue a module screen was opened for: its id and catalogue type.
 */
public class NavigateBean implements Parcelable {
    private int id;
    private int category;

    /**
     * Leaves id and category at 0 until set.
     */
    public NavigateBean() {
    }

    /**
     * Reads must follow writeToParcel's order, id then category; swapping either side silently
     * swaps the two values.
     */
    protected NavigateBean(Parcel in) {
        id = in.readInt();
        category = in.readInt();
    }

    /**
     * Android looks up a public static final field named exactly CREATOR when unparcelling;
     * renaming or hiding it breaks reading.
     */
    public static final Creator<NavigateBean> CREATOR = new Creator<NavigateBean>() {
        @Override
        public NavigateBean createFromParcel(Parcel in) {
            return new NavigateBean(in);
        }

        @Override
        public NavigateBean[] newArray(int size) {
            return new NavigateBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(category);
    }
}
