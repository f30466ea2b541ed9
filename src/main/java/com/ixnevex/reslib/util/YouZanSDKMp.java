/*
 * One public constant: a URL scheme prefix ending in "://".
 */
package com.ixnevex.reslib.util;

/**
 *  有赞SDK链接的协议前缀
 */

public class YouZanSDKMp {
    public static final String YouZanUrlPrefix = "youzan_sdk://";
}
