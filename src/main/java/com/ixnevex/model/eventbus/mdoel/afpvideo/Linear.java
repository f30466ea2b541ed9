/*
 * Linear video part of a creative: a duration string plus click, media-file and tracking-event
 * wrappers, each stored and returned unchanged.
 */
package com.ixnevex.model.eventbus.mdoel.afpvideo;

public class Linear {
    /**
     * Duration is kept as text and nothing here parses it, unlike the int duration that
     * AppVideoAdItem exposes as its countdown.
     */
    private String Duration;
    private VideoClicks VideoClicks;
    private MediaFiles MediaFiles;
    private TrackingEvents TrackingEvents;

    public TrackingEvents getTrackingEvents() {
        return TrackingEvents;
    }

    public void setTrackingEvents(TrackingEvents trackingEvents) {
        this.TrackingEvents = trackingEvents;
    }

    public MediaFiles getMediaFiles() {
        return MediaFiles;
    }

    public void setMediaFiles(MediaFiles mediaFiles) {
        this.MediaFiles = mediaFiles;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        this.Duration = duration;
    }

    public com.ixnevex.model.eventbus.mdoel.afpvideo.VideoClicks getVideoClicks() {
        return VideoClicks;
    }

    public void setVideoClicks(com.ixnevex.model.eventbus.mdoel.afpvideo.VideoClicks videoClicks) {
        VideoClicks = videoClicks;
    }
}
