/*
 * Sends a JSON string by HTTP POST and returns the outcome as an HqyMessage. doPost sets up the
 * connection, writeBody sends the body, and readInStream reads the whole response into a string.
 * Any failure along the way becomes an unsuccessful message carrying the exception text instead of
 * being thrown.
 */
package com.pelrelia.android.analytics;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Named: 网络请求
 */
final class NetworkUtil {
    private static final String GET = "GET";
    private static final String POST = "POST";
    /**
     * Both timeouts are 8000 ms, so a stalled connect or read fails after about eight seconds.
     */
    private static final int READ_TIMEOUT = 8 * 1000;
    private static final int CONNECTION_TIMEOUT = 8 * 1000;


    static HqyMessage doPost(String address, String content) {
        // Uses the error-level logger, which prints whenever debug logging is on, whatever the
        // level setting.
        HqyLog.e("HQYAgent", NetworkUtil.class, "URL = " + address);
        int length = content.length();
        HqyLog.e("HQYAgent", NetworkUtil.class, "LENGTH:" + length + " *Data = " + content + "*");
        HttpURLConnection conn = null;
        HqyMessage msg = new HqyMessage();
        try {
            URL url = new URL(address);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setConnectTimeout(CONNECTION_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod(POST);
            conn.addRequestProperty("Content-Type", "application/json");
            //发送数据
            writeBody(conn, content);
            int statusCode = conn.getResponseCode();
            HqyLog.d("HQYAgent", NetworkUtil.class, "Status code=" + statusCode);
            InputStream in = conn.getInputStream();
            String returnString = readInStream(in, "utf-8");
            HqyLog.d("HQYAgent", NetworkUtil.class, "returnString = " + returnString);
            // Only status 200 counts as success; other statuses keep the response text as the
            // message.
            if (statusCode != 200) {
                msg.setSuccess(false);
                msg.setMsg(returnString);
            } else {
                msg.setSuccess(true);
                msg.setMsg(returnString);
            }
        } catch (Exception ef) {
            // Malformed URLs, timeouts and read errors all end here, so callers only need to check
            // the returned message.
            msg.setSuccess(false);
            msg.setMsg(ef.toString());
        } finally {
            // The connection is released after failures as well as after success.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return msg;
    }

    private static boolean isJson(String msg) {
        try {
            new JSONObject(msg);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static void writeBody(HttpURLConnection conn, String content) throws IOException {
        OutputStream os = null;
        try {
            os = conn.getOutputStream();
            // getBytes uses the platform default charset, which on Android is UTF-8.
            os.write(content.getBytes());
            os.flush();
        } finally {
            // The stream is closed through CommonUtil even if writing throws, and the exception
            // still propagates to doPost.
            CommonUtil.closeQuite(os);
        }
    }

    private static String readInStream(InputStream inStream, String charsetName) throws IOException {
        // collect all bytes first so multi-byte characters split across reads decode correctly
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(inStream);
            byte[] buffer = new byte[8 * 1024];
            int count;
            // e.g. a 20000-byte body is read as 8192, 8192 and 3616 bytes before read returns -1.
            while ((count = bis.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            CommonUtil.closeQuite(bis);
        }
        return out.toString(charsetName);
    }

}
