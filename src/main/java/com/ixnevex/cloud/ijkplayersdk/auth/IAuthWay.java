package com.ixnevex.cloud.ijkplayersdk.auth;

/**
 * A CDN's way of signing play URLs, with how often a refused (auth failed) request is retried.
 */
public interface IAuthWay {
    /** The URL with this CDN's signature added. */
    String auth(String uriString);

    int authFailRetryMaxCount();

    /** The HTTP response code the CDN answers when the signature is refused. */
    int authFailResponseCode();

    String encryptKey();

    String expTime();

    /**
     * Refusals counted so far for this way; written back through setCurrentAuthFailCount.
     */
    int getCurrentAuthFailCount();

    void setCurrentAuthFailCount(int currentAuthFailCount);
}
