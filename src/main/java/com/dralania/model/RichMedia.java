package com.dralania.model;

import com.dralania.model.list.MediaItem;

/**
 * One picture or video of a question's album: mediaType 0 or 2 a picture (logo is its address),
 * 1 a video (logo is its poster, richData the video's formats); title and des are its texts.
 */
public class RichMedia {
    private String logo;
    /**
     * Boxed, so it is null when absent, and unboxing a null value throws.
     */
    private Integer mediaType;
    private MediaItem richData;
    private String title;
    private String des;

    /**
     * Any argument may be null.
     */
    public RichMedia(String logo, Integer mediaType, MediaItem richData, String title, String des) {
        this.logo = logo;
        this.mediaType = mediaType;
        this.richData = richData;
        this.title = title;
        this.des = des;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getMediaType() {
        return mediaType;
    }

    public MediaItem getRichData() {
        return richData;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }
}
