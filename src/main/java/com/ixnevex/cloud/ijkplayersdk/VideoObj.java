/*
 * Sample media object that wraps the quality list. Only list, cdn_iv and cdn_key can vary; title,
 * ids, link and the barrage json address are constants, and getisAd always returns true.
 */
package com.ixnevex.cloud.ijkplayersdk;

import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoObj;

import java.util.List;

public class VideoObj implements MediaVideoObj {

    public List<MediaVideoItem> list;
    public String cdn_iv;

    public String cdn_key;

    @Override
    public String getJsonfile() {
        return "http://203.0.113.81:8080/barrage/site/testcszd/vod/barrage/2016/04/28/7c6ae5112d824c7d911e297a5b3c8f99.json";
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public String getLinkUrl() {
        return "https://www.baidu.com/";
    }

    @Override
    public String getSId() {
        return "878";
    }

    @Override
    public String getTitle() {
        return "你最好了";
    }

    @Override
    public String getVId() {
        return "7c6ae5112d824c7d911e297a5b3c8f99";

    }

    @Override
    public String getCDN_KEY() {
        return cdn_key;
    }

    @Override
    public String getCDN_IV() {
        return cdn_iv;
    }

    @Override
    public <T extends MediaVideoItem> List<T> getMediaItem() {
        // The cast through the raw List lets the caller choose T without any element check. A
        // caller expecting a narrower type than the stored items gets a ClassCastException only
        // when reading them. The method returns null until list is set.
        return (List<T>) (List) list;
    }

    @Override
    public boolean getisAd() {
        return true;
    }

    public void setCdn_iv(String cdn_iv) {
        this.cdn_iv = cdn_iv;
    }

    public void setCdn_key(String cdn_key) {
        this.cdn_key = cdn_key;
    }
}
