package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.IStopPushData;

/**
 * Summary of a stopped push task, as /v1/task/stop-task answers it; shown on the end-of-live layer.
 */
public class StopPushData implements IStopPushData {
    /**
     * Fields carry the answer's key names, underscores included, and their getters and setters
     * keep those names.
     */
    private int id;
    private String user_id;
    private String stream_name;
    private String group_id;
    private String push_url;
    /**
     * The task's length is end_time minus start_time, in the server's unit: start 1000 and end
     * 4600 give 3600.
     */
    private long start_time;
    private long end_time;
    /**
     * The counters of the finished task are shown on the end-of-live layer; a key the answer
     * leaves out reads as 0.
     */
    private int attention;
    private int thumbs_up;
    /**
     * vod comes as a plain string, like the other recorded addresses.
     */
    private String vod;
    private int share;
    private int new_fans;
    private int gift;
    private int visits;
    private String task_pic;
    private String task_title;

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(final String user_id) {
        this.user_id = user_id;
    }

    public String getStream_name() {
        return stream_name;
    }

    public void setStream_name(final String stream_name) {
        this.stream_name = stream_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(final String group_id) {
        this.group_id = group_id;
    }

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(final String push_url) {
        this.push_url = push_url;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(final long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(final long end_time) {
        this.end_time = end_time;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(final int attention) {
        this.attention = attention;
    }

    public int getThumbs_up() {
        return thumbs_up;
    }

    public void setThumbs_up(final int thumbs_up) {
        this.thumbs_up = thumbs_up;
    }

    public String getVod() {
        return vod;
    }

    public void setVod(final String vod) {
        this.vod = vod;
    }

    public int getShare() {
        return share;
    }

    public void setShare(final int share) {
        this.share = share;
    }

    public int getNew_fans() {
        return new_fans;
    }

    public void setNew_fans(final int new_fans) {
        this.new_fans = new_fans;
    }

    public int getGift() {
        return gift;
    }

    public void setGift(final int gift) {
        this.gift = gift;
    }

    public int getVisits() {
        return visits;
    }

    public void setVisits(final int visits) {
        this.visits = visits;
    }

    public String getTask_pic() {
        return task_pic;
    }

    public void setTask_pic(final String task_pic) {
        this.task_pic = task_pic;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(final String task_title) {
        this.task_title = task_title;
    }
}
