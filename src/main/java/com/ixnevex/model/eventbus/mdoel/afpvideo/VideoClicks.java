package com.ixnevex.model.eventbus.mdoel.afpvideo;

/**
 * Both values are plain strings and may be null.
 */
public class VideoClicks {


    private String ClickTracking;
    private String ClickThrough;

    public String getClickTracking() {
        return ClickTracking;
    }

    public void setClickTracking(String clickTracking) {
        this.ClickTracking = clickTracking;
    }

    public String getClickThrough() {
        return ClickThrough;
    }

    public void setClickThrough(String clickThrough) {
        this.ClickThrough = clickThrough;
    }
}
