// Plain stand-in for service Cling UPnP/DLNA (org.fourthline.cling) for this app: where a renderer is in its track
// (times as H:MM:SS).
package org.fourthline.cling.support.model;

public class PositionInfo {
    private final long track;
    private final String trackDuration;
    private final String trackURI;
    private final String relTime;
    private final String absTime;

    public PositionInfo() {
        this(0, "00:00:00", null, "00:00:00", "00:00:00");
    }

    public PositionInfo(long track, String trackDuration, String trackURI, String relTime, String absTime) {
        this.track = track;
        this.trackDuration = trackDuration;
        this.trackURI = trackURI;
        this.relTime = relTime;
        this.absTime = absTime;
    }

    public long getTrack() {
        return track;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getRelTime() {
        return relTime;
    }

    public String getAbsTime() {
        return absTime;
    }

    public long getTrackDurationSeconds() {
        return toSeconds(trackDuration);
    }

    public long getTrackElapsedSeconds() {
        return toSeconds(relTime);
    }

    /** Elapsed share of the track, 0 to 100. */
    public int getElapsedPercent() {
        long duration = getTrackDurationSeconds();
        if (duration <= 0) {
            return 0;
        }
        return (int) Math.min(100, getTrackElapsedSeconds() * 100 / duration);
    }

    /** "H:MM:SS" (optionally with a fraction) as seconds; 0 when it cannot be read. */
    static long toSeconds(String time) {
        if (time == null) {
            return 0;
        }
        String[] parts = time.trim().split(":");
        // Unreadable text gives 0 here; the library's parser throws IllegalArgumentException.
        if (parts.length != 3) {
            return 0;
        }
        try {
            long hours = Long.parseLong(parts[0]);
            long minutes = Long.parseLong(parts[1]);
            long seconds = (long) Double.parseDouble(parts[2]);
            return hours * 3600 + minutes * 60 + seconds;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
