/*
 * Downloads a URL's body into a byte array over HttpURLConnection, optionally sending the cookies
 * the WebView stack holds for that URL. Set-Cookie headers from each 200 response are copied into
 * the WebView CookieManager, so cookies from native downloads are visible to web content and to
 * later fetchBytesWithCookies calls. Only a 200 response yields bytes; other status codes return
 * null. Failures inside the try are rethrown as a plain Exception that carries only the original
 * message.
 */
package cn.com.qualezo.sdk.show.render;

import android.webkit.CookieManager;

import cn.com.qualezo.sdk.network.CommonUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 下载文件工具类
 */
public class HttpDownloader {
    /*
     * 把响应中的Set-Cookie写入WebView的CookieManager
     */
    private static void syncCookies(String httpUrl, Map<String, List<String>> headers) {
        // Null headers, or no Set-Cookie entry, leave the cookie store untouched. Each Set-Cookie
        // value is stored against the request URL.
        if (headers == null) {
            return;
        }

        List<String> cookies = headers.get("Set-Cookie");
        if (cookies == null) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance is switched on in the process-wide CookieManager before storing.
        cookieManager.setAcceptCookie(true);
        for (String cookie : cookies) {
            cookieManager.setCookie(httpUrl, cookie);
        }
    }

    public static byte[] fetchBytes(String url) throws Exception {
        InputStream in = null;
        byte[] bytes = null;
        HttpURLConnection con = null;

        // The URL is built outside the try, so a malformed URL throws MalformedURLException
        // directly rather than the wrapped Exception.
        URL thisURL = new URL(url);
        try {
            con = (HttpURLConnection) thisURL.openConnection();
            // Asks the server not to keep the connection alive and lets the connection follow
            // redirects.
            con.setRequestProperty("Connection", "close");
            con.setInstanceFollowRedirects(true);
            con.connect();
            // Any status other than 200 skips reading and returns null instead of throwing.
            if (con.getResponseCode() == 200) {
                syncCookies(url, con.getHeaderFields());
                in = con.getInputStream();
                bytes = CommonUtils.readBytes(in);
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            // The stream and the connection are released on every path, including the exception
            // path.
            CommonUtils.closeQuietly(in);
            if (con != null) {
                con.disconnect();
            }
        }

        return bytes;
    }

    /**
     * get带cookies返回bytes
     *
     * @param url    url
     * @return 返回数据
     * @throws Exception 异常
     */
    public static byte[] fetchBytesWithCookies(String url) throws Exception {
        InputStream in = null;
        byte[] bytes = null;
        HttpURLConnection con = null;

        try {
            URL thisURL = new URL(url);
            con = (HttpURLConnection) thisURL.openConnection();
            con.setRequestProperty("Connection", "close");
            con.setInstanceFollowRedirects(true);
            // The Cookie header comes from the WebView CookieManager for this URL and may be null
            // when nothing is stored.
            con.setRequestProperty("Cookie", HttpDownloader.getCookie3(url));
            con.connect();
            if (con.getResponseCode() == 200) {
                syncCookies(url, con.getHeaderFields());
                in = con.getInputStream();
                bytes = CommonUtils.readBytes(in);
            }
        } catch (Exception e) {
            throw new Exception(e.getMessage());
        } finally {
            CommonUtils.closeQuietly(in);
            if (con != null) {
                con.disconnect();
            }
        }

        return bytes;
    }

    /**
     * get cookies
     *
     * @param url url
     * @return 返回cookies
     */
    private static String getCookie3(String url) {// 直接从cookie管理器中取
        // Reads the cookie string the WebView stack holds for url, the same store syncCookies
        // writes to.
        CookieManager cookieManager = null;

        cookieManager = CookieManager.getInstance();

        String cookievalue = cookieManager.getCookie(url);
        return cookievalue;
    }
}
