/*
 * Adapts an ArticleItem list to rows of the extra live list style 1 layout, each bound by
 * LiveNewsExtraStyle1LayoutHolder. The adapter itself handles clicks on every row. A click looks
 * up the row's adapter position in its RecyclerView and forwards it to the
 * AdapterView.OnItemClickListener in listener, so code written for AdapterView item clicks can
 * serve this RecyclerView.
 */
package com.ixnevex.newsmodule.adaptor.album.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.adaptor.video.live.LiveNewsExtraStyle1LayoutHolder;

import java.util.List;

public class RecyclerGridViewAdpter extends BaseRecyclerAdapter<ArticleItem> implements View.OnClickListener {
    public AdapterView.OnItemClickListener listener;
    public CatalogItem catalogItem;

    public RecyclerGridViewAdpter(List<ArticleItem> dataList, Context context) {
        super(dataList, context);
    }

    public RecyclerGridViewAdpter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.aappfactory_itemliststyle_extraliveliststyle1, parent, false);
        LiveNewsExtraStyle1LayoutHolder holder = new LiveNewsExtraStyle1LayoutHolder(view);
        // Rows created while listener is null get no click handler and keep none when recycled, so
        // listener needs to be set before the first layout.
        if (listener != null) {
            holder.itemView.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((LiveNewsExtraStyle1LayoutHolder) holder).setExtraLiveStyleItemData(getItem(position));
    }

    @Override
    public void onClick(View v) {
        // The row's direct parent is taken to be the RecyclerView; getChildAdapterPosition gives
        // the row's position at click time, not at bind time.
        RecyclerView parent = (RecyclerView) v.getParent();
        int index = parent.getChildAdapterPosition(v);
        if (listener != null) {
            // There is no AdapterView here, so parent is passed as null and id as 0; receivers can
            // rely only on position.
            listener.onItemClick(null, v, index, 0);
        }
    }
}
