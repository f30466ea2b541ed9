package com.ixnevex.cloud.ijkplayersdk.untils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET of a small text answer.
 */
public class HttpRequestUtil {
    /**
     * Used for both connecting and reading, so each phase gives up after 10 s.
     */
    private static final int TIMEOUT_MS = 10000;

    /** The body of the answer as UTF-8 text; "" when the request fails. */
    public static String httpRequest(String httpUrl) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(httpUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("GET");
            // Any status other than 200, even 204, gives "", the same as a network error.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // Runs on every path, including the early "" returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
