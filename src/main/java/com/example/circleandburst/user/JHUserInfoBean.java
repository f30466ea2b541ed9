package com.example.circleandburst.user;

/**
 * The signed-in user as the circle pages know it; every field is "" when nobody is signed in.
 */
public class JHUserInfoBean {
    /**
     * Every field starts as "", and each setter turns null into "". A stored or parsed user with
     * missing or null keys still reads as "", so callers compare with "".equals without null
     * checks.
     */
    private String userid = "";
    private String username = "";
    private String nickname = "";
    private String avatar = "";
    private String mobile = "";
    private String token = "";
    private String cmsAccessToken = "";
    private String platform = "";
    /**
     * JHUserInfoManger stores this whole object as JSON. A field added later is simply absent in
     * users saved before it, and reads as "".
     */
    private String redites = "";

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid == null ? "" : userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username == null ? "" : username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? "" : nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar == null ? "" : avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile == null ? "" : mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token == null ? "" : token;
    }

    public String getCmsAccessToken() {
        return cmsAccessToken;
    }

    public void setCmsAccessToken(String cmsAccessToken) {
        this.cmsAccessToken = cmsAccessToken == null ? "" : cmsAccessToken;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform == null ? "" : platform;
    }

    public String getRedites() {
        return redites;
    }

    public void setRedites(String redites) {
        this.redites = redites == null ? "" : redites;
    }

}
