package com.ixnevex.model.eventbus.mdoel.afpvideo;

/**
 * A VAST tracking entry: the player event and the URL to call when it happens.
 */
public class Tracking {
    /**
     * The VAST event name, e.g. start, firstQuartile or complete; content is the URL requested
     * when it fires.
     */
    private String event;
    private String content;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
