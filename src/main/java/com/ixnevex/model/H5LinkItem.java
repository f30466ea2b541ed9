package com.ixnevex.model;

import org.json.JSONObject;

/** One entry of the user centre's link list: its title, icon address and kind (e.g. "myIntegral"). */
public class H5LinkItem {
    public String title;
    public String icon;
    public String type;

    public static H5LinkItem from(JSONObject json) {
        H5LinkItem item = new H5LinkItem();
        item.title = json.optString("title");
        item.icon = json.optString("icon");
        item.type = json.optString("type");
        return item;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }
}
