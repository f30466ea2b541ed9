/*
 * One element of a top bar: an image or text, with its text content, an int style code, logo,
 * click id, font color and resource file. Instances are parceled so a Top_bar can carry lists of
 * them.
 */
package com.ixnevex.reslib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TopBarItem implements Parcelable{

    /**
     * type : 图片或字体
     * content : 字体内容
     * style : 文字样式（1、正常，2、倾斜，3、加粗，4、倾斜加粗）
     * logo : 元件图标
     * click : 点入返回ID
     * font_color : 字体颜色
     */

    private String type;
    private String content;
    /**
     * An unset style stays 0, which lies outside the documented codes 1 to 4.
     */
    private int style;
    private String logo;
    private String click;

    /**
     * font_color and file come after click in the Parcel layout, so new fields belong at the end
     * of both the write and the read.
     */
    private String font_color;
    private String file;//资源地址

    public String getFile(){
        return file;
    }
    public void setFile(String file){
        this.file = file;
    }
    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }




    public void setType(String type){
        this.type = type;
    }
    public String getType(){
        return this.type;
    }
    public void setContent(String content){
        this.content = content;
    }
    public String getContent(){
        return this.content;
    }
    public void setStyle(int style){
        this.style = style;
    }
    public int getStyle(){
        return this.style;
    }
    public void setLogo(String logo){
        this.logo = logo;
    }
    public String getLogo(){
        return this.logo;
    }
    public void setClick(String click){
        this.click = click;
    }
    public String getClick(){
        return this.click;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven values in a fixed order: type, content, style, logo, click, font_color,
        // file. The Parcel constructor reads them back in the same order.
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeInt(this.style);
        dest.writeString(this.logo);
        dest.writeString(this.click);
        dest.writeString(this.font_color);
        dest.writeString(this.file);
    }

    public TopBarItem() {
    }

    /**
     * Mirrors writeToParcel field for field; any mismatch shifts every later value, for example
     * reading style from a string slot.
     */
    protected TopBarItem(Parcel in) {
        this.type = in.readString();
        this.content = in.readString();
        this.style = in.readInt();
        this.logo = in.readString();
        this.click = in.readString();
        this.font_color = in.readString();
        this.file = in.readString();
    }


    public static final Creator<TopBarItem> CREATOR = new Creator<TopBarItem>() {
        public TopBarItem createFromParcel(Parcel source) {
            return new TopBarItem(source);
        }

        public TopBarItem[] newArray(int size) {
            return new TopBarItem[size];
        }
    };
}
