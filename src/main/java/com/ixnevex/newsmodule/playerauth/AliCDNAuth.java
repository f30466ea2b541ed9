/*
 * Signs a playback URL by appending an auth_key query parameter. The parameter is built from an
 * expiry value, a random token, a fixed 0, and an MD5 signature computed over the URL text without
 * its host plus a key. It also tells the player which HTTP status means an auth failure and how
 * many retries to allow.
 */
package com.ixnevex.newsmodule.playerauth;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;

import org.xutils.common.util.MD5;

public class AliCDNAuth extends BaseCDNAuth {
    public static final int AUTH_FAILED_CODE = 403;
    final static String Auth_Key = "auth_key=";
    int failRetryMax = 3;
    final static String splitChar = "-";

    @Override
    public String auth(String uriString) {
        try {
            URI uri = new URI(uriString);
            String host = uri.getHost();
            StringBuilder sb = new StringBuilder();
            StringBuilder sbPreSign = new StringBuilder();
            // Removes every occurrence of the host text, so the signed string keeps the scheme,
            // path and query; uriString must contain a host, because getHost otherwise returns
            // null and replace rejects a null target.
            sbPreSign.append(uriString.replace(host, "")).append(splitChar);
            sb.append(expTime()).append(splitChar);
            // Hyphens are stripped from the UUID so that the dash-separated fields keep a fixed
            // count.
            sb.append(UUID.randomUUID().toString().replaceAll(splitChar, "")).append(splitChar);
            sb.append("0").append(splitChar);
            sbPreSign.append(sb).append(encryptKey());
            String sign = MD5.md5(sbPreSign.toString());
            StringBuilder newUrl = new StringBuilder();
            // The result is expiry-random-0-sign, appended onto the URL after a ? or &
            // separator.
            String query = Auth_Key.concat(sb.toString()).concat(sign);
            newUrl.append(uriString);
            newUrl.append(uri.getRawQuery() == null ? "?" : "&");
            newUrl.append(query);
            return newUrl.toString();
        } catch (URISyntaxException e) {
            // On a malformed URI the URL is returned unsigned, so the request goes out without
            // auth_key.
            e.printStackTrace();
            return uriString;
        }

    }

    // multiple attempts when the http response code is error code.
    @Override
    public int authFailRetryMaxCount() {
        return failRetryMax;
    }

    // the http response code when auth is wrong.
    @Override
    public int authFailResponseCode() {
        return AUTH_FAILED_CODE;
    }


    @Override
    public String encryptKey() {
        return null;
    }

    @Override
    public String expTime() {
        return null;
    }


}
