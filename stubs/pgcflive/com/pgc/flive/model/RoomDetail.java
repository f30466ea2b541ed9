// Plain stand-in for service PGC FlyLive SDK (com.pgc.flive, flylive.stream) for this app: room details: room info, channels and
// stream addresses.
package com.pgc.flive.model;

import java.util.ArrayList;
import java.util.List;

public class RoomDetail {
    private RoomInfo room_info;
    private List<ChannelInfo> channel_info = new ArrayList<>();
    private StreamUrl stream_url;

    public RoomInfo getRoom_info() {
        return room_info;
    }

    public void setRoom_info(RoomInfo room_info) {
        this.room_info = room_info;
    }

    public List<ChannelInfo> getChannel_info() {
        return channel_info;
    }

    public void setChannel_info(List<ChannelInfo> channel_info) {
        this.channel_info = channel_info;
    }

    public StreamUrl getStream_url() {
        return stream_url;
    }

    public void setStream_url(StreamUrl stream_url) {
        this.stream_url = stream_url;
    }

    public static class RoomInfo {
        private String room_name;
        private String user_name;
        private String create_time;
        private String room_pic;

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getRoom_pic() {
            return room_pic;
        }

        public void setRoom_pic(String room_pic) {
            this.room_pic = room_pic;
        }
    }

    public static class StreamUrl {
        private Output output;

        public Output getOutput() {
            return output;
        }

        public void setOutput(Output output) {
            this.output = output;
        }
    }

    public static class Output {
        private String flv;
        private String m3u8;
        private String rtmp;

        public String getFlv() {
            return flv;
        }

        public void setFlv(String flv) {
            this.flv = flv;
        }

        public String getM3u8() {
            return m3u8;
        }

        public void setM3u8(String m3u8) {
            this.m3u8 = m3u8;
        }

        public String getRtmp() {
            return rtmp;
        }

        public void setRtmp(String rtmp) {
            this.rtmp = rtmp;
        }
    }
}
