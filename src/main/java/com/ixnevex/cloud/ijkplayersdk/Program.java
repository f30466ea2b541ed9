/*
 * Fixed sample programme entry for the schedule list. Name, description, length and times are
 * public string fields. getUrl and getUrlBack return constant stream addresses, and the channel,
 * sid, json, id and playing getters return null or 0.
 */
package com.ixnevex.cloud.ijkplayersdk;

import com.ixnevex.cloud.ijkplayersdk.obj.MediaProgramItem;

public class Program implements MediaProgramItem {
    public String Name = "新闻夜班车";
    public String Description = "新闻夜班车";
    /**
     * Length is hh:mm:ss text. starttime, endtime and PlayTime use the yyyy-MM-dd HH:mm:ss layout
     * that AlarmUtils also parses.
     */
    public String Length = "00:42:00";
    public String PlayTime = "2016-07-25 11:25:00";
    public String time = "0";
    public String endtime = "2016-07-25 18:07:00";
    public String starttime = "2016-07-25 11:25:00";


    @Override
    public String getDescription() {
        return Description;
    }

    @Override
    public String getLength() {
        return Length;
    }

    @Override
    public String getName() {
        return Name;
    }

    @Override
    public String getPlayTime() {
        return PlayTime;
    }

    @Override
    public String getTime() {
        return time;
    }

    @Override
    public String getStarttime() {
        return starttime;
    }

    @Override
    public String getEndtime() {
        return endtime;
    }

    @Override
    public String getChannelid() {
        return null;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public int getIsPlaying() {
        return 0;
    }

    @Override
    public String getJsonfile() {
        return null;
    }

    @Override
    public String getSid() {
        return null;
    }

    @Override
    public String getUrl() {
        return "http://stream.media.example/466_1441173247_web.m3u8";
    }

    @Override
    public String getUrlBack() {
        // Backup address: the primary address with a suffix appended.
        return "http://stream.media.example/466_1441173247_web.m3u8-152";
    }


}
