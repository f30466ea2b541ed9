/*
 * Getter and setter contract for one room list entry. It combines the task picture, title and
 * share URL inherited from IShareItem with task, anchor, user and timing fields. Because it
 * extends Parcelable, implementers must also write themselves to an Android Parcel and read
 * themselves back, so they can travel in Intents or Bundles.
 */
package com.pelrelia.live.sdk.interfaces;

import android.os.Parcelable;

public interface IHqyLiveRoomItem extends IShareItem, Parcelable {
    public int getTask_status();

    public void setTask_status(int m);

    public String getCreated_at();

    public void setCreated_at(final String s);

    public String getPortrait();

    public void setPortrait(final String s);

    public String getTask_id();

    public void setTask_id(final String s);

    public int getThumbs_up();

    public void setThumbs_up(final int n);

    public String getUser_id();

    public void setUser_id(final String s);

    public String getUser_name();

    public void setUser_name(final String s);

    public String getAnchor_name();

    public void setAnchor_name(final String s);

    public long getEnd_time();

    public void setEnd_time(final long end_time);

    public String getGroup_id();

    public void setGroup_id(final String s);

    public String getPhone();

    public void setPhone(final String s);

    public String getReal_name();

    public void setReal_name(final String s);


    /**
     * Status is a String here, while ILiveUserInfo exposes status as an int, so values from the
     * two types need converting before they are compared.
     */
    public String getStatus();

    public void setStatus(final String s);

    public long getStart_time();

    public void setStart_time(final long start_time);

    public long getVisits();

    public void setVisits(final long visits);
}
