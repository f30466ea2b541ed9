/*
 * Pairs one catalog entry with the articles shown under it and makes the pair Parcelable by
 * wrapping both in a Bundle.
 */
package com.ixnevex.model.news;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JingHuaItem implements Parcelable {


    public CatalogItem catalogItem = new CatalogItem();

    public List<ArticleItem> articleItems = new ArrayList<>();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


        Bundle bundle = new Bundle();
        bundle.putParcelable("catalog", catalogItem);
        // The cast only checks at runtime that articleItems is an ArrayList; any other List
        // implementation throws ClassCastException here.
        bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) articleItems);


        dest.writeBundle(bundle);
    }

    public static final Creator<JingHuaItem> CREATOR = new Creator<JingHuaItem>() {
        @Override
        public JingHuaItem[] newArray(int size) {
            return new JingHuaItem[size];
        }

        @Override
        public JingHuaItem createFromParcel(Parcel source) {
            JingHuaItem obj = new JingHuaItem();

            // The class loader is passed so the Bundle can recreate the CatalogItem and article
            // objects when their values are unparcelled.
            Bundle bundle = source.readBundle(JingHuaItem.class.getClassLoader());
            obj.catalogItem = bundle.getParcelable("catalog");
            obj.articleItems = bundle.getParcelableArrayList("list");


            return obj;
        }
    };


}
