package com.pelrelia.admode.ssp.bean;

/**
 * The creative described in an SSP ad's user-defined content (parsed with fastjson). type 0 and
 * 1 show imageUrl, other types animationUrl; duration is the show time.
 */
public class Creative {
    /**
     * Stays 0, and so shows imageUrl, when the content has no type key.
     */
    private int type;
    private String title;
    private String style;
    /**
     * Field and setter names must match the keys of the ad content, since fastjson maps JSON to
     * this bean by name.
     */
    private String imageUrl;
    private String animationUrl;
    /**
     * Stays 0 when the content gives no duration.
     */
    private int duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAnimationUrl() {
        return animationUrl;
    }

    public void setAnimationUrl(String animationUrl) {
        this.animationUrl = animationUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
