/*
 * Models a navigation column and its child columns so they can be passed between Android
 * components with Parcel and also serialized or shallow-cloned. Navigate holds the column's
 * display settings, map items, ad lists and nested style objects. The nested CategoryChildren
 * holds one child column; it can contain its own children, forming a tree, and can point back to
 * its parent Navigate. Both classes implement ICatalogNav, so callers can read ids, names,
 * categories, map data and ads through one interface, and getNavigate returns the top-level column
 * from either. In each class the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.ixnevex.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixnevex.interactsdk.model.Ambush;
import com.ixnevex.reslib.interfaces.ICatalogNav;
import com.ixnevex.reslib.model.LBSItem;
import com.ixnevex.reslib.model.NavBarBackground;
import com.ixnevex.reslib.model.NavFontColor;
import com.ixnevex.reslib.model.Top_bar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Navigate implements Parcelable, Serializable, ICatalogNav, Cloneable {
    /**
     * 导航栏背景图片
     */
    public String category;
    /**
     * 二级栏目
     */
    public List<CategoryChildren> categoryChildren;
    /**
     * 动画效果
     */
    private int special_effect= 0;
    /**
     * 动画图片
     */
    private String special_effect_icon;
    /**
     * 更多栏目logo
     */
    private String more_navigate_logo;
    /**
     * 图标
     */
    public ArrayList<String> icon = new ArrayList<>();
    /**
     * id
     */
    public String id;
    /**
     * 是否大图标
     */
    public boolean isBigIco;
    /**
     * 唯一标识
     */
    public String name;
    /**
     * 导航栏目名称
     */
    public String sname;
    /**
     * 栏目样式类型 (0 导航无 非0 有导航  )
     */
    public int style;
    /*
    * 地图
    * */
    public LBSItem lbsItem;
    /*
  * 地图列表
  * */
    public ArrayList<LBSItem> lbsItemList;
    /**
     * Starts at -1 for a column built with the no-arg constructor. The Parcel constructor
     * overwrites it with the written value, so -1 survives a round trip only if it was still -1
     * when written.
     */
    public int lbs_ide=-1;
    /*
    * 是否需要显示header
    * */
    private int is_home;
    /**
     * Written with writeParcelable, which records the class name, so a null top bar is read back
     * as null rather than as an empty object.
     */
    private Top_bar top_bar;
    /*
    * 是否需要显示二级导航
    * */
    private int is_second_navigate;
    /*
    * 搜索框是否带有panel_bar转态
    * */
    private int is_top_bar;
    /*
     * 字体选中样式
     * */
    private NavFontColor font_selected;
    /*
     * 字体未选中
     * */
    private NavFontColor font_unselect;
    /*
    * 导航栏背景
    * */
    private NavBarBackground top_background;
    /*
    * 栏目背景
    * */
    private  NavBarBackground bottom_background;
    /*
    *中国当代 国国当美 tag
    * */
    private String quanguodangmei_tag;
    /*
    * 地图经纬度
    * */
    private String map_lng_lat;
    /*
    * 地图接口路径
    * */
    public String lbsNavigateDataId;
    /*
    * 栏目类型(只针对默认栏目页) 0默认1新闻,2直播 3点播 4外链 5微站 6供求,7地图,8首页阅读
    * */
    public int snavigate_type;
    /*
    * 插屏广告
    * */
    public ArrayList<Ambush> ambushList;
    /*
    * 习鲁界面
    * */
    public StyleOther styleOther;
    /*
    * 业务广告
    * */
    public  AfpAdCatalog afpAdCatalog;
    /*
    * 文字2及以下颜色
    * * */
    private int system_bar_text_color=0;
    /*
     * 二级导航样式
     * */
    private NavigateTableStyle second_navigate;
    /*
     * 三级导航样式
     * */
    private NavigateTableStyle three_navigate;

    /**
     * Defaults to 0. It is parceled as a plain int right after three_navigate, so this getter
     * returns exactly what was written.
     */
    public int getSystem_bar_text_color() {
        return system_bar_text_color;
    }

    public void setSystem_bar_text_color(int system_bar_text_color) {
        this.system_bar_text_color = system_bar_text_color;
    }

    /**
     * Leaves icon as an empty list, lbs_ide at -1, special_effect and is_back_top at 0, and every
     * other reference null until setters or public fields fill them.
     */
    public Navigate() {
    }

    /**
     * Reads the exact sequence written by writeToParcel below, catid, is_back_top and
     * back_top_icon included even though they are declared at the end of the class. Adding,
     * removing or reordering a read here without the matching write shifts every later value, for
     * example an int being read as a string length.
     */
    public Navigate(Parcel in) {
        category = in.readString();
        // Each child is built by CategoryChildren.CREATOR, which reads that child's own fields and
        // its nested children recursively. A list written as null comes back as null, and an empty
        // list comes back empty.
        categoryChildren = in.createTypedArrayList(CategoryChildren.CREATOR);
        icon = in.createStringArrayList();
        id = in.readString();
        // The boolean travels as a byte: 1 for true and 0 for false on the write side, and any
        // non-zero byte reads as true.
        isBigIco = in.readByte() != 0;
        name = in.readString();
        sname = in.readString();
        style = in.readInt();
        // Passing the class's own loader lets the framework load the class named in the parcel and
        // find its CREATOR, which plain reflection could otherwise fail to do in a separate
        // process.
        lbsItem = in.readParcelable(LBSItem.class.getClassLoader());
        lbsItemList = in.createTypedArrayList(LBSItem.CREATOR);
        lbs_ide = in.readInt();
        is_home = in.readInt();
        top_bar = in.readParcelable(Top_bar.class.getClassLoader());
        is_second_navigate = in.readInt();
        is_top_bar = in.readInt();
        top_background = in.readParcelable(NavBarBackground.class.getClassLoader());
        bottom_background = in.readParcelable(NavBarBackground.class.getClassLoader());
        lbsNavigateDataId = in.readString();
        snavigate_type = in.readInt();
        ambushList = in.createTypedArrayList(Ambush.CREATOR);
        styleOther = in.readParcelable(StyleOther.class.getClassLoader());
        afpAdCatalog = in.readParcelable(AfpAdCatalog.class.getClassLoader());
        special_effect = in.readInt();
        quanguodangmei_tag = in.readString();
        more_navigate_logo = in.readString();
        map_lng_lat = in.readString();
        special_effect_icon = in.readString();
        second_navigate = in.readParcelable(NavigateTableStyle.class.getClassLoader());
        three_navigate = in.readParcelable(NavigateTableStyle.class.getClassLoader());
        system_bar_text_color = in.readInt();;
        catid=in.readString();
        is_back_top = in.readInt();
        back_top_icon = in.readString();
    }

    public int getSpecial_effect() {
        return special_effect;
    }

    public String getSpecial_effect_icon() {
        return special_effect_icon;
    }

    public void setSpecial_effect_icon(String special_effect_icon) {
        this.special_effect_icon = special_effect_icon;
    }

    public void setSpecial_effect(int special_effect) {
        this.special_effect = special_effect;
    }

    public String getMore_navigate_logo() {
        return more_navigate_logo;
    }

    public void setMore_navigate_logo(String more_navigate_logo) {
        this.more_navigate_logo = more_navigate_logo;
    }

    /**
     * Converts the stored int to a boolean: only exactly 1 gives true, so 0, 2 or -1 all give
     * false. The setter still takes the raw int.
     */
    public boolean getIs_back_top() {
        return is_back_top == 1;
    }

    public void setIs_back_top(int is_back_top) {
        this.is_back_top = is_back_top;
    }

    public String getBack_top_icon() {
        return back_top_icon;
    }

    public void setBack_top_icon(String back_top_icon) {
        this.back_top_icon = back_top_icon;
    }

    /**
     * The framework finds this field by reflection when reading a Navigate, either through
     * readParcelable or through createTypedArrayList on a parcel that holds one. newArray sizes
     * arrays for typed array reads.
     */
    public static final Creator<Navigate> CREATOR = new Creator<Navigate>() {
        @Override
        public Navigate createFromParcel(Parcel in) {
            return new Navigate(in);
        }

        @Override
        public Navigate[] newArray(int size) {
            return new Navigate[size];
        }
    };

    /**
     * The write order is the contract with the Parcel constructor above; any new field must be
     * appended here and read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeTypedList(categoryChildren);
        dest.writeStringList(icon);
        dest.writeString(id);
        // Mirrors the read side: true becomes byte 1 and false becomes byte 0.
        dest.writeByte((byte) (isBigIco ? 1 : 0));
        dest.writeString(name);
        dest.writeString(sname);
        dest.writeInt(style);
        dest.writeParcelable(lbsItem,flags);
        dest.writeTypedList(lbsItemList);
        // Written even when it is -1, so the reader always consumes one int here whatever its
        // value.
        dest.writeInt(lbs_ide);
        dest.writeInt(is_home);
        dest.writeParcelable(top_bar,flags);
        dest.writeInt(is_second_navigate);
        dest.writeInt(is_top_bar);
        dest.writeParcelable(top_background,flags);
        dest.writeParcelable(bottom_background,flags);
        dest.writeString(lbsNavigateDataId);
        dest.writeInt(snavigate_type);
        // Uses Ambush's own writeToParcel for each element, and the reader rebuilds them with
        // Ambush.CREATOR.
        dest.writeTypedList(ambushList);
        dest.writeParcelable(styleOther,flags);
        dest.writeParcelable(afpAdCatalog,flags);
        dest.writeInt(special_effect);
        dest.writeString(quanguodangmei_tag);
        dest.writeString(more_navigate_logo);
        dest.writeString(map_lng_lat);
        dest.writeString(special_effect_icon);
        dest.writeParcelable(second_navigate,flags);
        dest.writeParcelable(three_navigate,flags);
        dest.writeInt(system_bar_text_color);
        // These last three fields are appended after system_bar_text_color, matching the final
        // three reads in the Parcel constructor.
        dest.writeString(catid);
        dest.writeInt(is_back_top);
        dest.writeString(back_top_icon);
    }

    public int getIs_home() {
        return is_home;
    }

    public Top_bar getTop_bar() {
        return top_bar;
    }

    public int getIs_second_navigate() {
        return is_second_navigate;
    }

    public int getIs_top_bar() {
        return is_top_bar;
    }

    public NavFontColor getFont_selected() {
        return font_selected;
    }

    public NavFontColor getFont_unselect() {
        return font_unselect;
    }

    public NavBarBackground getTop_background() {
        return top_background;
    }

    public NavBarBackground getBottom_background() {
        return bottom_background;
    }

    public void setIs_home(int is_home) {
        this.is_home = is_home;
    }

    public void setTop_bar(Top_bar top_bar) {
        this.top_bar = top_bar;
    }

    public void setIs_second_navigate(int is_second_navigate) {
        this.is_second_navigate = is_second_navigate;
    }

    public void setIs_top_bar(int is_top_bar) {
        this.is_top_bar = is_top_bar;
    }

    public void setFont_selected(NavFontColor font_selected) {
        this.font_selected = font_selected;
    }

    public void setFont_unselect(NavFontColor font_unselect) {
        this.font_unselect = font_unselect;
    }

    public void setTop_background(NavBarBackground top_background) {
        this.top_background = top_background;
    }

    public void setBottom_background(NavBarBackground bottom_background) {
        this.bottom_background = bottom_background;
    }

    /**
     * Returning 0 tells the framework that this parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    /**
     * One child column in the navigation tree. categoryChildrenList holds deeper levels of the
     * same type, and navigate links back to the owning top-level column once setNavigate is
     * called. Implementing ICatalogNav lets code treat a child and a top-level Navigate the same
     * way when reading ids, map data and ads.
     */
    public static class CategoryChildren implements Serializable, Parcelable,ICatalogNav {
        public String category;
        /**
         * 唯一标识
         */
        public String id;
        /**
         * 导航栏目名称
         */
        public String name;
        /**
         * 栏目样式类型 (0 导航无 非0 有导航  )
         */
        public int style;
        /*
        * 地图
        * */
        public LBSItem lbsItem;
        /*
        * 地图列表
        * */
        public ArrayList<LBSItem> lbsItemList;

        /**
         * Same default as the top-level column: -1 until a value is assigned or read from a
         * parcel.
         */
        public int lbs_ide =-1;
        /*
        * 三级导航
        * */
        public String three_navigate_string;
        /*
        * 跳转业务广告
        * */
        public AfpAdCatalog afpAdCatalog;
        /*
        *宽
        * */
        public int icon_width;
        /*
        *高
        * */
        public int icon_height;
        /*
        * 图标
        * */
        public ArrayList<String> icon=new ArrayList<>();
        /*
        * 子导航
        * */
        public ArrayList<CategoryChildren> categoryChildrenList;
        /*
         * 地图接口路径
         * */
        public String lbsNavigateDataId;
        /*
         * 业务广告
         * */
        public ArrayList<Ambush> ambushList;
        /*
         * 排序id
         * */
        public int orderId;
        /*
        * 当前三级导航是否选中的
        * */
        public int selected;
        /*
         * 栏目类型(只针对默认栏目页) 0默认1新闻,2直播 3点播 4外链 5微站 6供求,7地图,8首页阅读
         * */
        public int snavigate_type;
        /*
         * 习鲁界面
         * */
        public StyleOther styleOther;
        /*
        *二级标识 0为一级菜单，1为二级菜单
        * */
        public  int is_second_navigate;
        /*
        * 二级导航父类
        * */
        public Navigate navigate;


        public CategoryChildren() {
        }

        /**
         * Reads fields in the order of this class's writeToParcel, not in declaration order:
         * style, for example, is read after snavigate_type. Both methods must change together.
         */
        public CategoryChildren(Parcel in) {
            category = in.readString();
            id = in.readString();
            name = in.readString();
            lbsItem = in.readParcelable(LBSItem.class.getClassLoader());
            lbsItemList = in.createTypedArrayList(LBSItem.CREATOR);
            lbs_ide = in.readInt();
            three_navigate_string = in.readString();
            icon_width = in.readInt();
            icon_height = in.readInt();
            icon = in.createStringArrayList();
            // Refers to this class's own CREATOR, so each nested child reads its own children in
            // turn. The depth of the tree is bounded only by what was written.
            categoryChildrenList = in.createTypedArrayList(CREATOR);
            lbsNavigateDataId = in.readString();
            ambushList = in.createTypedArrayList(Ambush.CREATOR);
            orderId = in.readInt();
            selected = in.readInt();
            snavigate_type = in.readInt();
            style = in.readInt();
            styleOther = in.readParcelable(StyleOther.class.getClassLoader());
            afpAdCatalog =in.readParcelable(AfpAdCatalog.class.getClassLoader());

        }

        /**
         * Used both by the framework and directly by Navigate's Parcel constructor and by the
         * recursive list read above.
         */
        public static final Creator<CategoryChildren> CREATOR = new Creator<CategoryChildren>() {
            @Override
            public CategoryChildren createFromParcel(Parcel in) {
                return new CategoryChildren(in);
            }

            @Override
            public CategoryChildren[] newArray(int size) {
                return new CategoryChildren[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here is the contract for the Parcel constructor above; the two must stay
         * matched field for field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(category);
            dest.writeString(id);
            dest.writeString(name);
            dest.writeParcelable(lbsItem,flags);
            dest.writeTypedList(lbsItemList);
            dest.writeInt(lbs_ide);
            dest.writeString(three_navigate_string);
            dest.writeInt(icon_width);
            dest.writeInt(icon_height);
            dest.writeStringList(icon);
            // Each nested child writes itself recursively through this same method, producing the
            // stream that the recursive createTypedArrayList read expects.
            dest.writeTypedList(categoryChildrenList);
            dest.writeString(lbsNavigateDataId);
            dest.writeTypedList(ambushList);
            dest.writeInt(orderId);
            dest.writeInt(selected);
            dest.writeInt(snavigate_type);
            dest.writeInt(style);
            dest.writeParcelable(styleOther,flags);
            dest.writeParcelable(afpAdCatalog,flags);

        }

        public ArrayList<String> getIcon() {
            return icon;
        }

        public String getThree_navigate_string() {
            return three_navigate_string;
        }

        public int getIcon_width() {
            return icon_width;
        }

        public int getIcon_height() {
            return icon_height;
        }

        public ArrayList<CategoryChildren> getCategoryChildrenList() {
            return categoryChildrenList;
        }

        public String getLbsNavigateDataId() {
            return lbsNavigateDataId;
        }

        public void setLbsNavigateDataId(String lbsNavigateDataId) {
            this.lbsNavigateDataId = lbsNavigateDataId;
        }

        public ArrayList<Ambush> getAmbushList() {
            return ambushList;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getSelected() {
            return selected;
        }

        public int getSnavigate_type() {
            return snavigate_type;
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

        /**
         * Stores the parent link that getNavigate returns; until this is called, getNavigate on a
         * child returns null.
         */
        public void setNavigate(Navigate navigate) {
            this.navigate = navigate;
        }

        public Navigate getNavigate() {
            return navigate;
        }

        public int getIs_second_navigate() {
            return is_second_navigate;
        }

        public void setAfpAdCatalog(AfpAdCatalog afpAdCatalog) {
            this.afpAdCatalog = afpAdCatalog;
        }
        /*
        * 四级导航根据这个字段判断是否处理(不同只展示图标，相同展示为分类)
        * */
        @Override
        public String getCategory() {
            return category;
        }

        public LBSItem getLbsItem() {
            return lbsItem;
        }

        public ArrayList<LBSItem> getLbsItemList() {
            return lbsItemList;
        }

        public int getLbs_ide() {
            return lbs_ide;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStyle(int style){
            this.style = style;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStyle(){
            return style;
        }
    }

    /**
     * Object.clone makes a shallow copy: lists such as icon, categoryChildren and ambushList, and
     * nested style objects, are shared with the original, so changing a list through the clone
     * also changes it in the original. Any exception is caught and null is returned, so callers
     * must handle null despite the throws clause.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            return super.clone();
        } catch (Exception e) {
            return null;
        }
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Keeps the caller's list reference as it is, so later changes the caller makes to that list
     * are visible through getCategoryChildren.
     */
    public void setCategoryChildren(List<CategoryChildren> categoryChildren) {
        this.categoryChildren = categoryChildren;
    }

    public boolean isBigIco() {
        return isBigIco;
    }

    public void setBigIco(boolean bigIco) {
        isBigIco = bigIco;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public List<CategoryChildren> getCategoryChildren() {
        return categoryChildren;
    }

    /**
     * Returns the live list, never a copy, so adding to it changes this column's icons directly.
     */
    public ArrayList<String> getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSname() {
        return sname;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Builds a single-line dump; nested objects and lists appear through their own toString
     * output.
     */
    @Override
    public String toString() {
        return "Navigate{" +
                "category='" + category + '\'' +
                ", categoryChildren=" + categoryChildren +
                ", special_effect=" + special_effect +
                ", special_effect_icon='" + special_effect_icon + '\'' +
                ", more_navigate_logo='" + more_navigate_logo + '\'' +
                ", icon=" + icon +
                ", id='" + id + '\'' +
                ", isBigIco=" + isBigIco +
                ", name='" + name + '\'' +
                ", sname='" + sname + '\'' +
                ", style=" + style +
                ", lbsItem=" + lbsItem +
                ", lbsItemList=" + lbsItemList +
                ", lbs_ide=" + lbs_ide +
                ", is_home=" + is_home +
                ", top_bar=" + top_bar +
                ", is_second_navigate=" + is_second_navigate +
                ", is_top_bar=" + is_top_bar +
                ", font_selected=" + font_selected +
                ", font_unselect=" + font_unselect +
                ", top_background=" + top_background +
                ", bottom_background=" + bottom_background +
                ", quanguodangmei_tag='" + quanguodangmei_tag + '\'' +
                ", map_lng_lat='" + map_lng_lat + '\'' +
                ", lbsNavigateDataId='" + lbsNavigateDataId + '\'' +
                ", snavigate_type=" + snavigate_type +
                ", ambushList=" + ambushList +
                ", styleOther=" + styleOther +
                ", afpAdCatalog=" + afpAdCatalog +
                '}';
    }

    /**
     * A top-level column is its own navigate, so code that calls getNavigate on any ICatalogNav
     * reaches the top-level column without checking whether the item is a child.
     */
    @Override
    public Navigate getNavigate() {
        return this;
    }

    public String getQuanguodangmei_tag() {
        return quanguodangmei_tag;
    }

    public void setQuanguodangmei_tag(String quanguodangmei_tag) {
        this.quanguodangmei_tag = quanguodangmei_tag;
    }

    public String getMap_lng_lat() {
        return map_lng_lat;
    }

    public void setMap_lng_lat(String map_lng_lat) {
        this.map_lng_lat = map_lng_lat;
    }
    public int  getSnavigate_type() {
        return snavigate_type;
    }

    public void setSnavigate_type(int snavigate_type) {
        this.snavigate_type = snavigate_type;
    }

    public String getLbsNavigateDataId() {
        return lbsNavigateDataId;
    }
    public void setLbsNavigateDataId(String lbsNavigateDataId) {
        this.lbsNavigateDataId = lbsNavigateDataId;
    }

    /**
     * Returns the stored list reference; it is null if none was set or if a null list was
     * parceled.
     */
    @Override
    public ArrayList<Ambush> getAmbushList() {
        return ambushList;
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
    /**
     * 地图资源
     */
    @Override
    public LBSItem getLbsItem() {
        return lbsItem;
    }

    @Override
    public ArrayList<LBSItem> getLbsItemList() {
        return lbsItemList;
    }

    @Override
    public int getLbs_ide() {
        return lbs_ide;
    }

    public void setLbsItem(LBSItem lbsItem) {
        this.lbsItem = lbsItem;
    }

    public void setLbsItemList(ArrayList<LBSItem> lbsItemList) {
        this.lbsItemList = lbsItemList;
    }

    public void setLbs_ide(int lbs_ide) {
        this.lbs_ide = lbs_ide;
    }

    /*
     * 二级导航样式
     * */
    public NavigateTableStyle getSecond_navigate() {
        return second_navigate;
    }

    public void setSecond_navigate(NavigateTableStyle second_navigate) {
        this.second_navigate = second_navigate;
    }
    /*
     * 三级导航样式
     * */
    public NavigateTableStyle getThree_navigate() {
        return three_navigate;
    }

    public void setThree_navigate(NavigateTableStyle three_navigate) {
        this.three_navigate = three_navigate;
    }
    /**
     * These three fields are declared after the accessors but still sit at the end of the parcel
     * sequence.
     */
    private String back_top_icon;
    /**
     * Defaults to 0, so getIs_back_top returns false until a 1 is set or read from a parcel.
     */
    private int is_back_top=0;
    /**
     * 频道id
     */
    public String catid;
}
