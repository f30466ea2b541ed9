/*
 * Holds one live room's details, generic over the pull-URL type and the recording type, and is
 * what HqyLivePlayWrapper.startPlay reads. That method uses direction to pick the render mode and
 * end_time to choose between live and recorded playback. It plays the rtmp address of pull_url
 * live, or the first vod entry as a recording. The remaining fields are plain values with getters
 * and setters.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;

import java.util.List;

/**
 * The Vod type argument only fills the interface's type; recordings are held as plain strings.
 */
public class LiveRoomDetailData<T extends IPull_url,Vod extends IVod_url> implements ILiveRoomDetail<T,Vod> {

    private int attention;

    /**
     * 0 means the room has not ended and is played live; any other value makes startPlay use the
     * recordings.
     */
    private long end_time;

    private String group_id;

    private int id;

    /**
     * Live source; when null, startPlay configures the player but does not start it.
     */
    private T pull_url;

    private long start_time;

    private String stream_name;

    private String task_pic;

    private String task_title;

    private int thumbs_up;

    private String user_id;

    private int visits;

    /**
     * Recording URLs, possibly URL-encoded; only index 0 is decoded and played, and a null or
     * empty list plays nothing.
     */
    private List<String> vod;

    /**
     * 0 makes the player use render mode 1; any other value uses mode 0.
     */
    private int direction;

    private String chat_id;

    private String share_url;

    public List<String> getVod() {
        return vod;
    }

    public void setVod(List<String> vod) {
        this.vod = vod;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_id() {
        return this.group_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_title() {
        return this.task_title;
    }

    public void setTask_pic(String task_pic) {
        this.task_pic = task_pic;
    }

    public String getTask_pic() {
        return this.task_pic;
    }

    public void setStream_name(String stream_name) {
        this.stream_name = stream_name;
    }

    public String getStream_name() {
        return this.stream_name;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getStart_time() {
        return this.start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getEnd_time() {
        return this.end_time;
    }

    public void setThumbs_up(int thumbs_up) {
        this.thumbs_up = thumbs_up;
    }

    public int getThumbs_up() {
        return this.thumbs_up;
    }

    public void setVisits(int visits) {
        this.visits = visits;
    }

    public int getVisits() {
        return this.visits;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getAttention() {
        return this.attention;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public int getDirection() {
        return direction;
    }

    public void setPull_url(T pull_url) {
        this.pull_url = pull_url;
    }

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getChat_id() {
        return chat_id;
    }

    @Override
    public T getPull_url() {
        return pull_url;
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
