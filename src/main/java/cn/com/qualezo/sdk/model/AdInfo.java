package cn.com.qualezo.sdk.model;

import java.util.HashMap;
import java.util.List;

/**
 * One ad of an ad response: where a click goes, how it opens, the location it was served for,
 * its materials (items) and its tracking URLs by event code.
 */
public class AdInfo {
    /**
     * No setter checks or copies its value. Fields start as null, 0 or false until set.
     */
    private String source;
    private String creativeId;
    private String title;
    private int type;
    private String summary;
    private String extraData;
    private boolean video;
    private boolean closable;
    private String length;
    private String clickUrl;
    private String downloadUrl;
    private String shareUrl;
    private List<AdItem2> items;
    private String iconUrl;
    private String imageUrl;
    private String landingUrl;
    private String appPackage;
    private HashMap<Integer, List<String>> trackers;
    private String brandName;
    private String payload;
    private String deepLink;
    private String adSlotId;
    private String reportUrl;
    private String closeUrl;

    /** Ad source / media kind ("type"); "unkown" or empty marks an ad that cannot be shown. */
    public String getSource() { return source; }
    /**
     * Stored as given. Callers compare the text, so the server's exact spelling matters.
     */
    public void setSource(String source) { this.source = source; }

    /** "1" when the slot parameters must be fetched again after this ad. */
    public String getCreativeId() { return creativeId; }
    /**
     * Compared as text, so " 1" or "01" does not count as "1".
     */
    public void setCreativeId(String creativeId) { this.creativeId = creativeId; }

    /** The ad's click-through URL, used when its item has none. */
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    /** The click type code (see ClickType). */
    public int getType() { return type; }
    /**
     * getOpenType reads this same field, so setting the type changes both.
     */
    public void setType(int type) { this.type = type; }
    /** Same as {@link #getType()}. */
    public int getOpenType() { return type; }

    /** The beacon URL that goes with the ad's events. */
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }

    /** Layout hint of the ad ("lyt"). */
    public String getExtraData() { return extraData; }
    /**
     * getMimeType reads this same field.
     */
    public void setExtraData(String extraData) { this.extraData = extraData; }
    /** Same as {@link #getExtraData()}. */
    public String getMimeType() { return extraData; }

    public boolean isVideo() { return video; }
    public void setVideo(boolean video) { this.video = video; }

    public boolean isClosable() { return closable; }
    public void setClosable(boolean closable) { this.closable = closable; }

    public String getLength() { return length; }
    /**
     * Kept as text. Nothing here parses it.
     */
    public void setLength(String length) { this.length = length; }

    /** Latitude the ad was served for. */
    public String getClickUrl() { return clickUrl; }
    /**
     * Coordinates stay as the server's text. Nothing here parses them.
     */
    public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }

    /** Longitude the ad was served for. */
    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }

    /** Distance field of the served location. */
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }

    public List<AdItem2> getItems() { return items; }
    /**
     * The list is kept by reference. getAdUnits returns the same instance, so changes made through
     * either are seen by both.
     */
    public void setItems(List<AdItem2> items) { this.items = items; }
    /** Same list as {@link #getItems()}. */
    public List<AdItem2> getAdUnits() { return items; }

    /** Image width of the banner layout. */
    public String getIconUrl() { return iconUrl; }
    /**
     * Sizes of the banner layout are text as received and are not parsed here.
     */
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    /** Image height of the banner layout. */
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    /** Text width of the banner layout. */
    public String getLandingUrl() { return landingUrl; }
    public void setLandingUrl(String landingUrl) { this.landingUrl = landingUrl; }
    /** Text height of the banner layout. */
    public String getAppPackage() { return appPackage; }
    public void setAppPackage(String appPackage) { this.appPackage = appPackage; }

    /** Ad-level tracking URLs by TrackEvent code. */
    public HashMap<Integer, List<String>> getTrackers() { return trackers; }
    /**
     * The map is kept by reference and may be null when the ad has no trackers.
     */
    public void setTrackers(HashMap<Integer, List<String>> trackers) { this.trackers = trackers; }

    /** The slot the ad was requested for. */
    public String getBrandName() { return brandName; }
    public void setBrandName(String brandName) { this.brandName = brandName; }

    /** Device facts sent along with the ad's events. */
    public String getPayload() { return payload; }
    /**
     * Holds the JSON text built by DeviceInfo2.getDeviceInfo.
     */
    public void setPayload(String payload) { this.payload = payload; }

    public String getDeepLink() { return deepLink; }
    public String getAdSlotId() { return adSlotId; }
    public String getReportUrl() { return reportUrl; }
    public String getCloseUrl() { return closeUrl; }
}
