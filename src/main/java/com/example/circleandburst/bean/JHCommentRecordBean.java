package com.example.circleandburst.bean;

/**
 * A comment as the circle pages list it: what comments on circle posts (JHCirclePostEvaluateBean) and
 * on hot discussion posts (JHCommunityPostEvaluateBean) share.
 */
public class JHCommentRecordBean {
    /**
     * Shared by circle post and hot post comments. A change here alters both replies.
     */
    private String userId;
    private String name;
    private String headImg;
    private String comment;
    /**
     * A long, unlike JHBurstMainBean's string time.
     */
    private long createTime;
    private int likeCount;
    private boolean isLike;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * fastjson derives the key isLike from isIsLike. Renaming the getter to isLike() would read
     * the key like instead.
     */
    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }
}
