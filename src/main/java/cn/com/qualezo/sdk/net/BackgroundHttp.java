package cn.com.qualezo.sdk.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import cn.com.qualezo.sdk.network.CommonUtils;
import cn.com.qualezo.sdk.network.DeviceInfo2;
import cn.com.qualezo.sdk.network.Logger;

/**
 * Blocking HTTP for the ad controllers' worker thread.
 */
public class BackgroundHttp {
    private static final int TIMEOUT_MS = 15000;

    /**
     * POSTs body (form-encoded) to url and returns the response text; null when the request
     * fails or the status is not 2xx. Never throws.
     */
    public static String postSafely(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            // Matches the form bodies that AdRequest builds.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            String ua = DeviceInfo2.getUserAgent();
            // An empty user agent leaves the platform's default header.
            if (ua != null && ua.length() > 0) conn.setRequestProperty("User-Agent", ua);
            OutputStream out = conn.getOutputStream();
            try {
                // A null body sends an empty POST.
                out.write((body == null ? "" : body).getBytes("UTF-8"));
            } finally {
                // The stream is closed before the status is read, which completes the request
                // body.
                out.close();
            }
            int code = conn.getResponseCode();
            // Only 200–299 pass. A 204 gives "" rather than null.
            if (code < 200 || code >= 300) {
                Logger.error("post " + url + " status " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return CommonUtils.readStream(in);
            } finally {
                CommonUtils.closeQuietly(in);
            }
        } catch (Exception e) {
            Logger.error("post " + url + " error: " + e);
            return null;
        } finally {
            // Runs on every path, also after the returns above.
            if (conn != null) conn.disconnect();
        }
    }
}
