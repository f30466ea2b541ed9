/*
 * Getter and setter contract for the data that describes a live push: identifiers, the push URL,
 * timing and counters. It also carries the task picture, title and share URL inherited from
 * IShareItem.
 */
package com.pelrelia.live.sdk.interfaces;

public interface ILivePushResultData extends IShareItem {

    public int getId();

    public void setId(final int id);

    public String getUser_id();

    public void setUser_id(final String s);

    public String getStream_name();

    public void setStream_name(final String s);

    public String getGroup_id();

    public void setGroup_id(final String s);

    public String getChat_id();

    public void setChat_id(final String s);

    public String getPush_url();

    public void setPush_url(final String s);

    public long getStart_time();

    public void setStart_time(final long start_time);

    /**
     * End time is an int while start time is a long, so mixing the two needs a widening or
     * narrowing step.
     */
    public int getEnd_time();

    public void setEnd_time(final int end_time);

    public int getAttention();

    public void setAttention(final int attention);

    public long getThumbs_up();

    public void setThumbs_up(final long thumbs_up);

    public long getVisits();

    public void setVisits(final long visits);

    public String getVod();

    public void setVod(final String vod);
}
