package com.ixnevex.newsmodule.microlive;

/**
 * A video stream of a micro-live: its title, summary and content, poster and stream address.
 */
public class LivesType3 {
    /**
     * The field names follow the reply's keys.
     */
    private String title;
    private String summary;
    private String content;
    /**
     * imagepath is the poster and videopath the stream address; neither is checked here.
     */
    private String imagepath;
    private String videopath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }
}
