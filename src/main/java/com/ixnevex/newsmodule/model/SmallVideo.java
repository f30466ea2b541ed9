/*
 * Holds one short-video entry, filled from a JSON object by resolJson.
 */
package com.ixnevex.newsmodule.model;

import org.json.JSONObject;

public class SmallVideo {

    public String icon;
    public String title;
    public String name;
    public String url;
    public String sname;
    public String article_id;
    public boolean isChoce = false;
    public int type;
    public int is_share;

    /**
     * optString gives an empty string and optInt gives 0 for missing keys. isChoce is not touched
     * here, so its value survives a re-parse.
     */
    public void resolJson(JSONObject object) {
        this.icon = object.optString("icon");
        this.title = object.optString("title");
        this.url = object.optString("url");
        this.sname = object.optString("sname");
        this.name = object.optString("name");
        this.article_id = object.optString("article_id");
        this.type = object.optInt("type");
        this.is_share = object.optInt("is_share");
    }
}
