/*
 * Holds display settings for a news detail screen: a top-bar flag and a set of element keys whose
 * values are the string constants below.
 */
package com.ixnevex.reslib.config;

import java.util.LinkedHashSet;

/**
 * 新闻详情字段设置
 */

public class NewsDetailStyleConfig {

    /**
     * LinkedHashSet keeps keys in insertion order and ignores duplicates; it stays null until
     * setLinkedHashSet is called, and the getter hands back this same instance, not a copy.
     */
    private LinkedHashSet<String> linkedHashSet;
    private boolean showTopBar;

    public final static String COMMENT_BOX="comment_box";//底部评论框
    public final static String COMMENT_BUTTON="comment_button";//评论按钮
    public final static String LIKE_BUTTON="good_button";//点赞按钮
    public final static String COLLECT_BUTTON="collection_button";//收藏按钮
    public final static String SHARE_BUTTON="share_button";//分享控件

    public boolean isShowTopBar() {
        return showTopBar;
    }

    public void setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
    }
    public LinkedHashSet<String> getLinkedHashSet() {
        return linkedHashSet;
    }

    public void setLinkedHashSet(LinkedHashSet<String> linkedHashSet) {
        this.linkedHashSet = linkedHashSet;
    }
}
