package cn.com.qualezo.sdk.vast;

import java.util.EnumMap;
import java.util.List;

/** A Linear creative: its Duration text (kept in mediaUrl), media files, tracking and clicks. */
public class LinearAd extends BaseAd {
    /**
     * Read media addresses from mediaFiles, not from this field.
     */
    private String mediaUrl;
    private List<MediaFile> mediaFiles;
    /**
     * Keyed by TrackingEvent, so event names outside that enum have no key; iteration follows the
     * enum's order.
     */
    private EnumMap<TrackingEvent, List<String>> trackingEvents;
    private VideoClicks videoClicks;

    @Override
    public AdType getType() {
        return AdType.Linear_Ads;
    }

    public String getMediaUrl() { return mediaUrl; }
    public void setMediaUrl(String mediaUrl) { this.mediaUrl = mediaUrl; }

    public List<MediaFile> getMediaFiles() { return mediaFiles; }
    public void setMediaFiles(List<MediaFile> mediaFiles) { this.mediaFiles = mediaFiles; }

    public EnumMap<TrackingEvent, List<String>> getTrackingEvents() { return trackingEvents; }
    public void setTrackingEvents(EnumMap<TrackingEvent, List<String>> trackingEvents) { this.trackingEvents = trackingEvents; }

    public VideoClicks getVideoClicks() { return videoClicks; }
    public void setVideoClicks(VideoClicks videoClicks) { this.videoClicks = videoClicks; }
}
