/*
 * Describes one city-level navigation item: ids, city name and nid, category, style, an ad catalog
 * and a style_other block. It converts to and from JSON with fastjson and copies through Parcels.
 * Static helpers pick an Address field by region level and find the item whose city name matches a
 * given city. The city getters and setters replace null or empty values with an empty string.
 */
package com.ixnevex.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.Address;
import com.lidroid.xutils.db.annotation.Id;
import com.ixnevex.reslib.enums.AfpAdCatalog;
import com.ixnevex.reslib.enums.StyleOther;

import java.io.Serializable;
import java.util.List;

/**
 * 百度LBS定位
 */
public class LBSItem implements Parcelable ,Cloneable ,Serializable{
    @Id
    public String navigateId;
    public String city_nid;
    public String city_name;
    public String category;
    public int style;
    public String name;
    protected AfpAdCatalog ad;
    /**上面栏目*/
    public StyleOther style_other;

    public AfpAdCatalog getAd() {
        return ad;
    }

    public void setAd(AfpAdCatalog ad) {
        this.ad = ad;
    }

    public StyleOther getStyle_other() {
        return style_other;
    }

    public void setStyle_other(StyleOther style_other) {
        this.style_other = style_other;
    }

    /**
     * Navigate ID
     * @return
     */
    public String getNavigateId() {
        return navigateId;
    }

    public void setNavigateId(String navigateId) {
        this.navigateId = navigateId;
    }


    //name
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * city_name 如果没有使用空白字符串代替，防止出现null
     * @return
     */
    public String getCity_name() {
        // Normalizes on read, so a value assigned straight to the public field still comes back as
        // "" rather than null. For example, a null city_name returns "" and stays "".
        if (TextUtils.isEmpty(city_name)){
            city_name="";
        }
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
        if (TextUtils.isEmpty(this.city_name)){
            this.city_name="";
        }
    }

    /**
     * city_nid 如果没有使用空白字符串代替，防止出现null
     * @return
     */
    public String getCity_nid() {
        if (TextUtils.isEmpty(city_nid)){
            city_nid="";
        }
        return city_nid;
    }

    public void setCity_nid(String city_nid) {
        this.city_nid = city_nid;
        if (TextUtils.isEmpty(this.city_nid)){
            this.city_nid="";
        }
    }

    //category
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    //style
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }


    @Override
    public String toString() {
        // Returns this item as a JSON string via fastjson, usable as input to parse.
        return JSONObject.toJSONString(this);
    }

    public static LBSItem parse(String json) {
        // Any parse failure, such as malformed JSON, yields null instead of throwing, so callers
        // must null-check the result.
        try {
            return JSONObject.parseObject(json,LBSItem.class);
        }catch (Exception e){
            return null;
        }
    }


    /**
     * TYPE_DEFAULT equals TYPE_CITY (2), so the default region is the city level.
     */
    public static final int TYPE_DEFAULT =2;
    public static final int TYPE_PROVINCE =1;
    public static final int TYPE_CITY =2;
    public static final int TYPE_DISTRICT =3;

    /**
     * 通过定位类型获取不同城市 region跟地区方法
     * @param address
     * @param region
     * @return
     */
    public static String getLBSCityName(Address address, int region){
        // Unknown region values fall back to the city; for example, region 0 or 4 returns
        // address.city.
        switch (region){
            case TYPE_PROVINCE: return address.province;
            case TYPE_CITY: return address.city;
            case TYPE_DISTRICT: return address.district;
            default:return address.city;
        }
    }

    /**
     * Returns the first item whose city name equals currentCity exactly (case-sensitive). Returns
     * null when currentCity is null or empty, or when nothing matches.
     */
    public static LBSItem matchCityFromList(List<LBSItem> items,String currentCity){
        if (TextUtils.isEmpty(currentCity)){
            return null;
        }
        for (LBSItem item : items) {
            // getCity_name turns a null name into an empty string, so this equals never runs on a
            // null receiver.
            if (item.getCity_name().equals(currentCity)) {
                return item;
            }
        }
        return null;
    }
    public LBSItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.navigateId);
        dest.writeString(this.city_nid);
        dest.writeString(this.city_name);
        dest.writeString(this.category);
        dest.writeInt(this.style);
        dest.writeString(this.name);
        // ad and style_other are written as nested Parcelables, which allows null values. The
        // constructor reads each back with its own class loader.
        dest.writeParcelable(this.ad, flags);
        dest.writeParcelable(this.style_other, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. City fields are not normalized
     * here, so they may hold null until a getter runs.
     */
    protected LBSItem(Parcel in) {
        this.navigateId = in.readString();
        this.city_nid = in.readString();
        this.city_name = in.readString();
        this.category = in.readString();
        this.style = in.readInt();
        this.name = in.readString();
        this.ad = in.readParcelable(AfpAdCatalog.class.getClassLoader());
        this.style_other = in.readParcelable(StyleOther.class.getClassLoader());
    }

    public static final Parcelable.Creator<LBSItem> CREATOR = new Parcelable.Creator<LBSItem>() {
        public LBSItem createFromParcel(Parcel source) {
            return new LBSItem(source);
        }

        public LBSItem[] newArray(int size) {
            return new LBSItem[size];
        }
    };
}
