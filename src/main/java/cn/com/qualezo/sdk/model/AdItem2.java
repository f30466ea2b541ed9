package cn.com.qualezo.sdk.model;

import java.util.HashMap;
import java.util.List;

/**
 * One material of an ad: its kind (adId: img, jpg, gif, video, mp4, html, txt, rating ...), the
 * remote URL, the local file once loaded, the content to render, size, duration and its own
 * tracking URLs by event code. Items order by priority, lowest first.
 */
public class AdItem2 implements Comparable<AdItem2> {
    /**
     * Setters keep values as given, without checks or copies. Numbers start at 0.
     */
    private String adId;
    private String materialUrl;
    private String mimeType;
    private String thumbnail;
    private int width;
    private int height;
    private int duration;
    private int priority;
    private int bitrate;
    private int fileSize;
    private HashMap<Integer, List<String>> headers;
    private String description;
    private double ratio;
    private String videoUrl;
    private String htmlContent;
    private boolean preloaded;
    private boolean playable;

    /** Material kind. */
    public String getAdId() { return adId; }
    public void setAdId(String adId) { this.adId = adId; }

    /** Remote address of the material. */
    public String getMaterialUrl() { return materialUrl; }
    /**
     * getCoverUrl reads this same field, so both always return the same address.
     */
    public void setMaterialUrl(String materialUrl) { this.materialUrl = materialUrl; }
    /** The material's address, the base for relative links of html materials. */
    public String getCoverUrl() { return materialUrl; }

    /** The item's own click-through URL. */
    public String getMimeType() { return mimeType; }
    /**
     * getDeepLink reads this same field.
     */
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    /** Same as {@link #getMimeType()}. */
    public String getDeepLink() { return mimeType; }

    /** The text of a text material. */
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }

    /** Display time in seconds. */
    public int getDuration() { return duration; }
    /**
     * Whole seconds. There is no range check, so 0 or negative values pass through.
     */
    public void setDuration(int duration) { this.duration = duration; }

    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }

    public int getBitrate() { return bitrate; }
    public void setBitrate(int bitrate) { this.bitrate = bitrate; }

    /** The item's click type code (see ClickType); 0 when it has none. */
    public int getFileSize() { return fileSize; }
    /**
     * 0 stands for no item-level click type.
     */
    public void setFileSize(int fileSize) { this.fileSize = fileSize; }

    /** Tracking URLs by TrackEvent code. */
    public HashMap<Integer, List<String>> getHeaders() { return headers; }
    /**
     * The map is kept by reference and may be null.
     */
    public void setHeaders(HashMap<Integer, List<String>> headers) { this.headers = headers; }

    /** Local path of the loaded material. */
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public double getRatio() { return ratio; }
    public void setRatio(double ratio) { this.ratio = ratio; }

    /** Content the views render: HTML for images and html materials, the address for videos. */
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    /** The full ad page built around the content (scripts included). */
    public String getHtmlContent() { return htmlContent; }
    /**
     * setExtraData and getExtraData share this field, so setting either replaces the other's
     * value.
     */
    public void setHtmlContent(String htmlContent) { this.htmlContent = htmlContent; }
    /** Same as {@link #setHtmlContent(String)}. */
    public void setExtraData(String html) { this.htmlContent = html; }
    /** Same as {@link #getHtmlContent()}. */
    public String getExtraData() { return htmlContent; }

    /** True when the page uses mraid.js. */
    public boolean isPreloaded() { return preloaded; }
    public void setPreloaded(boolean preloaded) { this.preloaded = preloaded; }

    /** True for a transparent (overlay) material. */
    public boolean isPlayable() { return playable; }
    public void setPlayable(boolean playable) { this.playable = playable; }

    @Override
    public int compareTo(AdItem2 o) {
        // Orders ascending by priority, so sorting puts the lowest first. Comparing instead of
        // subtracting keeps extremes such as MIN_VALUE against 1 from overflowing. Equal
        // priorities give 0 and keep their order in a stable sort.
        return priority < o.priority ? -1 : (priority == o.priority ? 0 : 1);
    }
}
