package com.ixnevex.newsmodule.fragment.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;

/**
 * Callback from a list item's play icon; the receiver decides whether the player or a purchase tip
 * goes into the container.
 */
public interface PlayClickListener {
    /**
     * view
     * itemview 的根view
     * container要放置在哪个位置
     *
     * @param view
     * @param container
     * @param item
     */
    void onPlayIcoClick(View view, ViewGroup container, ArticleItem item);

}
