/*
 * Shows a horizontal row of topic cards for ArticleItems, each card sized to 85% of the screen
 * width. Every created card gets this adapter as its click listener. Each bind stores the bound
 * ArticleItem in the card's tag, which onClick reads to open the item. onClick passes the public
 * catalogItem field as it stands at tap time, so an unset field is passed on as null.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.adaptor.topic.HorionalTopicItemHolder;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;

import java.util.List;

public class Component22Adapter extends BaseRecyclerAdapter<ArticleItem> implements View.OnClickListener {


    public CatalogItem catalogItem;

    public Component22Adapter(Context context) {
        super(context);
    }

    public Component22Adapter(List<ArticleItem> datas, Context context) {
        super(datas, context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HorionalTopicItemHolder holder = new HorionalTopicItemHolder(LayoutInflater.from(context).inflate(R.layout.cpt22_htopicstyleitem, parent, false));
        // A single listener serves all cards; it tells cards apart only through the tag set in
        // onBindViewHolder.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        HorionalTopicItemHolder horionalTopicItemHolder = (HorionalTopicItemHolder) holder;
        holder.itemView.setTag(getItem(position));
        horionalTopicItemHolder.setData(getItem(position));

        // A card with no layout params yet is resized on its first pre-draw instead. The listener
        // removes itself, so it runs once per such bind.
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                    setItemWidth(holder.itemView);
                    return true;
                }
            });
        } else {
            setItemWidth(holder.itemView);
        }
    }

    /**
     * The width is 85% of the first value from Utility.getScreenSize, truncated: 1080 gives 918
     * px. The height is left unchanged.
     */
    protected void setItemWidth(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (Utility.getScreenSize(context)[0] * 0.85f);
        view.setLayoutParams(layoutParams);
        view.requestLayout();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the item from the latest bind, so a reused card opens the item it shows
        // now. The item's type is passed along with it.
        ArticleItem articleItem = (ArticleItem) v.getTag();
        NewsItemClickUtils.OpenItemNewsHandle(context, articleItem.getType(), articleItem, catalogItem);
    }
}
