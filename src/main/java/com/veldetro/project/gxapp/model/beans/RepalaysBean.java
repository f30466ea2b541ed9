package com.veldetro.project.gxapp.model.beans;


/**
 * A reply under a comment.
 */
public class RepalaysBean {
    private String nickName;
    /**
     * The underscore is part of the property name, which the accessors keep; renaming them breaks
     * the mapping by name.
     */
    private String reply_nickname;
    private String content;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getReply_nickname() {
        return reply_nickname;
    }

    public void setReply_nickname(String reply_nickname) {
        this.reply_nickname = reply_nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
