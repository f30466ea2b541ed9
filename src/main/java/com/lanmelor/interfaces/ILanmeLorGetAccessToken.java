package com.lanmelor.interfaces;

/** The self-media access token of the signed-in user, fetched for a screen. */
public interface ILanmeLorGetAccessToken {
    void updateAccess_Token(String accessToken);

    void updateAccessTokenError(String message);
}
