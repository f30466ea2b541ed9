package com.dralania.model.list;

/** An office a question was passed to. */
public class PoliticstaskDtoList {
    /**
     * The id of the hand-over entry, which differs from the office's authorId.
     */
    private String id;
    private String authorId;
    /**
     * The office's shown name for this hand-over.
     */
    private String nickName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
