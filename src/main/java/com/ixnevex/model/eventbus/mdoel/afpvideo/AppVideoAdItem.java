/*
 * Mutable ad record handed to the player through the AdItem interface; setters fill the public
 * fields and the interface getters read them back under different names.
 */
package com.ixnevex.model.eventbus.mdoel.afpvideo;

import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;

import java.util.List;

public class AppVideoAdItem implements AdItem {

    public String resource;
    public String linkUrl;
    public int duration;
    public boolean isVideo;
    public boolean canClose;
    public List<Tracking> trackingList;
    public String clickTracking;

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Named setVideo rather than setIsVideo, yet it writes isVideo, which getIsVideo returns.
     */
    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }

    public void setTrackingList(List<Tracking> trackingList) {
        this.trackingList = trackingList;
    }


    public void setClickTracking(String clickTracking) {
        this.clickTracking = clickTracking;
    }

    /**
     * The interface URL is the resource field, so it stays null until setResource is called.
     */
    @Override
    public String getUrl() {
        return resource;
    }

    @Override
    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public boolean getIsVideo() {
        return isVideo;
    }

    /**
     * The countdown is the duration value passed through unchanged, 0 until setDuration is called.
     */
    @Override
    public int getCountDown() {
        return duration;
    }

    @Override
    public boolean getCanClose() {
        return canClose;
    }

}
