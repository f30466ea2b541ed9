package com.lanvezo.app.util;

/** Player SDK switches: the device auth key, whether streams go through the local proxy, debug logging. */
public class AppConfig2 {
    public static String authKey = "";
    /** Whether this build has the local proxy at all. */
    public static boolean proxyEnabled = false;
    /** Whether the remote config asks for the proxy. */
    public static boolean useProxy = false;
    /**
     * Gates DeviceInfo2.log; nothing is logged while false.
     */
    public static boolean DEBUG = false;
}
