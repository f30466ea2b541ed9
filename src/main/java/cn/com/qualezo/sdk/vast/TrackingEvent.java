package cn.com.qualezo.sdk.vast;

/** VAST Tracking event names, spelled as in the "event" attribute. */
public enum TrackingEvent {
    /**
     * valueOf with a name outside this list throws IllegalArgumentException; spelling and case
     * must match exactly.
     */
    creativeView, start, firstQuartile, midpoint, thirdQuartile, complete,
    mute, unmute, pause, rewind, resume, fullscreen, exitFullscreen,
    expand, collapse, acceptInvitation, close, closeLinear, skip, progress
}
