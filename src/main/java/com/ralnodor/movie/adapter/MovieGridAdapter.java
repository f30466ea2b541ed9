/*
 * Binds ArticleItem entries into a three-column poster grid for a RecyclerView. onCreateViewHolder
 * inflates each cell and gives the holder the RecyclerView itself, so setData can size the cell
 * from the parent's current width and padding. onBindViewHolder fills the holder and wires its
 * click view to the inherited itemClickListener with the bound position.
 */
package com.ralnodor.movie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.utils.LogUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class MovieGridAdapter extends BaseRecyclerAdapter<ArticleItem> {
    public MovieGridAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, no layout params are taken from the XML; setImageViewSize sets both
        // the poster's and the cell's params on every bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.appfactory_jxmovie_grid_item, null, false);
        return new MovieGridHolder(view, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MovieGridHolder movieHolder = (MovieGridHolder) holder;
        movieHolder.setData(getItem(position));
        movieHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Reports the position captured when this holder was bound, with false as the
                    // second argument.
                    itemClickListener.onItemClick(position, false, MovieGridAdapter.this);
                }
            }
        });
    }

    public class MovieGridHolder extends RecyclerView.ViewHolder {
        private final ImageView ivPoster;
        private final TextView videoName;
        /**
         * The RecyclerView passed at creation; its width and padding drive the cell size on each
         * bind.
         */
        private final View parent;
        private final View item;

        public MovieGridHolder(View view, View parent) {
            super(view);
            this.parent = parent;
            ivPoster = view.findViewById(R.id.iv_poster);
            videoName = view.findViewById(R.id.tv_video_name);
            item =  view.findViewById(R.id.item);
        }

        public void setData(ArticleItem item) {
            String name = item.getTitle();
            videoName.setText(name);
            String url = item.getLogo();
            LogUtil.i("logo is "+url+"  video is "+item.getVideo());
            // Shows the default drawable before loading, so a recycled cell does not keep the
            // previous item's poster while the new URL loads.
            ivPoster.setImageDrawable(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            GlideUtils.loadUrl(url, ivPoster,null,
                    AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            setImageViewSize();
        }

        // Three columns per row; the poster keeps a 226:332 width-to-height ratio.
        private void setImageViewSize() {
            float left = parent.getPaddingLeft();
            float right = parent.getPaddingRight();
            float width = parent.getWidth();
            float dimension5 = context.getResources().getDimension(R.dimen.dimen5);
            // Subtracts three dimen5 gaps, then splits into thirds; e.g. width 1080, no padding,
            // dimen5 = 15 px gives (1080 − 45) / 3 = 345 px, and a poster height of (int)(345 ×
            // 332 / 226) = 506.
            float itemWidth = (width - left - right - 3 * dimension5) / 3.0f;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (itemWidth * 332 / 226));
            ivPoster.setLayoutParams(layoutParams);
            // The cell gets a fixed column width and a height that wraps the poster and title.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams((int) itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(params);
        }
    }
}
