/*
 * Base for extra-style holders. It keeps the row view so comment counts can be formatted with that
 * view's context. It also keeps a flag, true by default, for whether the comment area may show.
 */
package com.ixnevex.newsmodule.adaptor.basenews;

import android.view.View;

import com.ixnevex.model.news.ArticleItem;

public class BaseExtraStyleViewHolder extends ViewHolderBase {
    /**
     * true表示允许显示Extra样式视图的评论布局,false就是不显示,有些地方不需要显示这个,最后在绑定数据的地方调用VIew.setVisibility来显示ViewGroup或者不显示而已
     */
    protected boolean allowShowComment = true;

    protected View view; //设置一下，方便调用global评论

    public BaseExtraStyleViewHolder(View itemView) {
        super(itemView);
        this.view = itemView;
    }

    /**
     * Passes the stored view's context to the base formatter, so callers need not supply one.
     */
    public String serializeCommentNum(long commentNum, ArticleItem mArticleItem) {
        return super.serializeCommentNum(commentNum, view.getContext(), mArticleItem);
    }
}
