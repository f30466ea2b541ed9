package com.ixnevex.cloud.ijkplayersdk.auth;

import android.net.Uri;
import android.text.TextUtils;

/**
 * CDN URL encryption: a source whose cdnConfigEncrypt is set gets an auth_key parameter, the
 * AES/CBC encryption (with the CDN key and iv) of its path and expiry time.
 */
public class URLAuth {
    /** How long a signed live URL stays valid, in seconds. */
    static final long LIVE_VALID_SECONDS = 24 * 3600;
    /** How long a signed on-demand (or replay) URL stays valid, in seconds. */
    static final long VOD_VALID_SECONDS = 6 * 3600;

    /** The encryption a source asks for; null when it asks for none or no key and iv are known. */
    public static AuthMode EncrptMode(String cdnEncrypt, String key, String iv) {
        // A code of "0" means no encryption, and a missing key or iv also gives null, so encode
        // leaves the URL unchanged.
        if (TextUtils.isEmpty(cdnEncrypt) || "0".equals(cdnEncrypt)
                || TextUtils.isEmpty(key) || TextUtils.isEmpty(iv)) {
            return null;
        }
        return new AuthMode(cdnEncrypt, key, iv);
    }

    /** The URL to play: unchanged without a mode, else with its auth_key parameter. */
    public static String encode(AuthMode mode, String url, boolean isLive, boolean isLiveReplay) {
        if (mode == null || TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // The expiry is an absolute time in seconds, e.g. now 1000 on live gives 1000 + 86400 =
        // 87400; replays get the shorter on-demand span.
        long exp = System.currentTimeMillis() / 1000
                + (isLive && !isLiveReplay ? LIVE_VALID_SECONDS : VOD_VALID_SECONDS);
        // Only the path is signed, not the host or query, and the same exp must go into the
        // parameter.
        String token = AesCBC.getInstance().encrypt(uri.getPath() + "-" + exp, "utf-8", mode.getKey(), mode.getIv(), false);
        // If encryption fails, the URL is played unsigned rather than not at all.
        if (token == null) {
            return url;
        }
        // auth_key is "exp-token", e.g. "87400-" followed by the token, added after any existing
        // query parameters.
        return uri.buildUpon().appendQueryParameter("auth_key", exp + "-" + token).build().toString();
    }
}
