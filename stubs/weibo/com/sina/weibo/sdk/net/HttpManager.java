// Plain stand-in for service Sina Weibo SDK (com.sina.weibo.sdk.net) for this app: the app only
// locks on this class, so it holds nothing.
package com.sina.weibo.sdk.net;

public class HttpManager {
    private HttpManager() {
    }
}
