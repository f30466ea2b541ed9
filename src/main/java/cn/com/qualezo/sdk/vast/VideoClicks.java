package cn.com.qualezo.sdk.vast;

import java.util.List;

/** A Linear creative's VideoClicks. */
public class VideoClicks {
    /**
     * All three stay null until set. The list setters keep the list they are given, not a copy, so
     * later changes to it show here.
     */
    private String clickThrough;
    private List<String> clickTrackings;
    private List<String> customClicks;

    public String getClickThrough() { return clickThrough; }
    public void setClickThrough(String clickThrough) { this.clickThrough = clickThrough; }
    public List<String> getClickTrackings() { return clickTrackings; }
    public void setClickTrackings(List<String> clickTrackings) { this.clickTrackings = clickTrackings; }
    public List<String> getCustomClicks() { return customClicks; }
    public void setCustomClicks(List<String> customClicks) { this.customClicks = customClicks; }
}
