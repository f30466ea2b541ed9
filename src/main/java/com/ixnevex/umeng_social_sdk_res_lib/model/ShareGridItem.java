/*
 * Holds one entry of a share grid: a display label, an int resource id and a type string, plus a
 * support flag, a support total and a badge colour read and written through getters and setters.
 * Two entries count as equal when either their labels or their types match as strings.
 */
package com.ixnevex.umeng_social_sdk_res_lib.model;

/**
 * 分享ITEM
 */
public class ShareGridItem {

    public String label;
    public int resId;
    public String type;
    public int isSupport;//是否支持 1 表示支持 0 表示不支持
    public long supportCount;//被点赞的总数
    public int badgeViewColor;//颜色值

    /**
     * The support flag, the count and the badge colour stay 0 until their setters are called.
     */
    public ShareGridItem(String label, int resId, String type) {
        this.label = label;
        this.resId = resId;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        ShareGridItem item = (ShareGridItem) o;
        return ("" + label).equals(item.label) || ("" + type).equals(item.type);
    }


    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public long getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(long supportCount) {
        this.supportCount = supportCount;
    }

    public int getBadgeViewColor() {
        return badgeViewColor;
    }

    public void setBadgeViewColor(int badgeViewColor) {
        this.badgeViewColor = badgeViewColor;
    }
}
