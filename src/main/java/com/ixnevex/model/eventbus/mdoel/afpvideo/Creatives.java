/*
 * Turns a JSON string of creatives into a list: setCreative keeps the raw text and parses it, so
 * adCreativeList follows the last string set unless replaced directly.
 */
package com.ixnevex.model.eventbus.mdoel.afpvideo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class Creatives {
    ArrayList<Creative> adCreativeList;

    public ArrayList<Creative> getAdCreativeList() {
        return adCreativeList;
    }

    public void setAdCreativeList(ArrayList<Creative> adCreativeList) {
        this.adCreativeList = adCreativeList;
    }

    public String getCreative() {
        return Creative;
    }

    public void setCreative(String creative) {
        this.Creative = creative;
        try {
            // Parsed first as an array; if that throws, the text is retried as one object, and if
            // that also throws the fresh list stays empty.
            adCreativeList = (ArrayList<Creative>)JSONArray.parseArray(creative, Creative.class);
        } catch (Exception e) {
            adCreativeList = new ArrayList<Creative>();
            try {
                Creative ad = JSONObject.parseObject(creative, Creative.class);
                adCreativeList.add(ad);
            } catch (Exception e1) {
            }
        }
    }

    private String Creative;
}
