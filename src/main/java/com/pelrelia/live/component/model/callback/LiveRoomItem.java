/*
 * Holds one entry of the live room list: anchor and user details, task id, status, title and
 * picture, timing, counters and share URL. It is Parcelable, so items can travel in Bundles and
 * Intents. writeToParcel writes all 18 fields in a fixed order, and the Parcel constructor reads
 * them back in exactly the same order and types. CREATOR wires that constructor into Android's
 * unparcelling. The public no-argument constructor leaves every field at its default so it can be
 * filled through setters.
 */
package com.pelrelia.live.component.model.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;

public class LiveRoomItem implements IHqyLiveRoomItem {
    private String user_id;

    private String user_name;

    private String anchor_name;

    private String real_name;

    private String phone;

    private String portrait;

    private String status;

    private String group_id;

    private String created_at;

    private String task_id;

    private int task_status;

    private String task_title;

    private String task_pic;

    private long start_time;

    private long end_time;

    private int thumbs_up;

    private long visits;

    private String share_url;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setAnchor_name(String anchor_name) {
        this.anchor_name = anchor_name;
    }

    public String getAnchor_name() {
        return this.anchor_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getReal_name() {
        return this.real_name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPortrait() {
        return this.portrait;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_id() {
        return this.group_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_id() {
        return this.task_id;
    }

    public void setTask_status(int task_status) {
        this.task_status = task_status;
    }

    public int getTask_status() {
        return this.task_status;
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

    public void setVisits(long visits) {
        this.visits = visits;
    }

    public long getVisits() {
        return this.visits;
    }

    @Override
    public String getShare_url() {
        return share_url;
    }

    @Override
    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }


    /**
     * Android requires this static field named CREATOR to rebuild items; newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<LiveRoomItem> CREATOR = new Parcelable.Creator<LiveRoomItem>() {
        public LiveRoomItem createFromParcel(Parcel source) {
            return new LiveRoomItem(source);
        }

        public LiveRoomItem[] newArray(int size) {
            return new LiveRoomItem[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 signals that no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout: 13 strings, 2 ints and 3 longs interleaved. Any field
        // added or moved must be changed the same way in the Parcel constructor, or later reads
        // pick up the wrong values.
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(anchor_name);
        dest.writeString(real_name);
        dest.writeString(phone);
        dest.writeString(portrait);
        dest.writeString(status);
        dest.writeString(group_id);
        dest.writeString(created_at);
        dest.writeString(task_id);
        // task_status is written as an int between task_id and task_title, so the reader must call
        // readInt at the same point.
        dest.writeInt(task_status);
        dest.writeString(task_title);
        dest.writeString(task_pic);
        // The two timestamps and visits go out as longs, and thumbs_up as an int.
        dest.writeLong(start_time);
        dest.writeLong(end_time);
        dest.writeInt(thumbs_up);
        dest.writeLong(visits);
        // share_url is written last, so it is read last.
        dest.writeString(share_url);
    }

    /**
     * Empty item for callers that fill fields through setters.
     */
    public LiveRoomItem() {
    }

    /**
     * Reads in the same sequence writeToParcel writes; protected so subclasses can build on the
     * unparcelling.
     */
    protected LiveRoomItem(Parcel parcel) {
        user_id = parcel.readString();
        user_name = parcel.readString();
        anchor_name = parcel.readString();
        real_name = parcel.readString();
        phone = parcel.readString();
        portrait = parcel.readString();
        status = parcel.readString();
        group_id = parcel.readString();
        created_at = parcel.readString();
        task_id = parcel.readString();
        // readInt matches writeInt for task_status; reading any other width here would shift every
        // later field.
        task_status = parcel.readInt();
        task_title = parcel.readString();
        task_pic = parcel.readString();
        start_time = parcel.readLong();
        end_time = parcel.readLong();
        thumbs_up = parcel.readInt();
        visits = parcel.readLong();
        share_url = parcel.readString();
    }
}
