/*
 * Binds ArticleMeta items to rows whose layout and extra decoration depend on one content type
 * fixed at construction. The fragment pushes pages in through setListData and addListData, and
 * each of them redraws the whole list. Each row gets its logo, title and formatted publish date
 * and is tagged with its position. The adapter's own click handler reads that tag back and opens
 * the item through NewsItemClickUtils.
 */
package com.lanmelor.details.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.details.been.article.ArticleMeta;

import java.util.ArrayList;
import java.util.List;

public class SelfMediaDetailListAdapter<T> extends RecyclerView.Adapter<MViewHolder>
        implements View.OnClickListener {

    /**
     * Values for type; any other value still gets the video layout in onCreateViewHolder but none
     * of the per-type branches in onBindViewHolder.
     */
    public static final int TYPE_VIDEO = 5;
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_PHOTO = 2;

    private int type = 0;//当前的类型 图片 文章 视频

    private List<ArticleMeta> datas = new ArrayList<>();

    private Context mContext;

    public SelfMediaDetailListAdapter(Context mContext, int type) {
        this.mContext = mContext;
        this.type = type;
    }

    /**
     * Clears, then delegates, so a refresh replaces all rows with one notify; the given list's
     * elements are copied into the adapter's own list, and a null list throws from addAll after
     * the old rows are already gone.
     */
    public void setListData(List<ArticleMeta> datas) {
        this.datas.clear();
        addListData(datas);
    }

    public void addListData(List<ArticleMeta> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // viewType is ignored: every row of one adapter uses the same layout, chosen from type.
        if (type == TYPE_ARTICLE || type == TYPE_PHOTO) {
            view = LayoutInflater.from(mContext).inflate(R.layout.lanmelor2_adapter_lefttxt_rigntimg_item, parent, false);
            MViewHolder holder = new MViewHolder(view);
            return holder;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.lanmelor2_adapter_video_content_detail, parent, false);
            return new MViewHolder(view);
        }


    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder holder, int position) {

        if (this.type == TYPE_ARTICLE) {//不同的类型有不一样
            holder.photoFlag.setVisibility(View.GONE);
        } else if (this.type == TYPE_PHOTO) {
            // Example: an image count of 6 shows "6图".
            holder.photoNumb.setText(this.datas.get(position).getImage_counts() + "图");
        } else if (this.type == TYPE_VIDEO) {
            // Video rows move the publish time under the logo, with start edges aligned, a 10 dp
            // gap below the logo's bottom, width 0 so it follows its constraints, and height
            // wrapping its text. The cast needs the time view's direct parent to be a
            // ConstraintLayout, and the set is rebuilt and applied again on every bind.
            ConstraintLayout clyt = (ConstraintLayout) holder.mPublishTime.getParent();
            ConstraintSet set = new ConstraintSet();
            set.connect(holder.mPublishTime.getId(), ConstraintSet.START, holder.mLogo.getId(), ConstraintSet.START);
            set.connect(holder.mPublishTime.getId(), ConstraintSet.TOP, holder.mLogo.getId(), ConstraintSet.BOTTOM, Utility.dpToPx(mContext, 10));
            set.constrainHeight(holder.mPublishTime.getId(), ConstraintSet.WRAP_CONTENT);
            set.constrainWidth(holder.mPublishTime.getId(), 0);
            set.applyTo(clyt);
        }


        holder.mLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.loadUrl(this.datas.get(position).getLogo(), holder.mLogo, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());

        holder.mTitle.setText(this.datas.get(position).getTitle());

        // Set visible on every bind, so a recycled row always shows the date.
        holder.mPublishTime.setVisibility(View.VISIBLE);
        holder.mPublishTime.setText(this.datas.get(position).getPublishDate_format());


        // The position stored as the tag is what onClick reads; every row shares this adapter as
        // its listener.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return this.datas.size();
    }


    @Override
    public void onClick(View v) {
        // The tag holds the position from the last bind; the opened item is rebuilt from id and
        // title only and passed with the meta's own type and an empty catalog.
        int position = (int) v.getTag();

        ArticleItem item = new ArticleItem();
        item.setId(datas.get(position).getId());
        item.setTitle(datas.get(position).getTitle());

        NewsItemClickUtils.OpenItemNewsHandle(mContext, datas.get(position).getType(), item, new CatalogItem());

    }
}
