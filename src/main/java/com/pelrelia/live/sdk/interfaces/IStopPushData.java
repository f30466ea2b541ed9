/*
 * Getter and setter contract for a finished push's summary. It holds identifiers, the push URL,
 * start and end times, and tallies for attention, thumbs up, shares, new fans, gifts and visits.
 * Unlike ILivePushResultData it does not extend IShareItem, so it declares its own task picture
 * and title accessors and has no share URL.
 */
package com.pelrelia.live.sdk.interfaces;

public interface IStopPushData {
    public int getId();

    public void setId(final int id);

    public String getUser_id();

    public void setUser_id(final String s);

    public String getStream_name();

    public void setStream_name(final String s);

    public String getGroup_id();

    public void setGroup_id(final String s);

    public String getPush_url();

    public void setPush_url(final String s);

    public long getStart_time();

    public void setStart_time(final long start_time);

    public long getEnd_time();

    public void setEnd_time(final long end_time);

    public int getAttention();

    public void setAttention(final int attention);

    public int getThumbs_up();

    public void setThumbs_up(final int thumbs_up);

    public String getVod();

    public void setVod(final String vod);

    public int getShare();

    public void setShare(final int share);

    public int getNew_fans();

    public void setNew_fans(final int new_fans);

    public int getGift();

    public void setGift(final int gift);

    /**
     * Visits is an int here but a long on ILivePushResultData.
     */
    public int getVisits();

    public void setVisits(final int visits);

    public String getTask_pic();

    public void setTask_pic(final String task_pic);

    public String getTask_title();

    public void setTask_title(final String task_title);

}
