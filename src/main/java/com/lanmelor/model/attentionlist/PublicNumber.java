package com.lanmelor.model.attentionlist;

import com.lanmelor.interfaces.ISubscribeData;

/**
 * A self-media account as the subscription lists show it: its names, picture, fans, whether the
 * user follows it, and its newest post (time in ms); lastTime is when the user last opened it.
 */
public class PublicNumber implements ISubscribeData<PublicNumber> {
    private String userId;
    private String userName;
    private String userNickName;
    private String userImage;
    private int fansNumber;
    private boolean attention;
    private String newDynamicContent;
    private long newDynamicTime;
    private String newDynamicTime_format;
    private long lastTime;
    private int type;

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

    public int getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(int fansNumber) {
        this.fansNumber = fansNumber;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getNewDynamicContent() {
        return newDynamicContent;
    }

    public void setNewDynamicContent(String newDynamicContent) {
        this.newDynamicContent = newDynamicContent;
    }

    public long getNewDynamicTime() {
        return newDynamicTime;
    }

    public void setNewDynamicTime(long newDynamicTime) {
        this.newDynamicTime = newDynamicTime;
    }

    public String getNewDynamicTime_format() {
        return newDynamicTime_format;
    }

    public void setNewDynamicTime_format(String newDynamicTime_format) {
        this.newDynamicTime_format = newDynamicTime_format;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    /** The row shows the account itself. */
    @Override
    public PublicNumber getDate() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PublicNumber)) return false;
        PublicNumber p = (PublicNumber) o;
        return lastTime == p.lastTime && newDynamicTime == p.newDynamicTime
                && (userId == null ? p.userId == null : userId.equals(p.userId));
    }

    @Override
    public int hashCode() {
        return (userId == null ? 0 : userId.hashCode()) * 31 + (int) (lastTime ^ newDynamicTime);
    }
}
