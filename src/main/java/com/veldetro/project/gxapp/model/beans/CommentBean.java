package com.veldetro.project.gxapp.model.beans;


/**
 * A comment of an item, with its latest replies.
 */
public class CommentBean {
    /**
     * commentid is a long while uid is an int; keep these types when mapping ids.
     */
    private long commentid;
    private int uid;
    private String nickname;
    private String avatar;
    private String content;
    /**
     * Kept as the text the server sends; nothing here parses it.
     */
    private String created;
    /**
     * May be null when the answer has no replies; check it before iterating.
     */
    private java.util.List<RepalaysBean> replays;

    public long getCommentid() {
        return commentid;
    }

    public void setCommentid(long commentid) {
        this.commentid = commentid;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public java.util.List<RepalaysBean> getReplays() {
        return replays;
    }

    public void setReplays(java.util.List<RepalaysBean> replays) {
        this.replays = replays;
    }
}
