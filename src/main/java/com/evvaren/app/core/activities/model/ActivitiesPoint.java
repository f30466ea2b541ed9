package com.evvaren.app.core.activities.model;

/**
 * The tracking point a banner reports its visits under.
 */
public class ActivitiesPoint {
    private String id;
    private String userId;
    /**
     * The key a banner's visits are reported under, kept as text with no format checked here.
     */
    private String key;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
