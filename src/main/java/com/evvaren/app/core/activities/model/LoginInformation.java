package com.evvaren.app.core.activities.model;

/**
 * The signed-in user as the host app hands it to the activities pages.
 */
public class LoginInformation {
    /**
     * Every field is a plain string as handed over, sex and ipaddress included. Nothing here
     * parses or checks them, and unset fields stay null.
     */
    private String openid;
    private String source;
    private String username;
    private String nickname;
    /**
     * uid and openid are separate fields; neither is derived from the other here.
     */
    private String uid;
    private String avatar;
    private String mobile;
    private String sex;
    private String city;
    private String province;
    private String ipaddress;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }
}
