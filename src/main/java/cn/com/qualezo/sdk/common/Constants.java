package cn.com.qualezo.sdk.common;

/**
 * SDK-wide values: the ad server host, the last known location offsets (longitude in offsetX,
 * latitude in offsetY) and the version of the mraid.js file stored on the device.
 */
public class Constants {
    /** Ad server base address; the init and request_ad paths are appended to it. */
    public static String adHost = "https://sdk.adplatform.example";
    /**
     * Both stay 0 until LbsManager finds a fix. The request body sends them as lat and lng.
     */
    public static double offsetX = 0;
    public static double offsetY = 0;
    public static String sdkVersion = "";
}
