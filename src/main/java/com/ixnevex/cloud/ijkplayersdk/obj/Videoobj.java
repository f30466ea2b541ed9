/*
 * MediaVideoObj backed by public fields for the source list, json file, ids and CDN key and IV.
 * Title, duration, link URL and the ad flag return fixed values: an empty string, 0, null and
 * false. Setters exist only for the CDN IV and key.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

import java.util.List;

public class Videoobj implements MediaVideoObj {

    public List<MediaVideoItem> list;
    public String jsonfile;
    public String sId;
    public String vId;

    public String cdn_iv, cdn_key;

    @Override
    public <T extends MediaVideoItem> List<T> getMediaItem() {
        // Unchecked cast: the element type is never verified here. A caller that picks a T
        // narrower than the stored items gets a ClassCastException only when it reads an element.
        // A null list is returned as null.
        return (List<T>) list;
    }

    @Override
    public String getJsonfile() {
        return jsonfile;
    }

    @Override
    public String getSId() {
        return sId;
    }

    @Override
    public String getVId() {
        return vId;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getCDN_KEY() {
        return cdn_key;
    }

    @Override
    public String getCDN_IV() {
        return cdn_iv;
    }

    public void setCdn_iv(String cdn_iv) {
        this.cdn_iv = cdn_iv;
    }

    public void setCdn_key(String cdn_key) {
        this.cdn_key = cdn_key;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public String getLinkUrl() {
        return null;
    }

    @Override
    public boolean getisAd() {
        return false;
    }
}
