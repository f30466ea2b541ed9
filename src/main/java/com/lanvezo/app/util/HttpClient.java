package com.lanvezo.app.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Blocking HTTP for the player: single requests, and requests that follow redirects one hop at a
 * time so that every CDN hop can be reported.
 */
public class HttpClient {
    /**
     * Applies to connecting and to each read separately, so a slow body can take longer than 15 s
     * in all.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * Caps requestWithTracking at 8 requests; a redirect loop then ends with a 3xx as the last
     * hop.
     */
    private static final int MAX_HOPS = 8;

    /**
     * One request. method defaults to GET (POST when body is given); follow says whether
     * redirects are followed; userAgent is sent when given. Never returns null; status 0 when the
     * request failed.
     */
    public static HttpResponse request(String url, String method, Map<String, String> headers, String body,
                                       boolean follow, String userAgent) {
        HttpResponse out = new HttpResponse();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setInstanceFollowRedirects(follow);
            // An empty body counts as none: no output stream is opened and the default method is
            // GET.
            boolean post = body != null && body.length() > 0;
            // An explicit method wins even when a body is sent.
            conn.setRequestMethod(method != null ? method : (post ? "POST" : "GET"));
            if (userAgent != null) conn.setRequestProperty("User-Agent", userAgent);
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (post) {
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                try {
                    os.write(body.getBytes("UTF-8"));
                } finally {
                    os.close();
                }
            }
            int status = conn.getResponseCode();
            String text = "";
            // For a 3xx the body is not read. The text is Location resolved against url, so "/a"
            // becomes absolute. A 3xx without Location gives "".
            if (status >= 300 && status < 400) {
                String loc = conn.getHeaderField("Location");
                text = loc == null ? "" : new URL(new URL(url), loc).toString();
            } else {
                // Error bodies come from getErrorStream, which may be null; the text then stays
                // "".
                InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
                if (in != null) {
                    try {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] b = new byte[4096];
                        int n;
                        while ((n = in.read(b)) != -1) buf.write(b, 0, n);
                        // Decoded as UTF-8 whatever charset the server declares.
                        text = new String(buf.toByteArray(), "UTF-8");
                    } finally {
                        in.close();
                    }
                }
            }
            out.set(url, status, text);
        } catch (Exception e) {
            // Any failure, a malformed url included, gives status 0 and an empty body.
            out.set(url, 0, "");
        } finally {
            if (conn != null) conn.disconnect();
        }
        return out;
    }

    /**
     * GETs url and every redirect after it; returns one response per hop (a redirect's body is
     * the next address), the last one being the final answer or the failure.
     */
    public static List<HttpResponse> requestWithTracking(String url, Map<String, String> headers) {
        List<HttpResponse> hops = new ArrayList<>();
        String next = url;
        for (int i = 0; i < MAX_HOPS && next != null && next.length() > 0; i++) {
            // Redirects are not followed here, so each hop gets its own entry.
            HttpResponse r = request(next, "GET", headers, null, false, null);
            hops.add(r);
            // A failed hop (status 0) or a 3xx without Location (empty body) ends the loop and
            // stays as the last entry.
            next = r.statusCode >= 300 && r.statusCode < 400 ? r.body : null;
        }
        return hops;
    }

    /** Same as {@link #requestWithTracking(String, Map)}. */
    public static List<HttpResponse> traceRedirects(String url, Map<String, String> headers) {
        return requestWithTracking(url, headers);
    }
}
