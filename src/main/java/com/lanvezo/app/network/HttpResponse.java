package com.lanvezo.app.network;

/** Status and body of one player-SDK server call; status 0 and "" when the call failed. */
public class HttpResponse {
    public int status;
    /**
     * Starts as "" so readers can call length() without a null check.
     */
    public String content = "";
}
