package com.ixnevex.model;

import org.json.JSONObject;

/** One entry of the user centre's link list: its title, icon address and kind (e.g. "myIntegral"); the share entry also carries the app's share address and QR code. */
public class H5LinkItem {
    public String title;
    public String icon;
    public String type;
    /** The app's address and its QR code picture, which the "shareApp" entry shares. */
    public String share_url;
    public String share_qrcode;

    /**
     * json must not be null.
     */
    public static H5LinkItem from(JSONObject json) {
        H5LinkItem item = new H5LinkItem();
        // Missing keys give "" here, not null.
        item.title = json.optString("title");
        item.icon = json.optString("icon");
        item.type = json.optString("type");
        // Default null, so entries without a share address keep null rather than "".
        item.share_url = json.optString("share_url", null);
        item.share_qrcode = json.optString("share_qrcode", null);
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
