/*
 * Top of the parsed ad response: a version number and ad data, which setAd turns from raw JSON
 * into AdList for VideoAdDetail.haveAd to scan.
 */
package com.ixnevex.model.eventbus.mdoel.afpvideo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class VAST {
    private int version;
    private String Ad;
    private ArrayList<Ad> AdList;

    public String getAd() {
        return Ad;
    }

    public void setAd(String Ad) {
        this.Ad = Ad;
        try {
            // Same fallback as Creatives.setCreative: array first, then one object, else an empty
            // list; setAdList can later replace the list regardless of the stored text.
            AdList = (ArrayList<Ad>)JSONArray.parseArray(Ad, Ad.class);
        } catch (Exception e) {
            AdList = new ArrayList<Ad>();
            try {
                Ad ad = JSONObject.parseObject(Ad, Ad.class);
                AdList.add(ad);
            } catch (Exception e1) {
            }
        }
    }

    public ArrayList<Ad> getAdList() {
        return AdList;
    }

    public void setAdList(ArrayList<Ad> adList) {
        AdList = adList;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
