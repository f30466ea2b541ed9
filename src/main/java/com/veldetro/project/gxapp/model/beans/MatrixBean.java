package com.veldetro.project.gxapp.model.beans;


/**
 * An account the user follows ("pageRecords" of myAttention).
 */
public class MatrixBean {
    /**
     * The id is text, not a number, as in the other account beans.
     */
    private String userId;
    private String userNickName;
    private String userImage;
    private String description;
    /**
     * True when the user follows this account; false also when the answer omits it.
     */
    private boolean attention;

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

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }
}
