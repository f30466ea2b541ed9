package com.ixnevex.newsmodule.model;

/**
 * One download of a video or drama episode as DownloadDB stores it: id, title (names), kind (types),
 * address, catalogue (tagId), chosen rate, and for an episode of a series (isXj "1") the series id
 * and name.
 */
public class DownLoad {

    /**
     * Every field is a string, flags included; isXj is the text "1" for an episode of a series.
     */
    private String id;
    private String names;
    private String types;
    private String url;
    private String tagId;
    /**
     * rate is the chosen rate, kept as text.
     */
    private String rate;
    /**
     * xjID and xjName are set for an episode of a series; a single video leaves them unset.
     */
    private String xjID;
    private String isXj;
    private String xjName;
    /** Ticked in the download edit lists (not stored). */
    public boolean isChoce;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getXjID() {
        return xjID;
    }

    public void setXjID(String xjID) {
        this.xjID = xjID;
    }

    public String getIsXj() {
        return isXj;
    }

    public void setIsXj(String isXj) {
        this.isXj = isXj;
    }

    public String getXjName() {
        return xjName;
    }

    public void setXjName(String xjName) {
        this.xjName = xjName;
    }
}
