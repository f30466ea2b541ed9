/*
 * Holds the content for one share request in public mutable fields that SocialShareControl reads,
 * and SHARE_TYPE selects which of those fields a share uses.
 */
package com.ixnevex.umeng_social_sdk_res_lib;

public class SocialShareInfo {
    public String videoUrl;
    public String videoThumb;
    public String videoDescription;
    public String videoTitle;
    public String musicUrl;
    public String musicThumb;
    public String musicDescription;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String musicTargetUrl;
    /**
     * Defaults to web, so a bare instance is shared as a link unless this is changed.
     */
    public int SHARE_TYPE = SHARE_TYPE_WEB;
    /**
     * These values match the cases in SocialShareControl.share, and any other value shares
     * nothing.
     */
    public static final int SHARE_TYPE_WEB = 0X01;
    public static final int SHARE_TYPE_TEXT = 0X02;
    public static final int SHARE_TYPE_IMAGE = 0X03;
    public static final int SHARE_TYPE_IMAGE_LIST = 0X04;
    public static final int SHARE_TYPE_VIDEO = 0X05;
    public static final int SHARE_TYPE_MUSIC = 0X06;
    public static final int SHARE_TYPE_EMOJI = 0X07;
    public static final int SHARE_TYPE_MIN = 0X08;
    public String imageUrl;//图片或表情，为本地地址，网络地址

    /**
     * 默认构造函数
     */
    public SocialShareInfo() {
    }

    /**
     * 快速构造函数，需要img为网络地址
     *
     * @param shareUrl
     * @param shareTitle
     * @param shareContent
     * @param img
     */
    public SocialShareInfo(String shareUrl, String shareTitle, String shareContent, String img) {
        // Fills only the fields a web share reads, which fits the default SHARE_TYPE. img becomes
        // the thumbnail only if it is a network URL.
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.imageUrl = img;
    }

}
