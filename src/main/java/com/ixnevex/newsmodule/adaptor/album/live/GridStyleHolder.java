/*
 * Uses an EmbedGridView item view as a holder that owns a LiveNewsListItemStyleAdaptor switched to
 * the news list style. setGridAdapter loads articles and their catalog into that adapter. A tap on
 * the grid fetches the article at that position and hands it, with this holder's catalogItem, to
 * NewsItemClickUtils.
 */
package com.ixnevex.newsmodule.adaptor.album.live;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ixnevex.assembly.widget.EmbedGridView;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;
import com.ixnevex.newsmodule.adaptor.video.live.LiveNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

public class GridStyleHolder extends BaseViewHolder implements AdapterView.OnItemClickListener {

    EmbedGridView gridView;
    public LiveNewsListItemStyleAdaptor adaptor;
    Context mContext;
    public CatalogItem catalogItem;

    public GridStyleHolder(View itemView) {
        super(itemView);
        // The item view itself must be the EmbedGridView; any other view class fails this cast.
        gridView = (EmbedGridView) itemView;

        adaptor = new LiveNewsListItemStyleAdaptor(itemView.getContext());

        mContext = itemView.getContext();
        adaptor.setNewsListStyle();

        gridView.setAdapter(adaptor);

        gridView.setOnItemClickListener(this);
    }

    public void setGridAdapter(List<ArticleItem> articleList, CatalogItem item) {
        adaptor.catalogItem = item;
        adaptor.setListContentData(articleList);
        adaptor.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArticleItem item = adaptor.getItem(position);
        // Taps use this holder's catalogItem, not the one passed to setGridAdapter, so both need
        // to be set.
        if (item != null){
            NewsItemClickUtils.OpenItemNewsHandle(mContext, item.getType(), item, catalogItem);
        }
    }
}
