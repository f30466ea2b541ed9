package com.example.circleandburst.bean;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * One platform in the share grid: its name, icon and the platform to share to.
 */
public class JHShareGridBean {
    private String name;
    /**
     * An Android resource id for the icon, not an address.
     */
    private int resImg;
    /**
     * The fragment passes this value unchanged to SocialShareControl.share.
     */
    private SHARE_MEDIA type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResImg() {
        return resImg;
    }

    public void setResImg(int resImg) {
        this.resImg = resImg;
    }

    public SHARE_MEDIA getType() {
        return type;
    }

    public void setType(SHARE_MEDIA type) {
        this.type = type;
    }
}
