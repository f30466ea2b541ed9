package com.ixnevex.newsmodule.microlive;

import java.util.List;

/**
 * One entry of a micro-live (图文直播): its text, publish time, pictures or one video, and whether it
 * is pinned (topflag 1).
 */
public class Lives {
    private String content;
    private String publishdate_format;
    private int topflag;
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
}
