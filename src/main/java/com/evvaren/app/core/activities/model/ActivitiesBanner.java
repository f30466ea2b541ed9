package com.evvaren.app.core.activities.model;

/**
 * The banner above the activities list and its tracking point.
 */
public class ActivitiesBanner {
    private String id;
    private String userId;
    /**
     * pointId names the tracking point by id, while point holds the point object itself. Both are
     * stored as set, and nothing here keeps them in step.
     */
    private String pointId;
    private String imgUrl;
    private String htmlUrl;
    private ActivitiesPoint point;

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

    public String getPointId() {
        return pointId;
    }

    public void setPointId(String pointId) {
        this.pointId = pointId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public ActivitiesPoint getPoint() {
        return point;
    }

    public void setPoint(ActivitiesPoint point) {
        this.point = point;
    }
}
