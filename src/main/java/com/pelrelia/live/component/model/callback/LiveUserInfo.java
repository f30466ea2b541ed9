package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.interfaces.ILiveUserInfo;

/**
 * Anchor account of a user, as /v1/anchor/info answers it.
 */
public class LiveUserInfo implements ILiveUserInfo {
    /**
     * Fields carry the answer's key names, underscores included, and their getters and setters
     * keep those names.
     */
    private int id;
    private String portrait;
    private String user_id;
    private String user_name;
    private String anchor_name;
    private String group_id;
    private String phone;
    private String real_name;
    /**
     * status is kept as the server's plain number.
     */
    private int status;
    private String created_at;
    private String updated_at;
    /**
     * last_task_time is an int, unlike the long start and end times of StopPushData.
     */
    private int last_task_time;

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(final String portrait) {
        this.portrait = portrait;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(final String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(final String user_name) {
        this.user_name = user_name;
    }

    public String getAnchor_name() {
        return anchor_name;
    }

    public void setAnchor_name(final String anchor_name) {
        this.anchor_name = anchor_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(final String group_id) {
        this.group_id = group_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(final String real_name) {
        this.real_name = real_name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(final String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(final String updated_at) {
        this.updated_at = updated_at;
    }

    public int getLast_task_time() {
        return last_task_time;
    }

    public void setLast_task_time(final int last_task_time) {
        this.last_task_time = last_task_time;
    }
}
