/*
 * Plain stand-in for the Umeng share service (com.umeng.socialize) for this app: shares and
 * sign-ins are answered on the device, with no network and no platform app.
 */
package com.umeng.socialize.bean;

/**
 * The share and sign-in platforms.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, SINA, TENCENT, WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, RENREN, EMAIL, SMS, MORE,
    TWITTER, GOOGLEPLUS, KAKAO, Laiwang, Laiwang_Dynamic, LinkedIn, PINTEREST, TUMBLR, POCKET, FLICKR,
    DROPBOX, VKONTAKTE, DINGTALK, Yixin, Yixin_Circle, INSTAGRAM
}
