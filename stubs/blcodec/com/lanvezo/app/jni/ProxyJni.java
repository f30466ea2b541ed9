/*
 * Plain stand-in for the player's native codec library "blcodec" (a device part), seen through
 * its binding com.lanvezo.app.jni.ProxyJni: no codec and no local stream proxy. A session hands
 * back its source address as its local address, so the player reads the stream straight from the
 * source; nothing is downloaded or cached and there are no segment logs.
 */
package com.lanvezo.app.jni;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Sessions by handle (from 1; 0 is never given out), each with the address it reads from.
 */
public class ProxyJni {
    private static final AtomicLong lastHandle = new AtomicLong();
    private static final Map<Long, String> sources = new ConcurrentHashMap<>();

    public static void init(String cacheDir) {
    }

    public static long create(String url, String originalUrl, String headersJson) {
        return create2(originalUrl != null && originalUrl.length() > 0 ? originalUrl : url);
    }

    public static long create2(String url) {
        long handle = lastHandle.incrementAndGet();
        sources.put(handle, url == null ? "" : url);
        return handle;
    }

    public static void destroy(long handle) {
        sources.remove(handle);
    }

    public static boolean reseturl(long handle, String originalUrl, String headersJson) {
        if (!sources.containsKey(handle) || originalUrl == null) {
            return false;
        }
        sources.put(handle, originalUrl);
        return true;
    }

    public static void proxystart(long handle) {
    }

    public static void proxystop(long handle) {
    }

    public static String getlocalurl(long handle) {
        String source = sources.get(handle);
        return source == null ? "" : source;
    }

    public static String sessionreport(long handle) {
        return "";
    }

    public static boolean isproxying(long handle) {
        return false;
    }

    public static boolean isdownloading(long handle) {
        return false;
    }

    public static void downloadstop(long handle) {
    }

    public static void tslogconfig(long handle, String url, String filename, int maxLogCount, String cookies) {
    }

    public static void tslogstart(long handle) {
    }

    public static void tslogstop(long handle) {
    }
}
