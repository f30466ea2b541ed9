/*
 * Adapter for the horizontal topic strip. Each row is bound through HorionalTopicItemHolder and
 * tagged with its ArticleItem. The adapter is itself the click listener for every row, and it
 * opens the tagged article through NewsItemClickUtils with catalogItem. The owner sets catalogItem
 * before clicks happen.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

public class HorzionalTopicAdapter extends BaseRecyclerAdapter<ArticleItem> implements View.OnClickListener {

    /**
     * Passed unchanged to every click. It stays null if the owner never assigns it.
     */
    public CatalogItem catalogItem;

    public HorzionalTopicAdapter(Context context) {
        super(context);
    }

    public HorzionalTopicAdapter(List<ArticleItem> items, Context context) {
        super(items, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with false applies the layout params from the parent but leaves attaching
        // to RecyclerView.
        HorionalTopicItemHolder itemHolder = new HorionalTopicItemHolder(LayoutInflater.from(context).inflate(R.layout.horizonaltopicstyleitem, parent, false));
        // One listener is set when the view is created. The per-position data reaches it through
        // the view tag instead.
        itemHolder.itemView.setOnClickListener(this);
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HorionalTopicItemHolder horionalTopicItemHolder = (HorionalTopicItemHolder) holder;
        // The tag is set on every bind because holders are recycled to other positions.
        holder.itemView.setTag(getItem(position));
        horionalTopicItemHolder.setData(getItem(position));
    }

    @Override
    public void onClick(View v) {
        ArticleItem tag = (ArticleItem) v.getTag();
        NewsItemClickUtils.OpenItemNewsHandle(context, tag.getType(), tag, catalogItem);
    }
}
