package com.lanvezo.app.jni;

/**
 * Binding of the player's native stream proxy (in the "blcodec" library that VideoViewShell loads
 * through ReLinker). A session handle of 0 means the native side could not create the session.
 */
public class ProxyJni {
    public static native void init(String cacheDir);

    public static native long create(String url, String originalUrl, String headersJson);

    public static native long create2(String url);

    public static native void destroy(long handle);

    public static native boolean reseturl(long handle, String originalUrl, String headersJson);

    public static native void proxystart(long handle);

    public static native void proxystop(long handle);

    public static native String getlocalurl(long handle);

    public static native String sessionreport(long handle);

    public static native boolean isproxying(long handle);

    public static native boolean isdownloading(long handle);

    public static native void downloadstop(long handle);

    public static native void tslogconfig(long handle, String url, String filename, int maxLogCount, String cookies);

    public static native void tslogstart(long handle);

    public static native void tslogstop(long handle);
}
