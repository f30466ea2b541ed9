package com.evvaren.app.core.activities.model;

/**
 * One activity of the list: its page url (relative to the activities server), time span and images.
 */
public class Activities {
    private String id;
    private String name;
    private String groupCode;
    /**
     * Start and end times are kept as text; the list adapter shows them joined as "start - end".
     */
    private String startTime;
    private String endTime;
    /**
     * Thumbnail address; the list adapter loads it only when it is not empty.
     */
    private String thumb;
    /**
     * Relative address; it is not joined to any host in this class.
     */
    private String url;
    private String listBackgroundImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getListBackgroundImg() {
        return listBackgroundImg;
    }

    public void setListBackgroundImg(String listBackgroundImg) {
        this.listBackgroundImg = listBackgroundImg;
    }
}
