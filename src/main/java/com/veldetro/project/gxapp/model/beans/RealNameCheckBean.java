package com.veldetro.project.gxapp.model.beans;


/**
 * The user's review state (myHome).
 */
public class RealNameCheckBean {
    private String userId;
    private String userName;
    /**
     * 0 also results when the answer omits status, so 0 can't tell an absent status from a real
     * one.
     */
    private int status;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
