package com.example.circleandburst.bean.burst;

/**
 * A tip-off to submit (api/revelation/add): who sends it, where, its catalogue and its uploaded
 * pictures or video (resourceList, a JSON list of JHBurstSubmitBean).
 */
public class JHBurstSubmitResBean {
    /**
     * Renaming this field or its accessors can change the JSON key the server receives.
     */
    private String TenantID;
    private String title;
    private String catalogId;
    private String phone;
    private String address;
    private String realName;
    private String uid;
    private String token;
    private String nickName;
    private String userName;
    private String logo;
    /**
     * Holds JSON text that is already serialised. It goes out as one string value, not as a nested
     * array, so build it from the JHBurstSubmitBean list first.
     */
    private String resourceList;
    /**
     * name, path and type have the same names as the fields of one JHBurstSubmitBean, but they sit
     * next to resourceList, not inside it.
     */
    private String name;
    private String path;
    private String type;

    public String getTenantID() {
        return TenantID;
    }

    public void setTenantID(String TenantID) {
        this.TenantID = TenantID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getResourceList() {
        return resourceList;
    }

    public void setResourceList(String resourceList) {
        this.resourceList = resourceList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
