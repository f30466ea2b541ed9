/*
 * Chooses which video address array to use from an article's JSON.
 */
package com.ixnevex.newsmodule.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoAddressGet {
    /**
     * Checks tsAddress, then mp4Address, then vodAddress, then ANDROID, and returns the first
     * non-empty array, or null if none is found. For example, an empty tsAddress and mp4Address
     * ["a"] return mp4Address.
     */
    public static JSONArray getAddress(JSONObject articleItemJson) {
        // optJSONArray gives null for a missing or non-array key, and the null checks below handle
        // that case.
        JSONArray tsAddress = articleItemJson.optJSONArray("tsAddress");
        JSONArray mp4Address = articleItemJson.optJSONArray("mp4Address");
        JSONArray vodAddress = articleItemJson.optJSONArray("vodAddress");
        JSONArray anroidAddress = articleItemJson.optJSONArray("ANDROID");

        if(tsAddress!=null&&tsAddress.length()>0){
            return tsAddress;
        }else if(mp4Address!=null&&mp4Address.length()>0){
            return mp4Address;
        }else if(vodAddress!=null&&vodAddress.length()>0){
            return vodAddress;
        }else if(anroidAddress!=null&&anroidAddress.length()>0){
            return anroidAddress;
        }else {
            return null;
        }

    }
}
