/*
 * List adapter for the big-image row style without a separator line: it supplies the row layout
 * and binds each item through a BigImageNoSliceLineHolder. The holder is created on first bind and
 * stored as the row's tag, so later binds of the same row reuse it. The play listener is passed on
 * only from the three-argument constructor; the other constructors leave it null.
 */
package com.ixnevex.newsmodule.adaptor.bigimg_nosliceline;

import android.content.Context;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

public class BigImageNoSliceLineAdaptor extends BaseNewsListStyleItemAdaptor {
    private PlayClickListener playClickListener;

    public BigImageNoSliceLineAdaptor() {
        super();
    }

    public BigImageNoSliceLineAdaptor(Context context) {
        super(context);
    }

    public BigImageNoSliceLineAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.appfactoy_listitem_bigimage_nosliceline;
    }

    @Override
    public void setNewsTypeViewHolderData(ViewGroup parent, ArticleItem articleItem, int position) {
        // The cast assumes the row's tag is either empty or a holder put there below.
        BigImageNoSliceLineHolder holder = (BigImageNoSliceLineHolder) parent.getTag();
        if (holder == null) {
            holder = new BigImageNoSliceLineHolder(parent, playClickListener);
            parent.setTag(holder);
        }
        // An item is last when its position is size - 1, for example position 4 of 5 items.
        setViewHolderData(holder, articleItem, position == getListContentData().size() - 1, catalogItem);
    }

    public void setViewHolderData(BigImageNoSliceLineHolder holder, ArticleItem articleItem, boolean isLastOne, CatalogItem catalogItem) {
        holder.setViewHolderData(articleItem, isLastOne, catalogItem);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
