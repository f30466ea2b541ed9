/*
 * Plain stand-in for the Umeng share service (com.umeng.socialize) for this app: shares and
 * sign-ins are answered on the device, with no network and no platform app.
 */
package com.umeng.socialize.media;

public class UMusic extends BaseMediaObject {
    public UMusic(String url) {
        super(url);
    }

    private String targetUrl;

    public void setmTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

}
