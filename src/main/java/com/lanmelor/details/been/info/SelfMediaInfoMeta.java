package com.lanmelor.details.been.info;

/**
 * A self-media account's profile: names, picture, introduction, counts, whether the signed-in
 * user follows it, its home page, and in attribute the user id that takes its messages.
 */
public class SelfMediaInfoMeta {
    private String userName;
    private String userNickName;
    private String userImage;
    private String description;
    private String personHomePageUrl;
    /**
     * The counts are long. When a key is absent they stay 0, and hasAttention stays false.
     */
    private long dynamicNumber;
    private long fansNumber;
    private boolean hasAttention;
    /**
     * null when the answer has no attribute. Check it before reading getMessageUserId.
     */
    private Attribute attribute;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPersonHomePageUrl() {
        return personHomePageUrl;
    }

    public void setPersonHomePageUrl(String personHomePageUrl) {
        this.personHomePageUrl = personHomePageUrl;
    }

    public long getDynamicNumber() {
        return dynamicNumber;
    }

    public void setDynamicNumber(long dynamicNumber) {
        this.dynamicNumber = dynamicNumber;
    }

    public long getFansNumber() {
        return fansNumber;
    }

    public void setFansNumber(long fansNumber) {
        this.fansNumber = fansNumber;
    }

    public boolean isHasAttention() {
        return hasAttention;
    }

    public void setHasAttention(boolean hasAttention) {
        this.hasAttention = hasAttention;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public void setAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    /**
     * Holds only messageUserId, the user who takes the account's messages.
     */
    public static class Attribute {
        private String messageUserId;

        public String getMessageUserId() {
            return messageUserId;
        }

        public void setMessageUserId(String messageUserId) {
            this.messageUserId = messageUserId;
        }
    }
}
