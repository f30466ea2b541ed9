/*
 * Parcelable style settings for one level of navigation bar: background display and color, height,
 * layout mode, item count, spacing, underline, font size, alignment, and two color entries for
 * selected and unselected items. Navigate keeps one of these for its second level and one for its
 * third, and writes each into its own parcel with writeParcelable, which calls writeToParcel here.
 * Every field is a plain value with a getter and setter that store and return what is given, with
 * no range checks against the listed codes. The Parcel constructor and writeToParcel must list
 * fields in the same order.
 */
package com.ixnevex.reslib.enums;

import android.os.Parcel;
import android.os.Parcelable;

public class NavigateTableStyle implements Parcelable {
    /**
     * 以背景颜色显示
     */
    private int is_show;
    /**
     * 栏目背景高度
     */
    private int height;
    /**
     * 栏目显示控制
     * 1 左右滑动展示
     * 2 平分展示，超过最大个数后可滑动查看
     * 3 设备可全部展示,在移动设备上展示只能通过可滑动查看
     */
    private int three_navigate_type;
    /**
     * 三级导航色值
     */
    private String background_color;
    /**
     * 栏目展示样式
     * 1 垂直移动 2 水平移动
     */
    private int style;
    /**
     * 展示栏目个数
     */
    private int navigate_num;
    /**
     * 栏目间隔距离
     */
    private int navigate_show_spacing;
    /**
     * 栏目下划线色值
     */
    private String navigate_show_underline_color;
    /**
     * 字体大小
     */
    private int navigate_show_size;
    /**
     * 是否有下划线
     */
    private int navigate_show_underline;
    /**
     * 栏目字体选中
     */
    private NavigateTableColor navigate_show_selected;
    /**
     * 栏目字体未选中
     */
    private NavigateTableColor navigate_show_unselected;
    /**
     * 栏目对齐
     * 0（居左显示）1（居中显示）2（居右显示）
     */
    private int style_align;



    /**
     * Returns the raw int; unlike Navigate's back-to-top flag, it is not converted to a boolean,
     * so callers compare the code themselves.
     */
    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Holds one of the layout codes listed on the field; any other int is stored and returned
     * unchanged.
     */
    public int getThree_navigate_type() {
        return three_navigate_type;
    }

    public void setThree_navigate_type(int three_navigate_type) {
        this.three_navigate_type = three_navigate_type;
    }

    public String getBackground_color() {
        return background_color;
    }

    public void setBackground_color(String background_color) {
        this.background_color = background_color;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getNavigate_num() {
        return navigate_num;
    }

    public void setNavigate_num(int navigate_num) {
        this.navigate_num = navigate_num;
    }

    public int getNavigate_show_spacing() {
        return navigate_show_spacing;
    }

    public void setNavigate_show_spacing(int navigate_show_spacing) {
        this.navigate_show_spacing = navigate_show_spacing;
    }

    public String getNavigate_show_underline_color() {
        return navigate_show_underline_color;
    }

    public void setNavigate_show_underline_color(String navigate_show_underline_color) {
        this.navigate_show_underline_color = navigate_show_underline_color;
    }

    public int getNavigate_show_size() {
        return navigate_show_size;
    }

    public void setNavigate_show_size(int navigate_show_size) {
        this.navigate_show_size = navigate_show_size;
    }

    public int getNavigate_show_underline() {
        return navigate_show_underline;
    }

    public void setNavigate_show_underline(int navigate_show_underline) {
        this.navigate_show_underline = navigate_show_underline;
    }

    public NavigateTableColor getNavigate_show_selected() {
        return navigate_show_selected;
    }

    public void setNavigate_show_selected(NavigateTableColor navigate_show_selected) {
        this.navigate_show_selected = navigate_show_selected;
    }

    public NavigateTableColor getNavigate_show_unselected() {
        return navigate_show_unselected;
    }

    public void setNavigate_show_unselected(NavigateTableColor navigate_show_unselected) {
        this.navigate_show_unselected = navigate_show_unselected;
    }

    public int getStyle_align() {
        return style_align;
    }

    public void setStyle_align(int style_align) {
        this.style_align = style_align;
    }

    /**
     * Pairs a color string with an int type code. It is parceled as the string followed by the
     * int, and both must keep that order.
     */
    public static class NavigateTableColor implements Parcelable {
        private String color;
        private int type;

        public NavigateTableColor() {
        }

        /**
         * Reads color before type, the reverse of nothing else: it matches writeToParcel below
         * exactly, and swapping either side breaks the pair.
         */
        protected NavigateTableColor(Parcel in) {
            color = in.readString();
            type = in.readInt();
        }

        public static final Creator<NavigateTableColor> CREATOR = new Creator<NavigateTableColor>() {
            @Override
            public NavigateTableColor createFromParcel(Parcel in) {
                return new NavigateTableColor(in);
            }

            @Override
            public NavigateTableColor[] newArray(int size) {
                return new NavigateTableColor[size];
            }
        };

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(color);
            dest.writeInt(type);
        }
    }
    /**
     * Leaves all ints at 0 and the strings and color entries null until setters are called.
     */
    public NavigateTableStyle() {
    }

    /**
     * Must consume values in the same order writeToParcel writes them: the two strings and two
     * color entries sit between ints, so one misplaced read shifts every later field.
     */
    protected NavigateTableStyle(Parcel in) {
        is_show = in.readInt();
        height = in.readInt();
        three_navigate_type = in.readInt();
        background_color = in.readString();
        style = in.readInt();
        navigate_num = in.readInt();
        navigate_show_spacing = in.readInt();
        navigate_show_underline_color = in.readString();
        navigate_show_size = in.readInt();
        navigate_show_underline = in.readInt();
        // A null color entry was written as a null class name and reads back as null; a present
        // one is rebuilt by NavigateTableColor's CREATOR, found through this class loader.
        navigate_show_selected = in.readParcelable(NavigateTableColor.class.getClassLoader());
        navigate_show_unselected = in.readParcelable(NavigateTableColor.class.getClassLoader());
        style_align = in.readInt();
    }

    /**
     * Found by reflection when Navigate reads second_navigate and three_navigate with
     * readParcelable.
     */
    public static final Creator<NavigateTableStyle> CREATOR = new Creator<NavigateTableStyle>() {
        @Override
        public NavigateTableStyle createFromParcel(Parcel in) {
            return new NavigateTableStyle(in);
        }

        @Override
        public NavigateTableStyle[] newArray(int size) {
            return new NavigateTableStyle[size];
        }
    };

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract with the Parcel constructor; new fields must be appended at
     * the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(is_show);
        dest.writeInt(height);
        dest.writeInt(three_navigate_type);
        dest.writeString(background_color);
        dest.writeInt(style);
        dest.writeInt(navigate_num);
        dest.writeInt(navigate_show_spacing);
        dest.writeString(navigate_show_underline_color);
        dest.writeInt(navigate_show_size);
        dest.writeInt(navigate_show_underline);
        dest.writeParcelable(navigate_show_selected, flags);
        dest.writeParcelable(navigate_show_unselected, flags);
        dest.writeInt(style_align);
    }
}
