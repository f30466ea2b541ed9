package com.ixnevex.model.news;

import com.ixnevex.assembly.util.DateParse;

import java.io.Serializable;
import java.util.Date;

/**
 * One programme of a live channel's schedule. Start and end are "yyyy-MM-dd HH:mm:ss" texts; the
 * state of a programme (over, on air, coming) is read from them against the clock.
 */
public class ProgramListItem implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum GuideItemState {
        /** Times missing or not readable. */
        NONE,
        /** Over: can be played back. */
        REPLAY,
        /** On air now. */
        LIVE,
        /** Not started yet. */
        COMING_SOON
    }

    public int Id;
    public String Name;
    public String Description;
    public String channelid;
    public String starttime;
    public String endtime;
    public String PlayTime;
    public String Length;
    public String time;
    public String url;
    public int isPlaying;

    /** The state of the programme now, from its start and end times. */
    public static GuideItemState getItemState(ProgramListItem item) {
        // A null item is treated like one with unreadable times.
        if (item == null)
            return GuideItemState.NONE;
        Date start = DateParse.parseDate(item.getStarttime(), null);
        Date end = DateParse.parseDate(item.getEndtime(), null);
        // A programme needs both times to have a state. A missing or unreadable bound on either
        // side ends in NONE, never in a guess.
        if (start == null || end == null)
            return GuideItemState.NONE;
        // The clock is read once, so both comparisons judge the same instant.
        long now = System.currentTimeMillis();
        // The on-air span is half-open, from start up to but not including end. For a 20:00:00 to
        // 20:30:00 programme, 20:00:00 is LIVE and 20:30:00 is already REPLAY.
        if (now < start.getTime())
            return GuideItemState.COMING_SOON;
        if (now < end.getTime())
            return GuideItemState.LIVE;
        return GuideItemState.REPLAY;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getDescription() {
        return Description;
    }

    public String getChannelid() {
        return channelid;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getPlayTime() {
        return PlayTime;
    }

    public String getLength() {
        return Length;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public int getIsPlaying() {
        return isPlaying;
    }
}
