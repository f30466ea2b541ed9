/*
 * Getter and setter contract for one live room's details. It is generic over the pull URL holder,
 * so implementations can supply their own IPull_url class. It adds direction, timing, counters and
 * a list of VOD strings to the IShareItem fields.
 */
package com.pelrelia.live.sdk.interfaces;

import java.util.List;

public interface ILiveRoomDetail<T extends IPull_url, Vod extends IVod_url> extends IShareItem {

    /**
     * Values for the direction property: 1 marks portrait and 0 landscape.
     */
    int PORTRAIT = 1;
    int LANDSCAPE = 0;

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

    public int getDirection();

    public void setDirection(final int direction);

    /**
     * Returns the implementer's own pull URL type, which exposes FLV, M3U8 and RTMP addresses
     * through IPull_url.
     */
    public T getPull_url();

    public void setPull_url(final T pull_url);

    public long getStart_time();

    public void setStart_time(final long start_time);

    public long getEnd_time();

    public void setEnd_time(final long end_time);

    public int getAttention();

    public void setAttention(final int attention);

    public int getThumbs_up();

    public void setThumbs_up(final int thumbs_up);

    public int getVisits();

    public void setVisits(final int visits);

    public List<String> getVod();

    public void setVod(final List<String> vod);
}
