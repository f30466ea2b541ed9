package com.renvimex.datacollect.datamodel;

/**
 * Body of one collected event: who, where and when, plus the event's own data. Sent as JSON
 * inside EventParams.
 */
public class EventBody<T> {
    private EventType eventType;
    /**
     * Until set, every field stays null and dateTime stays 0.
     */
    private long dateTime;
    private String appkey;
    private String tenantId;
    private String sessionId;
    private String platform;
    private String sdkVersion;
    private String userId;
    private String deviceId;
    private String salt;
    private String ip;
    private String network;
    private String latitude;
    private String longitude;
    /**
     * Only eventType can be read back here. The other fields leave only when the body is
     * serialised, so an unset field goes out as null or 0.
     */
    private T data;

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setData(T data) {
        this.data = data;
    }
}
