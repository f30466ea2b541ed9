package com.pelrelia.im.sdk.model;

import com.alibaba.fastjson.JSON;
import com.pelrelia.app.user.model.UserInfo;

/**
 * One live-room chat message as it travels through the IM group: a JSON text element with the
 * message kind, its text or gift, and the sender's name and avatar.
 */
public class HqyIMMsgEntity {

    public enum MsgType {
        /**
         * These numbers travel as msgType and receivers compare them, so existing values must not
         * change.
         */
        SYSTEM(0), JOIN_ROOM(1), TXT_MSG(2), SEND_GIFT(3);

        private final int value;

        MsgType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Kept as an int so the JSON carries the number, not the enum name.
     */
    private int msgType;
    private String msgText;
    private String sendName;
    /**
     * The builders never set this, so it stays 0 unless set directly.
     */
    private int sendLevel;
    private String userAvatar;
    private String giftName;
    private int giftCount;
    private int giftType;

    public static HqyIMMsgEntity buildTxtMsg(CharSequence text, UserInfo userInfo) {
        HqyIMMsgEntity entity = fromSender(userInfo);
        entity.msgType = MsgType.TXT_MSG.getValue();
        // A null text becomes the string "null".
        entity.msgText = String.valueOf(text);
        return entity;
    }

    public static HqyIMMsgEntity buildSendGiftMsg(String giftName, int giftCount, int giftType, UserInfo userInfo) {
        HqyIMMsgEntity entity = fromSender(userInfo);
        entity.msgType = MsgType.SEND_GIFT.getValue();
        entity.giftName = giftName;
        entity.giftCount = giftCount;
        entity.giftType = giftType;
        return entity;
    }

    /**
     * The sender is named by nickname, or by user name when there is no nickname.
     */
    private static HqyIMMsgEntity fromSender(UserInfo userInfo) {
        HqyIMMsgEntity entity = new HqyIMMsgEntity();
        // With no user, the sender name and avatar stay null, and fastjson then omits those keys.
        if (userInfo != null) {
            String nickname = userInfo.getNickname();
            // An empty nickname also falls back to the user name, which may itself be null.
            entity.sendName = nickname == null || nickname.isEmpty() ? userInfo.getUsername() : nickname;
            entity.userAvatar = userInfo.getAvatar();
        }
        return entity;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public int getSendLevel() {
        return sendLevel;
    }

    public void setSendLevel(int sendLevel) {
        this.sendLevel = sendLevel;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    /**
     * The message as the JSON text that is sent.
     */
    @Override
    public String toString() {
        // fastjson writes one key per getter. buildTxtMsg("hi") from user "Ann" with no avatar
        // gives msgType 2, msgText "hi", sendName "Ann", zero gift and level fields, and no
        // userAvatar.
        return JSON.toJSONString(this);
    }
}
