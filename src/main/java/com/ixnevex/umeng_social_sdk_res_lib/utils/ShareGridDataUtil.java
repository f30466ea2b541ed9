package com.ixnevex.umeng_social_sdk_res_lib.utils;

import android.content.Context;

import com.ixnevex.umeng_social_sdk_res_lib.R;
import com.ixnevex.umeng_social_sdk_res_lib.model.ShareGridItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The items of a share panel. A subclass decides which items a panel starts with
 * (initBaseShareGridData) and which platforms may be offered (initAllowedGridData); callers then
 * drop, relabel and badge items by label.
 */
public abstract class ShareGridDataUtil {
    /**
     * These defaults hold until initFields replaces them. They are static, so every panel shares
     * them, and a relabel through initFields applies to all panels. The grid adapter compares each
     * item's label with Likes to decide whether to show the badge.
     */
    public static String Collection = "收藏";
    public static String CancelCollection = "取消收藏";
    public static String Comment = "评论";
    public static String Likes = "点赞";
    public static String CopyLink = "复制链接";
    public static String WeiXinFriend = "微信好友";
    public static String WeiXinCircle = "微信朋友圈";
    public static String SinaWeiBo = "新浪微博";
    public static String QQ = "QQ";
    public static String QQZone = "QQ空间";
    public static String RenRen = "人人网";

    /**
     * The items shown in the panel, in order.
     */
    public final ArrayList<ShareGridItem> BaseShareGridData = new ArrayList<>();
    /**
     * Filled by the subclass in initAllowedGridData and returned as the same list, not a copy.
     */
    protected final ArrayList<ShareGridItem> allowedShareGridData = new ArrayList<>();

    public abstract void initBaseShareGridData(Context context);

    public abstract void initAllowedGridData(Context context);

    public ArrayList<ShareGridItem> getAllowedShareGridData() {
        return allowedShareGridData;
    }

    /**
     * Reads the item labels from the resources.
     */
    protected void initFields(Context context) {
        Collection = context.getString(R.string.Collection);
        CancelCollection = context.getString(R.string.CancelCollection);
        Comment = context.getString(R.string.Comment);
        Likes = context.getString(R.string.Likes);
        CopyLink = context.getString(R.string.CopyLink);
        WeiXinFriend = context.getString(R.string.WeiXinFriend);
        WeiXinCircle = context.getString(R.string.WeiXinCircle);
        SinaWeiBo = context.getString(R.string.SinaWeiBo);
        QQ = context.getString(R.string.QQ);
        QQZone = context.getString(R.string.QQZone);
        RenRen = context.getString(R.string.RenRen);
    }

    /**
     * Drops every item whose label or type is the given one.
     */
    public void removeGridItem(String label) {
        // Removing through the iterator keeps the walk valid. Removing inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<ShareGridItem> it = BaseShareGridData.iterator();
        while (it.hasNext()) {
            ShareGridItem item = it.next();
            // label must not be null. It matches the type as well, so an item that
            // setGridItemLable relabelled can still be dropped by its type.
            if (label.equals(item.label) || label.equals(item.type)) {
                it.remove();
            }
        }
    }

    /**
     * Shows the item of the given type under a new label; its type stays, so it can be relabelled
     * back.
     */
    public void setGridItemLable(String type, String label) {
        for (ShareGridItem item : BaseShareGridData) {
            if (type.equals(item.type)) {
                item.label = label;
            }
        }
    }

    /**
     * Marks whether the user likes the item and how many likes it has.
     */
    public void initLike(String label, int isSupport, long supportCount) {
        // This matches by the current label, not the type. After a relabel, the old label finds
        // nothing. The grid shows the count only on the item whose label equals Likes.
        for (ShareGridItem item : BaseShareGridData) {
            if (label.equals(item.label)) {
                item.setIsSupport(isSupport);
                item.setSupportCount(supportCount);
            }
        }
    }

    /**
     * A colour of 0 counts as unset; the grid then draws its default red.
     */
    public void setGridItemBadgeViewColor(String label, int color) {
        for (ShareGridItem item : BaseShareGridData) {
            if (label.equals(item.label)) {
                item.setBadgeViewColor(color);
            }
        }
    }
}
