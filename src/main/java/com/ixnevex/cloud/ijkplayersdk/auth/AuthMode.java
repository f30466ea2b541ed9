package com.ixnevex.cloud.ijkplayersdk.auth;

/**
 * The CDN encryption a source asks for (its cdnConfigEncrypt code) with the CDN key and iv.
 */
public class AuthMode {
    private final String code;
    private final String key;
    private final String iv;

    /**
     * All three values are kept as given; URLAuth.EncrptMode builds one only when code, key and iv
     * are all set.
     */
    public AuthMode(String code, String key, String iv) {
        this.code = code;
        this.key = key;
        this.iv = iv;
    }

    public String getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public String getIv() {
        return iv;
    }
}
