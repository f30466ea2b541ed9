package com.ixnevex.newsmodule.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Image entry handed to page script.
 */
public class JSImgItem {
    public String info;
    public String src;

    public JSONObject toJsonObject() throws JSONException {
	// Goes through fastjson to pick up the public fields, then builds an org.json object from that
	// text.
	return new JSONObject(com.alibaba.fastjson.JSONObject.toJSONString(this));
    }
}
