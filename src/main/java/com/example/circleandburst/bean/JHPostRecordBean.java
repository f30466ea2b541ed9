package com.example.circleandburst.bean;

import java.util.List;

/**
 * A post as the circle pages list it: what circle posts (JHCirclePostListBean) and hot discussion
 * posts (JHCommunityMainMyBean) share.
 */
public class JHPostRecordBean {
    /**
     * With fastjson, the getter and setter names set the JSON keys. Renaming one changes which key
     * fills the field.
     */
    private String title;
    private String content;
    private String url;
    private String createId;
    private String createName;
    private String createImg;
    private long createTime;
    private String fromPhone;
    /**
     * May be null or empty. The share code uses the first entry as the share picture only when the
     * list is non-empty.
     */
    private List<String> imgList;
    /**
     * The counts stay 0 when the answer leaves them out.
     */
    private int likeCount;
    private int commentCount;
    private boolean isLike;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateId() {
        return createId;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateImg() {
        return createImg;
    }

    public void setCreateImg(String createImg) {
        this.createImg = createImg;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getFromPhone() {
        return fromPhone;
    }

    public void setFromPhone(String fromPhone) {
        this.fromPhone = fromPhone;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Named isIsLike because bean rules (is + IsLike) then give the property "isLike", matching
     * the field. A plain isLike() would name the property "like".
     */
    public boolean isIsLike() {
        return isLike;
    }

    public void setIsLike(boolean isLike) {
        this.isLike = isLike;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
