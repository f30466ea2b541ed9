/*
 * Turns a RecyclerView item view into a four-column vertical grid with XdNineGridDivider spacing,
 * backed by a RecyclerGridViewAdpter. setGridAdapter loads articles and the catalog into that
 * adapter. The adapter reports taps back through onItemClick with the tapped position, and the
 * article at that position is opened through NewsItemClickUtils with this holder's catalogItem.
 */
package com.ixnevex.newsmodule.adaptor.album.live;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.XdNineGridDivider;
import com.ixnevex.newsmodule.adaptor.component.BaseViewHolder;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

public class RecyclerGridStyleHolder extends BaseViewHolder implements AdapterView.OnItemClickListener {

    RecyclerView gridView;
    public RecyclerGridViewAdpter adaptor;
    Context mContext;
    public CatalogItem catalogItem;

    public RecyclerGridStyleHolder(View itemView) {
        super(itemView);
        gridView = (RecyclerView) itemView;
        adaptor = new RecyclerGridViewAdpter(itemView.getContext());
        // Set before any row is created, because RecyclerGridViewAdpter attaches row click
        // handlers only when listener is non-null at creation.
        adaptor.listener = this;
        GridLayoutManager m = new GridLayoutManager(itemView.getContext(), 4);
        m.setOrientation(RecyclerView.VERTICAL);
        gridView.addItemDecoration(new XdNineGridDivider(itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dime_tendp)));
        mContext = itemView.getContext();
        gridView.setLayoutManager(m);
        gridView.setAdapter(adaptor);
    }

    public void setGridAdapter(List<ArticleItem> articleList, CatalogItem item) {
        adaptor.catalogItem = item;
        adaptor.setData(articleList);
        adaptor.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent argument is null when called from RecyclerGridViewAdpter, so only position is
        // used to fetch the article.
        ArticleItem item = adaptor.getItem(position);
        if (item != null){
            NewsItemClickUtils.OpenItemNewsHandle(mContext, item.getType(), item, catalogItem);
        }
    }
}
