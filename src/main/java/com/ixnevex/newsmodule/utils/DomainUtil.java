/*
 * Returns the host part of a URL string; malformed input is logged and yields an empty string.
 */
package com.ixnevex.newsmodule.utils;

import java.net.MalformedURLException;
import java.net.URL;

public class DomainUtil {

    /**
     * 获取域名
     *
     * @param url1
     * @return
     */
    public static String getDomain(String url1) {

        String urlHost = "";
        URL url = null;
        try {
            url = new URL(url1);

            urlHost = url.getHost();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return urlHost;
    }
}
