/*
 * Carries everything the player SDK needs for one on-demand video through its MediaVideoObj
 * interface. That covers a link URL, title, json file, VID and SID ids, a CDN iv and key, the
 * duration, an ad flag and a list of playback lines. Callers fill the object with the setters, and
 * the player reads it back through the overridden getters. Each VideoLineItem pairs an address
 * with a quality label and a cdnEncypt value.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoObj;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播播放单元
 *
 */
public class VideoPlayObj implements MediaVideoObj {
    public String linkUrl;

    /**
     * Starts as an empty list, so getMediaItem returns null only if setMediaItem was given null.
     */
    ArrayList<VideoLineItem> mediaItem = new ArrayList<>();

    public String title;

    public String jsonfile;

    public String VID;

    public String SID;

    public String cdn_iv;

    public String cdn_key;

    /**
     * Stays 0 until setDuration is called.
     */
    int duration = 0;

    /**
     * The video counts as not an ad until setIsAd says otherwise.
     */
    boolean isAd = false;

    /**
     * Stores the given list itself, not a copy. Later changes the caller makes to that list show
     * up in what getMediaItem returns.
     */
    public void setMediaItem(ArrayList<VideoLineItem> mediaItem) {
        this.mediaItem = mediaItem;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIsAd(boolean isAd) {
        this.isAd = isAd;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setJsonfile(String jsonfile) {
        this.jsonfile = jsonfile;
    }

    public void setVID(String vid) {
        VID = vid;
    }

    public void setSID(String sid) {
        SID = sid;
    }

    public void setCdn_iv(String cdn_iv) {
        this.cdn_iv = cdn_iv;
    }

    public void setCdn_key(String cdn_key) {
        this.cdn_key = cdn_key;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getJsonfile() {
        return jsonfile;
    }

    /**
     * Returns the value set through setSID; the two method names differ only in letter case.
     */
    @Override
    public String getSId() {
        return SID;
    }

    @Override
    public String getVId() {
        return VID;
    }

    @Override
    public String getCDN_IV() {
        return cdn_iv;
    }

    @Override
    public String getCDN_KEY() {
        return cdn_key;
    }

    @Override
    public List<VideoLineItem> getMediaItem() {
        // Hands out the internal list, so a change made through it alters this object.
        return mediaItem;
    }

    @Override
    public boolean getisAd() {
        return isAd;
    }

    public static class VideoLineItem implements MediaVideoItem {
        String address;
        String quality;
        public String cdnEncypt;

        public void setAddress(String address) {
            this.address = address;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setCdnEncypt(String cdnEncypt) {
            this.cdnEncypt = cdnEncypt;
        }

        @Override
        public String getAddress() {
            return address;
        }

        @Override
        public String getQuality() {
            return quality;
        }

        @Override
        public String cdnEncypt() {
            return cdnEncypt;
        }
    }

}
