/*
 * Pairs a fastjson JSONObject payload with a mutable choice flag.
 */
package com.ixnevex.reslib.model;

import com.alibaba.fastjson.JSONObject;

public class DataContent {
    public JSONObject data;
    public boolean isChoce;
}
