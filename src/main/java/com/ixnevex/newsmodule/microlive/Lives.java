package com.ixnevex.newsmodule.microlive;

import com.ixnevex.model.interfaces.IFuckMore;

import java.util.List;

/**
 * One entry of a micro-live (图文直播): its text, publish time, pictures or one video, and whether it
 * is pinned (topflag 1). publishtime is the publish time as the server gives it, the cursor of the
 * next refresh; type is the list row type (IFuckMore).
 */
public class Lives implements IFuckMore {
    private String content;
    /**
     * Kept as the server's text and never parsed, so it can go back unchanged as the refresh
     * cursor.
     */
    private String publishtime;
    private String publishdate_format;
    private int type;
    /**
     * Any value other than 1, including the default 0, is an unpinned entry.
     */
    private int topflag;
    /**
     * An entry has pictures or one video; the side it lacks is left null.
     */
    private List<String> image;
    private String videopath;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishdate_format() {
        return publishdate_format;
    }

    public void setPublishdate_format(String publishdate_format) {
        this.publishdate_format = publishdate_format;
    }

    public int getTopflag() {
        return topflag;
    }

    public void setTopflag(int topflag) {
        this.topflag = topflag;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }
}
