package cn.com.qualezo.sdk.vast;

import java.util.List;

/** The InLine part of a VAST Ad: AdSystem (id = version, title = name), AdTitle, Impressions, Creatives. */
public class VastAd {
    private String id;
    private String title;
    private String category;
    private List<String> trackingUrls;
    /**
     * Linear and companion creatives in one list; tell them apart with getType().
     */
    private List<BaseAd> creatives;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    /** Impression URLs. */
    public List<String> getTrackingUrls() { return trackingUrls; }
    public void setTrackingUrls(List<String> trackingUrls) { this.trackingUrls = trackingUrls; }
    public List<BaseAd> getCreatives() { return creatives; }
    public void setCreatives(List<BaseAd> creatives) { this.creatives = creatives; }
}
