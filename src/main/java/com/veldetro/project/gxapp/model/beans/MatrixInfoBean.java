package com.veldetro.project.gxapp.model.beans;


/**
 * An account's profile (heHome).
 */
public class MatrixInfoBean {
    private String userId;
    private String userNickName;
    private String userImage;
    private String description;
    /**
     * Both addresses are text as delivered and null when absent.
     */
    private String personHomePageUrl;
    private String backgroundImageUrl;
    /**
     * The accessors isHasAttention and setHasAttention give the property name hasAttention;
     * renaming either changes the name a bean mapper reads and writes.
     */
    private boolean hasAttention;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPersonHomePageUrl() {
        return personHomePageUrl;
    }

    public void setPersonHomePageUrl(String personHomePageUrl) {
        this.personHomePageUrl = personHomePageUrl;
    }

    public String getBackgroundImageUrl() {
        return backgroundImageUrl;
    }

    public void setBackgroundImageUrl(String backgroundImageUrl) {
        this.backgroundImageUrl = backgroundImageUrl;
    }

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }
}
