/*
 * Getter and setter contract for an anchor or user profile. It covers identifiers, names, phone,
 * status, created and updated stamps, and the last task time.
 */
package com.pelrelia.live.sdk.interfaces;

public interface ILiveUserInfo {
    public int getId();

    public void setId(final int id);

    public String getPortrait();

    public void setPortrait(final String s);

    public String getUser_id();

    public void setUser_id(final String s);

    public String getUser_name();

    public void setUser_name(final String s);

    public String getAnchor_name();

    public void setAnchor_name(final String s);

    public String getGroup_id();

    public void setGroup_id(final String s);

    public String getPhone();

    public void setPhone(final String s);

    public String getReal_name();

    public void setReal_name(final String s);

    public int getStatus();

    public void setStatus(final int status);

    public String getCreated_at();

    public void setCreated_at(final String s);

    public String getUpdated_at();

    public void setUpdated_at(final String s);

    /**
     * Last task time is an int, unlike the long start and end times on the room and push types.
     */
    public int getLast_task_time();

    public void setLast_task_time(final int last_task_time);
}
