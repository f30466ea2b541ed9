/*
 * Holds one catalog (column) entry of the news model: its ids, names, style and icon data, LBS map
 * entries, ad and style settings, and an optional nested list of child entries of the same type.
 * Values are filled through plain setters and read back through getters. The entry can also travel
 * between Android components as a Parcelable; the constructor that reads a Parcel and
 * writeToParcel must handle exactly the same fields in exactly the same order. Through
 * IAdapterTitle, getTitle hands the entry name to list adapters. clone gives a shallow copy whose
 * lists and nested objects stay shared with the original.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnevex.assembly.adapter.IAdapterTitle;
import com.ixnevex.interactsdk.model.Ambush;
import com.ixnevex.reslib.enums.AfpAdCatalog;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.enums.StyleOther;
import com.ixnevex.reslib.model.LBSItem;

import java.util.ArrayList;

/**
 * Implementing Cloneable is what lets clone rely on Object.clone; equals is not overridden, so
 * together with hashCode both stay identity-based.
 */
public class CatalogItem implements Parcelable, Cloneable, IAdapterTitle {

    private String catid;//栏目id
    private int catalogStyle;//栏目
    private String iconurl;//图片路径
    private String catname;//栏目名称
    private String description;//描述
    private String parentId;// 父ID
    private String childids;//子栏目ID
    private boolean havechildren;//是否有子栏目
    protected String catalog_type;//栏目类型:360为360度，lbs为lbs，live为直播单点，vlive为直播多点，av,artical
    protected String catalogCode;//栏目key
    protected String logo;//logo
    //360的二层栏目列表
    ArrayList<CatalogItem> catalogItems;

    public String lbsNavigateDataId;//第四个栏目显示列表的id
    protected StyleOther styleOther;//样式
    protected AfpAdCatalog afpAdCatalog;//广告
    protected int snavigate_type;//lbs三级导航id
    protected int lbs_ide;//地图标示
    protected LBSItem lbsItem;//LBS单个地图
    protected ArrayList<LBSItem> lbsItemList;//lbs列表
    public ArrayList<Ambush> ambushArrayList; //伏笔小图标

    protected String three_navigate_string;//lbs第三栏目标题
    protected int icon_width;//icon宽
    protected int icon_height;//icon高
    /**
     * Starts as an empty list, but setIcon or unparcelling a null list can leave it null, so
     * callers should not assume a non-null value.
     */
    protected ArrayList<String> icon = new ArrayList<>();

    private Navigate navigate;

    private int is_second_navigate;

    public int getIs_second_navigate() {
        return is_second_navigate;
    }

    public void setIs_second_navigate(int is_second_navigate) {
        this.is_second_navigate = is_second_navigate;
    }

    public Navigate getNavigate() {
        return navigate;
    }

    public void setNavigate(Navigate navigate) {
        this.navigate = navigate;
    }

    public ArrayList<String> getIcon() {
        return icon;
    }

    public void setIcon(ArrayList<String> icon) {
        this.icon = icon;
    }

    public int getIcon_width() {
        return icon_width;
    }

    public void setIcon_width(int icon_width) {
        this.icon_width = icon_width;
    }

    public int getIcon_height() {
        return icon_height;
    }

    public void setIcon_height(int icon_height) {
        this.icon_height = icon_height;
    }

    public String getThree_navigate_string() {
        return three_navigate_string;
    }

    public void setThree_navigate_string(String three_navigate_string) {
        this.three_navigate_string = three_navigate_string;
    }

    public ArrayList<CatalogItem> getCatalogItems() {
        return catalogItems;
    }

    public void setCatalogItems(ArrayList<CatalogItem> catalogItems) {
        this.catalogItems = catalogItems;
    }

    public String getLbsNavigateDataId() {
        return lbsNavigateDataId;
    }

    public void setLbsNavigateDataId(String lbsNavigateDataId) {
        this.lbsNavigateDataId = lbsNavigateDataId;
    }

    public StyleOther getStyleOther() {
        return styleOther;
    }

    public void setStyleOther(StyleOther styleOther) {
        this.styleOther = styleOther;
    }

    public AfpAdCatalog getAfpAdCatalog() {
        return afpAdCatalog;
    }

    public void setAfpAdCatalog(AfpAdCatalog afpAdCatalog) {
        this.afpAdCatalog = afpAdCatalog;
    }

    public int getSnavigate_type() {
        return snavigate_type;
    }

    public void setSnavigate_type(int snavigate_type) {
        this.snavigate_type = snavigate_type;
    }

    public int getLbs_ide() {
        return lbs_ide;
    }

    public void setLbs_ide(int lbs_ide) {
        this.lbs_ide = lbs_ide;
    }

    public ArrayList<LBSItem> getLbsItemList() {
        return lbsItemList;
    }

    public void setLbsItemList(ArrayList<LBSItem> lbsItemList) {
        this.lbsItemList = lbsItemList;
    }

    public LBSItem getLbsItem() {
        return lbsItem;
    }

    public void setLbsItem(LBSItem lbsItem) {
        this.lbsItem = lbsItem;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCatalogCode() {
        return catalogCode;
    }

    public void setCatalogCode(String catalogCode) {
        this.catalogCode = catalogCode;
    }

    public ArrayList<Ambush> getAmbushArrayList() {
        return ambushArrayList;
    }

    public void setAmbushArrayList(ArrayList<Ambush> ambushArrayList) {
        this.ambushArrayList = ambushArrayList;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public int getCatalogStyle() {
        return catalogStyle;
    }

    public void setCatalogStyle(int catalogStyle) {
        this.catalogStyle = catalogStyle;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getCatname() {
        return catname;
    }

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getChildids() {
        return childids;
    }

    public void setChildids(String childids) {
        this.childids = childids;
    }

    public boolean isHavechildren() {
        return havechildren;
    }

    public void setHavechildren(boolean havechildren) {
        this.havechildren = havechildren;
    }

    public String getCatalog_type() {
        return catalog_type;
    }

    public void setCatalog_type(String catalog_type) {
        this.catalog_type = catalog_type;
    }


    public CatalogItem() {
    }


    /**
     * Rebuilds an entry from a Parcel written by writeToParcel; each read must line up one to one
     * with a write there, because a Parcel carries no field names and a single missing or
     * reordered read shifts every later value.
     */
    protected CatalogItem(Parcel in) {
        catid = in.readString();
        catalogStyle = in.readInt();
        iconurl = in.readString();
        catname = in.readString();
        description = in.readString();
        parentId = in.readString();
        childids = in.readString();
        // The flag travels as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        havechildren = in.readByte() != 0;
        catalog_type = in.readString();
        catalogCode = in.readString();
        logo = in.readString();
        // Child entries are rebuilt with this class's own CREATOR, so a whole tree of nested
        // catalogs is restored recursively; a list written as null comes back as null rather than
        // empty.
        catalogItems = in.createTypedArrayList(CatalogItem.CREATOR);
        lbsNavigateDataId = in.readString();
        // Each nested Parcelable is read with the class loader of its declared type so the Parcel
        // can find that class; a null written on the other side reads back as null.
        styleOther = in.readParcelable(StyleOther.class.getClassLoader());
        afpAdCatalog = in.readParcelable(AfpAdCatalog.class.getClassLoader());
        snavigate_type = in.readInt();
        lbs_ide = in.readInt();
        lbsItem = in.readParcelable(LBSItem.class.getClassLoader());
        lbsItemList = in.createTypedArrayList(LBSItem.CREATOR);
        ambushArrayList = in.createTypedArrayList(Ambush.CREATOR);
        three_navigate_string = in.readString();
        icon_width = in.readInt();
        icon_height = in.readInt();
        // A null icon list written by writeStringList comes back as null here, replacing the empty
        // list the field starts with.
        icon = in.createStringArrayList();
        navigate = in.readParcelable(Navigate.class.getClassLoader());
        is_second_navigate = in.readInt();
    }

    /**
     * Factory that the Android Parcel machinery uses to recreate entries, including the nested
     * children read through createTypedArrayList.
     */
    public static final Creator<CatalogItem> CREATOR = new Creator<CatalogItem>() {
        @Override
        public CatalogItem createFromParcel(Parcel in) {
            return new CatalogItem(in);
        }

        @Override
        public CatalogItem[] newArray(int size) {
            return new CatalogItem[size];
        }
    };

    /**
     * Returns a shallow copy made by Object.clone: primitive and String fields are copied, but
     * catalogItems, the LBS lists, ambushArrayList, icon and the nested style, ad, LBS and
     * navigate objects are shared with the original, so changing a list on one changes it on both.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if super.clone throws; the stack trace is printed and the same instance is
        // returned, so in that case the caller gets no separate copy.
        return this;
    }

    /**
     * Delegates to Object.hashCode, so the hash reflects object identity, not field values; two
     * entries with the same catid still hash differently.
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Zero signals that the parcelled data carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 26 fields in the order the Parcel constructor reads them; when adding a field,
     * put its write and its matching read at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(catid);
        dest.writeInt(catalogStyle);
        dest.writeString(iconurl);
        dest.writeString(catname);
        dest.writeString(description);
        dest.writeString(parentId);
        dest.writeString(childids);
        dest.writeByte((byte) (havechildren ? 1 : 0));
        dest.writeString(catalog_type);
        dest.writeString(catalogCode);
        dest.writeString(logo);
        // writeTypedList calls writeToParcel on each child, so any nesting depth goes through this
        // same method; a null list is written so that it reads back as null.
        dest.writeTypedList(catalogItems);
        dest.writeString(lbsNavigateDataId);
        dest.writeParcelable(styleOther, flags);
        dest.writeParcelable(afpAdCatalog, flags);
        dest.writeInt(snavigate_type);
        dest.writeInt(lbs_ide);
        dest.writeParcelable(lbsItem, flags);
        dest.writeTypedList(lbsItemList);
        dest.writeTypedList(ambushArrayList);
        dest.writeString(three_navigate_string);
        dest.writeInt(icon_width);
        dest.writeInt(icon_height);
        dest.writeStringList(icon);
        dest.writeParcelable(navigate, flags);
        dest.writeInt(is_second_navigate);
    }

    /**
     * Adapters that show an IAdapterTitle display the entry's catname; a null catname gives a null
     * title.
     */
    @Override
    public CharSequence getTitle() {
        return getCatname();
    }

}
