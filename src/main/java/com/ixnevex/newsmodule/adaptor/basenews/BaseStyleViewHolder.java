/*
 * Keeps a row's root view for holder subclasses and adds helpers for comment-count text and
 * shortened titles.
 */
package com.ixnevex.newsmodule.adaptor.basenews;

import android.text.TextUtils;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;

public class BaseStyleViewHolder extends ViewHolderBase {

    protected View view;

    public View getRootView() {
        return view;
    }

    public BaseStyleViewHolder(View view) {
        super(view);
        this.view = view;
    }

    /**
     * Passes the root view's context to the superclass formatter.
     */
    public String serializeCommentNum(long comments, ArticleItem articleItem) {
        return super.serializeCommentNum(comments, view.getContext(), articleItem);
    }
    /**
     * Titles of six or more characters become their first five plus "..", so "abcdefg" becomes
     * "abcde.."; null, empty or shorter titles are returned unchanged.
     */
    public String formatLongChar(String title){
        if(!TextUtils.isEmpty(title)&&title.length()>=6){
            title= title.substring(0,5)+"..";
        }
        return title;
    }
}
