/*
 * Binds a list of ArticleItem rows for a RecyclerView. An item whose type equals FOOTER_PULLBACK
 * gets a footer view that is never bound; every other item gets an ImageViewHolder showing its
 * title and logo. getItemViewType picks the case, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder passes the row's ArticleItem to the holder. A click opens the item through
 * NewsItemClickUtils with the CatalogItem from setCatalogItem, which stays null until that setter
 * is called.
 */
package com.pelrelia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.microlive.BaseRecyclerAdapter;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;

public class SecondFloorAdapter extends BaseRecyclerAdapter<ArticleItem> {

    private CatalogItem catalogItem;
    /**
     * Item type value that marks a footer row, also returned as the view type; any other row whose
     * base view type equals this value would also get the footer layout.
     */
    public static final int FOOTER_PULLBACK = 2019000;

    /**
     * Placeholder shown while a logo loads, read from the global config once per adapter and
     * shared by all its holders.
     */
    private Drawable defaultLoading;

    public SecondFloorAdapter(List<ArticleItem> data, Context context) {
        super(data, context);
        defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

    }

    public SecondFloorAdapter(Context context) {
        super(context);
        defaultLoading = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every view type other than FOOTER_PULLBACK gets the common item layout, so all other
        // base adapter view types share ImageViewHolder.
        if (viewType != FOOTER_PULLBACK) {
            View view = LayoutInflater.from(context).inflate(R.layout.second_floor_common_item, parent, false);
            CommonSecondFloorViewHolder sfv = new ImageViewHolder(view);
            return sfv;
        } else {
            // The footer is an anonymous plain ViewHolder rather than a
            // CommonSecondFloorViewHolder, so onBindViewHolder skips it.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout._fshfloorfooter, parent, false)) {
            };
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type field decides the footer case: an item with type 2019000 yields
        // FOOTER_PULLBACK, and any other type defers to the base adapter.
        ArticleItem item = getItem(position);
        int type = item.getType();
        if (type == FOOTER_PULLBACK) {
            return FOOTER_PULLBACK;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only common holders are bound, and the row item is taken from getData() by position.
        if (holder instanceof CommonSecondFloorViewHolder) {
            ((CommonSecondFloorViewHolder) holder).onBindViewHolder(getData().get(position));
        }

    }

    public void setCatalogItem(CatalogItem catalogItem) {
        this.catalogItem = catalogItem;

    }

    /**
     * Inner rather than static so that clicks read the adapter's current catalogItem and binds use
     * its placeholder drawable.
     */
    class ImageViewHolder extends CommonSecondFloorViewHolder<ArticleItem> implements View.OnClickListener {

        private ImageView imageItem;
        TextView title;
        private ArticleItem articleItem;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);

        }

        private void initView(View itemView) {

            imageItem = (ImageView) itemView.findViewById(R.id.image_item);
            title = (TextView) itemView.findViewById(R.id.title);

        }

        @Override
        protected void onBindViewHolder(ArticleItem articleItem) {
            super.onBindViewHolder(articleItem);
            // The listener and articleItem are set again on each bind because holders are
            // recycled, so onClick uses the item bound last.
            itemView.setOnClickListener(this);
            this.articleItem = articleItem;
            title.setText(articleItem.getTitle());
            GlideUtils.loadUrl(articleItem.getLogo(), imageItem, null, defaultLoading, false, false);
        }

        @Override
        public void onClick(View v) {
            NewsItemClickUtils.OpenItemNewsHandle(v.getContext(), articleItem.getType(), articleItem, catalogItem);
        }
    }
}
