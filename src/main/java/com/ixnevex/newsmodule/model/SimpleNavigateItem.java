/*
 * Navigation tab entry holding only an index and a name. It can be passed through an Android
 * Parcel, and it supplies its name as the adapter title.
 */
package com.ixnevex.newsmodule.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnevex.assembly.adapter.IAdapterTitle;

/**
 * 只含有index和name的导航滑动内容
 *
 */
public class SimpleNavigateItem implements Parcelable, IAdapterTitle {
    public int index = 0;
    public String name;

    public static Creator<SimpleNavigateItem> CREATOR = new Creator<SimpleNavigateItem>() {
        @Override
        public SimpleNavigateItem[] newArray(int size) {
            return new SimpleNavigateItem[size];
        }

        @Override
        public SimpleNavigateItem createFromParcel(Parcel parcel) {
            SimpleNavigateItem item = new SimpleNavigateItem();
            item.index = parcel.readInt();
            item.name = parcel.readString();
            return item;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(index);
        parcel.writeString(name);
    }

    @Override
    public CharSequence getTitle() {
        return name;
    }
}
