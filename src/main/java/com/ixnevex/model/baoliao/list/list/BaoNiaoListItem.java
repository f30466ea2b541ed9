package com.ixnevex.model.baoliao.list.list;

import java.util.List;

/**
 * One tip-off (baoliao) in a list, read from the article's raw JSON with fastjson. Each video entry is
 * a JSON text of its own (see BaoNiaoMedia); is_display 0 means not yet passed review.
 */
public class BaoNiaoListItem {
    /**
     * Field names follow the JSON keys (nickName, addTime_format, is_display), which fastjson
     * matches through the setters, so renaming a setter loses its key.
     */
    private long id;
    private String uid;
    private String avatar;
    private String nickName;
    private String addTime_format;
    private String title;
    private String content;
    private int catalogId;
    private String catalogName;
    private long favorCount;
    private long hitCount;
    private long commentCount;
    /**
     * Each element is a JSON text describing one video, not a plain address; read it with
     * BaoNiaoMedia.
     */
    private List<String> video;
    private List<String> image;
    /**
     * 0 means not yet passed review.
     */
    private int is_display;
    private String status;
    private String shareHtml;

    /** Whether the list row shows the whole text. */
    public boolean showAll;
    /** Filled once from video and image by the row that shows them. */
    public List<BaoNiaoMedia> baoNiaoMediaList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAddTime_format() {
        return addTime_format;
    }

    public void setAddTime_format(String addTime_format) {
        this.addTime_format = addTime_format;
    }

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

    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public long getFavorCount() {
        return favorCount;
    }

    public void setFavorCount(long favorCount) {
        this.favorCount = favorCount;
    }

    public long getHitCount() {
        return hitCount;
    }

    public void setHitCount(long hitCount) {
        this.hitCount = hitCount;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public List<String> getVideo() {
        return video;
    }

    /**
     * baoNiaoMediaList is built only once, so changing video or image after that does not update
     * what the row shows.
     */
    public void setVideo(List<String> video) {
        this.video = video;
    }

    public List<String> getImage() {
        return image;
    }

    /**
     * The same applies to image: media already built is not rebuilt.
     */
    public void setImage(List<String> image) {
        this.image = image;
    }

    public int getIs_display() {
        return is_display;
    }

    public void setIs_display(int is_display) {
        this.is_display = is_display;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getShareHtml() {
        return shareHtml;
    }

    public void setShareHtml(String shareHtml) {
        this.shareHtml = shareHtml;
    }
}
