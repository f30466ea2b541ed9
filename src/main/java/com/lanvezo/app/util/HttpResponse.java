package com.lanvezo.app.util;

/**
 * One HTTP answer of the player: the address it came from, its status and its body. The status
 * and body are kept under both names the player code reads them by (statusCode/code,
 * body/content).
 */
public class HttpResponse {
    public String url = "";
    public int statusCode;
    public int code;
    public String body = "";
    public String content = "";

    /**
     * Keeps both names of status and body equal, and body never null.
     */
    void set(String url, int status, String text) {
        this.url = url;
        this.statusCode = status;
        this.code = status;
        this.body = text == null ? "" : text;
        this.content = this.body;
    }
}
