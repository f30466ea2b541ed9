// Plain stand-in for service PGC FlyLive SDK (com.pgc.flive, flylive.stream) for this app: one capture channel (device) of a room.
package com.pgc.flive.model;

public class ChannelInfo {
    private String channel_no;
    private String device_detail;
    private int device_type;

    public String getChannel_no() {
        return channel_no;
    }

    public void setChannel_no(String channel_no) {
        this.channel_no = channel_no;
    }

    public String getDevice_detail() {
        return device_detail;
    }

    public void setDevice_detail(String device_detail) {
        this.device_detail = device_detail;
    }

    public int getDevice_type() {
        return device_type;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }
}
