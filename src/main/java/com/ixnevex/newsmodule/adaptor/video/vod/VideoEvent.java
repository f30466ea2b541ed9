/*
 * A mutable value object that pairs a parent view with the article item shown in it, so both can
 * be passed as one object. Each of the two fields has its own getter and setter.
 */
package com.ixnevex.newsmodule.adaptor.video.vod;

import android.view.View;

import com.ixnevex.model.news.ArticleItem;

public class VideoEvent {
    private View parentView;
    private ArticleItem articleItem;

    public VideoEvent(View parentView, ArticleItem articleItem) {
        this.parentView = parentView;
        this.articleItem = articleItem;
    }

    public View getParentView() {
        return parentView;
    }

    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    public ArticleItem getArticleItem() {
        return articleItem;
    }

    public void setArticleItem(ArticleItem articleItem) {
        this.articleItem = articleItem;
    }
}
