package com.lanvezo.app.store;

import java.util.ArrayList;
import java.util.List;

/**
 * The player SDK's remote config as applied on the device: the host app's identity, the
 * statistics SDKs (irs = audience measurement, ec = e-commerce) and their sampling of pages and
 * channels.
 */
public class SdkConfig {
    /**
     * Shared process-wide; empty and false until the remote config is applied.
     */
    public static boolean useSdk = false;
    public static String sdkId = "";
    public static String sdkChannel = "";
    public static String appName = "";
    public static String packageName = "";
    public static String appVersion = "";
    public static String appCode = "";
    public static String irsAppChannel = "";
    public static String irsAppKey = "";
    /**
     * The lists start empty, not null, so they can be iterated before any config is applied.
     */
    public static List<String> pages = new ArrayList<>();
    public static List<Double> pageFrequencies = new ArrayList<>();
    public static String ecAppKey = "";
    public static String ecSdkVersion = "";
    public static String ecSdkVersionCode = "";
    public static String ecUsdkVersion = "";
    public static List<String> ecChannels = new ArrayList<>();
    public static List<Double> ecChannelFrequencies = new ArrayList<>();
}
