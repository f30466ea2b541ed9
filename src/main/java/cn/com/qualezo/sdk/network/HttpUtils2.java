package cn.com.qualezo.sdk.network;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking GET used for tracking calls. Every failure ends in null; no exception reaches the
 * caller.
 */
public class HttpUtils2 {

    /** GET the url and return the body, or null when the request fails or is not 2xx. */
    public static String httpGet(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Ten-second connect and read limits stop a stalled server from holding the calling
            // thread without end.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("User-Agent", DeviceInfo2.getUserAgent());
            int code = conn.getResponseCode();
            // Codes outside 200-299 return null without reading a body. The outer finally still
            // disconnects.
            if (code < 200 || code >= 300) return null;
            InputStream in = conn.getInputStream();
            try {
                return CommonUtils.readStream(in);
            } finally {
                CommonUtils.closeQuietly(in);
            }
        } catch (Exception e) {
            Logger.error("httpGet " + url + " error: " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
