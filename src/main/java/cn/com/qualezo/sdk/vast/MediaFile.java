package cn.com.qualezo.sdk.vast;

/** A VAST MediaFile: its address and attributes (codec holds the "type" attribute). */
public class MediaFile {
    private String url;
    private String mimeType;
    /**
     * The type attribute; the MIME type has its own field.
     */
    private String codec;
    /**
     * Numeric attributes default to 0, and scalable to false, when never set.
     */
    private int width;
    private int height;
    /**
     * VAST delivery is either progressive or streaming.
     */
    private String deliveryType;
    private int bitrate;
    private boolean scalable;
    /**
     * Null when never set.
     */
    private String apiFramework;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getCodec() { return codec; }
    public void setCodec(String codec) { this.codec = codec; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public String getDeliveryType() { return deliveryType; }
    public void setDeliveryType(String deliveryType) { this.deliveryType = deliveryType; }
    public int getBitrate() { return bitrate; }
    public void setBitrate(int bitrate) { this.bitrate = bitrate; }
    public boolean isScalable() { return scalable; }
    public void setScalable(boolean scalable) { this.scalable = scalable; }
    public String getApiFramework() { return apiFramework; }
    public void setApiFramework(String apiFramework) { this.apiFramework = apiFramework; }
}
