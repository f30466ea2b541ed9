/*
 * Plain stand-in for the Umeng share service (com.umeng.socialize) for this app: shares and
 * sign-ins are answered on the device, with no network and no platform app.
 */
package com.umeng.socialize;

import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Keeps the app id and key that the app registers for each platform.
 */
public class PlatformConfig {
    private static String weixinId, weixinSecret, sinaKey, sinaSecret, sinaRedirect, qqId, qqKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        sinaKey = key;
        sinaSecret = secret;
        sinaRedirect = redirectUrl;
    }

    public static void setQQZone(String id, String key) {
        qqId = id;
        qqKey = key;
    }

    /**
     * Whether the app has registered an id and key for the platform.
     */
    static boolean isConfigured(SHARE_MEDIA media) {
        if (media == null) {
            return false;
        }
        switch (media) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
            case WEIXIN_FAVORITE:
                return !TextUtils.isEmpty(weixinId) && !TextUtils.isEmpty(weixinSecret);
            case SINA:
                return !TextUtils.isEmpty(sinaKey) && !TextUtils.isEmpty(sinaSecret);
            case QQ:
            case QZONE:
                return !TextUtils.isEmpty(qqId) && !TextUtils.isEmpty(qqKey);
            default:
                return false;
        }
    }
}
