/*
 * Holds one configurable page component: its layout numbers, title styling, identifiers and the
 * raw JSON it came from. parse fills it from a JSON object through the setters, so the widget code
 * is remapped and the colour gets a '#' prefix on the way in. getItemType then exposes that widget
 * code as the list view type. The Parcel constructor and writeToParcel move the same fields in the
 * same order, so a field added to one must be added to the other at the same position. A copy
 * restored from a Parcel skips the setters and keeps the values exactly as written.
 */
package com.ixnevex.model.component;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevex.model.adaptor.IRecyclerViewComponent;
import com.ixnevex.model.news.ShowSwitch;
import com.ixnevex.reslib.enums.StyleOther;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class ComponentItem implements Parcelable, IRecyclerViewComponent {
    public int element_count;//组件children的条数
    public int tag;//专题标签
    public int type;//专题模式 1传统；2订阅；3贴吧
    //////////"big_title" : 0,"display" : 0,"have_big" : 0,
    public int big_title;
    public int display;
    public int have_big;
    public String icon; //组件icon
    public int title_type;
    public int col; //组件列数（标题的背景样式）
    public String title; //组件标题
    public String element;
    public String logo;
    public String name;
    public String color;
    public int category;
    public int id;
    public int page;
    public int text_align;
    public int row; //组件行数（标题的背景样式）
    /**
     * JSON text of the source object; parse sets it from the object's string form, and
     * setOrginData also derives widget from it.
     */
    public String orginData;
    public int height;
    public int width;
    public int nid;
    public int source;
    ///资讯服务号值-1：特殊，0：功能组件（搜索和工具） 1：新闻，2：政务，3：服务，4：美食，住宿，行程，5：商品，6：服务
    public int navigate_id;  //业务模板
    public String url;
    public String sname;
    public int extra_1;
    public int extra_2;
    /**
     * The component's view type. setWidget remaps values under 1000 and keeps larger ones, so 12
     * is stored as 999912 while 1000008 stays unchanged.
     */
    public int widget;
    public int show_more;
    public int style;
    public ShowSwitch mShowSwitch;
    public String share_title;
    public String share_abstract;
    public StyleOther style_other;

    /**
     * Set only by parse and never written to the Parcel, so it is null on copies created from a
     * Parcel or filled by setOrginData alone.
     */
    public JSONObject orginDataObject;

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public StyleOther getStyle_other() {
        return style_other;
    }

    public void setStyle_other(StyleOther style_other) {
        this.style_other = style_other;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_abstract() {
        return share_abstract;
    }

    public void setShare_abstract(String share_abstract) {
        this.share_abstract = share_abstract;
    }

    public int getElement_count() {
        return element_count;
    }

    public void setElement_count(int element_count) {
        this.element_count = element_count;
    }

    public int getBig_title() {
        return big_title;
    }

    public void setBig_title(int big_title) {
        this.big_title = big_title;
    }

    public int getDisplay() {
        return display;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public int getHave_big() {
        return have_big;
    }

    public void setHave_big(int have_big) {
        this.have_big = have_big;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    public int getNavigate_id() {
        return navigate_id;
    }

    public void setNavigate_id(int navigate_id) {
        this.navigate_id = navigate_id;
    }

    public String getSname() {
        return sname;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getShow_more() {
        return show_more;
    }

    public void setShow_more(int show_more) {
        this.show_more = show_more;
    }

    public ComponentItem() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; one mismatch shifts every later field.
     * Values go straight into the fields, so widget and color are not normalised again.
     */
    protected ComponentItem(Parcel in) {
        this.share_title = in.readString();
        this.share_abstract = in.readString();
        this.widget = in.readInt();
        this.orginData = in.readString();
        this.title = in.readString();
        this.title_type = in.readInt();
        this.row = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.color = in.readString();
        this.text_align = in.readInt();
        this.icon = in.readString();
        this.col = in.readInt();
        this.category = in.readInt();
        this.show_more = in.readInt();
        this.page = in.readInt();
        this.id = in.readInt();
        this.element = in.readString();
        this.logo = in.readString();
        this.name = in.readString();
        this.navigate_id = in.readInt();
        this.nid = in.readInt();
        this.type = in.readInt();
        this.tag = in.readInt();
        this.source = in.readInt();
        this.extra_1 = in.readInt();
        this.extra_2 = in.readInt();
        // Nested parcelables need their own class loader so their class can be found when
        // unparcelling.
        this.mShowSwitch = in.readParcelable(ShowSwitch.class.getClassLoader());
        this.big_title = in.readInt();
        this.display = in.readInt();
        this.have_big = in.readInt();
        this.element_count = in.readInt();
        this.style_other = in.readParcelable(StyleOther.class.getClassLoader());
        this.url = in.readString();
        this.sname = in.readString();
        this.style = in.readInt();

    }

    public static final Creator<ComponentItem> CREATOR = new Creator<ComponentItem>() {
        @Override
        public ComponentItem createFromParcel(Parcel in) {
            return new ComponentItem(in);
        }

        @Override
        public ComponentItem[] newArray(int size) {
            return new ComponentItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format read back by the Parcel constructor; orginDataObject is
        // not written.
        dest.writeString(this.share_title);
        dest.writeString(this.share_abstract);
        dest.writeInt(this.widget);
        dest.writeString(this.orginData);
        dest.writeString(this.title);
        dest.writeInt(this.title_type);
        dest.writeInt(this.row);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.color);
        dest.writeInt(this.text_align);
        dest.writeString(this.icon);
        dest.writeInt(this.col);
        dest.writeInt(this.category);
        dest.writeInt(this.show_more);
        dest.writeInt(this.page);
        dest.writeInt(this.id);
        dest.writeString(this.element);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        dest.writeInt(this.navigate_id);
        dest.writeInt(this.nid);
        dest.writeInt(this.type);
        dest.writeInt(this.tag);
        dest.writeInt(this.source);
        dest.writeInt(this.extra_1);
        dest.writeInt(this.extra_2);
        dest.writeParcelable(this.mShowSwitch, flags);
        dest.writeInt(this.big_title);
        dest.writeInt(this.display);
        dest.writeInt(this.have_big);
        dest.writeInt(this.element_count);
        dest.writeParcelable(this.style_other, flags);
        dest.writeString(this.url);
        dest.writeString(this.sname);
        dest.writeInt(this.style);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitle_type() {
        return title_type;
    }

    public void setTitle_type(int title_type) {
        this.title_type = title_type;
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getColor() {
        // Also prefixes '#' on values that reached the field without setColor, such as one read
        // from a Parcel, and stores the prefixed form.
        if (!color.contains("#")) {
            color = "#" + color;
        }
        return color;
    }

    public void setColor(String color) {
        // Empty or null input falls back to '00000000', which then becomes '#00000000'. The check
        // looks for '#' anywhere, so 'ff10cbfc' becomes '#ff10cbfc' while '#fff' is left alone.
        this.color = TextUtils.isEmpty(color) ? "00000000" : color;
        if (!this.color.contains("#")) {
            this.color = "#" + this.color;
        }


    }

    public int getText_align() {
        return text_align;
    }

    public void setText_align(int text_align) {
        this.text_align = text_align;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public String getOrginData() {
        return orginData;
    }

    public void setOrginData(String orginData) {
        // Parsing only serves to pull out widget; a missing key makes optInt return 0, which
        // setWidget turns into 99990. If the text is not valid JSON, the error is logged, widget
        // keeps its old value, and the string is still stored.
        try {
            JSONObject obj = new JSONObject(orginData);
            setWidget(obj.optInt("widget"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.orginData = orginData;
    }

    public int getWidget() {
        return widget;
    }

    public void setWidget(int widget) {
        // Only values below 1000 go through setFuckHammerType, so a value that is already a code,
        // such as 999911, is not remapped a second time.
        if (widget < 1000) {
            this.widget = setFuckHammerType(widget);
        } else {
            this.widget = widget;
        }
    }

    // maps an old widget number to its component type, e.g. 3 -> 99993, 10 -> 999910
    public static int setFuckHammerType(int type) {
        // For 0 to 9 this is 99990 + type, and for 10 to 99 it is 999900 + type, giving 9999
        // followed by the number. For example, 11 gives (99990 + 1.1) * 10 = 999911, and 0 gives
        // 99990.
        return (int) (((type > 9 ? 10 : 1) * 9999 + type / 10f) * 10f);
    }

    @Override
    public Object clone() {
        // Object.clone makes a shallow copy, so mShowSwitch, style_other and orginDataObject are
        // shared with the original. If cloning throws, the item itself is returned instead of a
        // copy.
        Object o = null;
        try {
            o = (ComponentItem) super.clone();
        } catch (Exception e) {
            e.printStackTrace();
            return this;
        }
        return o;
    }

    public ComponentItem parse(JSONObject obj) {
        // orginData is the JSON's string form taken now, while orginDataObject keeps the same
        // object, so later changes to obj show up there but not in orginData.
        orginData = obj + "";
        orginDataObject = obj;
        Log.i("msg", "组件的data === " + orginData.toString());
        // Every field goes through its setter, so widget and color are normalised. A missing key
        // yields 0 or an empty string instead of an error, so an empty object still produces
        // widget 99990 and color '#00000000'. Any exception stops filling at that point, and the
        // partly filled item is still returned.
        try {
            setWidget(obj.optInt("widget"));
            setIcon(obj.optString("icon"));
            setHeight(obj.optInt("height"));
            setWidth(obj.optInt("width"));
            setText_align(obj.optInt("text_align"));
            setRow(obj.optInt("row"));

            setTitle(obj.optString("title"));
            setColor(obj.optString("color"));//"#ff10cbfc",
            setTitle_type(obj.optInt("title_type"));
            setCol(obj.optInt("col"));
            setCategory(obj.optInt("category"));
            setShow_more(obj.optInt("show_more"));
            setPage(obj.optInt("page"));
            setId(obj.optInt("id"));
            setElement(obj.optString("element"));
            setLogo(obj.optString("logo"));
            setName(obj.optString("name"));
            setStyle(obj.optInt("style"));
            setSname(obj.optString("sname"));
            setNavigate_id(obj.optInt("navigate_id"));
            setNid(obj.optInt("nid"));
            setUrl(obj.optString("url"));
            setType(obj.optInt("type"));
            setTag(obj.optInt("tag"));
            setHave_big(obj.optInt("have_big"));
            setDisplay(obj.optInt("display"));
            setBig_title(obj.optInt("big_title"));
            setElement_count(obj.optInt("element_count"));
            setSource(obj.optInt("source"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    @Override
    public int getItemType() {
        // Returns the widget code as the item's view type, so it lines up with ComponentType
        // values such as 999911.
        return getWidget();
    }

    @NotNull
    @Override
    public ComponentItem getComponentModel() {
        return this;
    }

    @Override
    public boolean isFuckComponent() {
        // Fixed answers: this item always identifies as a component and never as an article item.
        return true;
    }

    @Override
    public boolean isFuckArticleItem() {
        return false;
    }

    @NotNull
    @Override
    public String getComponentOriginData() {
        // Returns orginData, the JSON text, not orginDataObject.
        return getOrginData();
    }
}
