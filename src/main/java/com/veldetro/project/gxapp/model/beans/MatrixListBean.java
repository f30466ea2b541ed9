package com.veldetro.project.gxapp.model.beans;


/**
 * An article of an account ("meta" of list-spider).
 */
public class MatrixListBean {
    private int id;
    private String title;
    private String logo;
    private int type;
    /**
     * Kept as text, not parsed here. The lower-case "d" is part of the property name, so renaming
     * it breaks the mapping by name.
     */
    private String publishdate;
    /**
     * 0 when absent; MyUtils.getCount turns it into display text such as "1.2万".
     */
    private int hitCount;
    private String url;
    private String summary;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
