package com.veldetro.project.gxapp.model.beans;


/**
 * A spider account in the A–Z matrix list ("pageRecords" of findAttributePage); header, pinyin, name, resId and top are filled in by the list screen for the sidebar sections.
 */
public class AllMatrixBean {
    /** Pinned above the letters (an image section in the sidebar). */
    public boolean top;
    /** Image of a pinned section. */
    public int resId;
    /**
     * Plain strings as the answer gives them; none is checked, so any may be null.
     */
    private String userId;
    private String userNickName;
    private String userImage;
    private String description;
    /**
     * Sidebar section key. It is set on the client after loading, together with pinyin and name.
     */
    private String header;
    private String pinyin;
    private String name;
    /**
     * Stays false when the answer leaves it out.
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

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    /**
     * resId is a public field too; this setter and a direct write do the same.
     */
    public void setResId(int resId) {
        this.resId = resId;
    }
}
