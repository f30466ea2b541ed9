package com.evvaren.app.core.activities.model;

/**
 * A popup ad of the activities list.
 */
public class ActivitiesAd {
    private String id;
    private String userId;
    /**
     * Address of the ad's image. Every field is text and stays null until set.
     */
    private String smallImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }
}
