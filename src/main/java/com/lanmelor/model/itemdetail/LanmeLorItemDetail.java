package com.lanmelor.model.itemdetail;

import com.alibaba.fastjson.JSONObject;

/** A self-media post's detail: {state, data:{meta}} (meta kept as the server sends it). */
public class LanmeLorItemDetail {
    private boolean state;
    private JSONObject data;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }
}
