/*
 * Holds the data returned when a push is set up: the stream's push URL, room and group
 * identifiers, task title and picture, start and end times, counters, recording address, chat id
 * and share URL. It has only getters and setters. The publish wrapper's startPush reads
 * getPush_url through the ILivePushResultData interface to start the pusher, and getShare_url and
 * setShare_url override that interface.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.ILivePushResultData;

public class LivePushResultData implements ILivePushResultData {
    /**
     * Constant string key; no field of this class refers to it.
     */
    public static final String LiveTask = "LiveTask";
    private int attention;

    /**
     * end_time is an int here, while the room detail and room list models store it as a long.
     */
    private int end_time;

    private String group_id;

    private int id;

    /**
     * Address handed to the pusher when pushing starts.
     */
    private String push_url;

    /**
     * start_time, thumbs_up and visits are held as longs here.
     */
    private long start_time;

    private String stream_name;

    private String task_pic;

    private String task_title;

    private long thumbs_up;

    private String user_id;

    private long visits;

    /**
     * A single recording address held as a string, unlike the list kept by the room detail.
     */
    private String vod;

    private String chat_id;

    private String share_url;

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getAttention() {
        return this.attention;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public int getEnd_time() {
        return this.end_time;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_id() {
        return this.group_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public String getPush_url() {
        return this.push_url;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getStart_time() {
        return this.start_time;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }

    public String getStream_name() {
        return this.stream_name;
    }

    public void setTask_pic(String task_pic) {
        this.task_pic = task_pic;
    }

    public String getTask_pic() {
        return this.task_pic;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_title() {
        return this.task_title;
    }

    public void setThumbs_up(long thumbs_up) {
        this.thumbs_up = thumbs_up;
    }

    public long getThumbs_up() {
        return this.thumbs_up;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setVisits(long visits) {
        this.visits = visits;
    }

    public long getVisits() {
        return this.visits;
    }

    public void setVod(String vod) {
        this.vod = vod;
    }

    public String getVod() {
        return this.vod;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getChat_id() {
        return this.chat_id;
    }

    @Override
    public String getShare_url() {
        return share_url;
    }

    @Override
    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
