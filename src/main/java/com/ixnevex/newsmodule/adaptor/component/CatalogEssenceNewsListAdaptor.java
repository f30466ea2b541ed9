/*
 * Binds news rows for a catalog list on top of NewsListItemStyleAdaptor and adds two behaviours:
 * the row divider is hidden on the last row, and group-photo rows are drawn by a nested photo
 * adaptor with its own holders. For a group-photo row, the nested adaptor and a
 * CatalogEssenceGroupNewsHolder are created once per row view and kept in that view's tag. Every
 * later bind of the same view reuses them. The holder also keeps its multi-image holder in the tag
 * of its multi-image layout, so objects are reused at both levels across binds.
 */
package com.ixnevex.newsmodule.adaptor.component;

import android.content.Context;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.groupimage.GroupPhotoNewsDefaultStyle4MutipleImgModeHolder;
import com.ixnevex.newsmodule.adaptor.groupimage.GroupPhotoNewsListItemStyleAdaptor;
import com.ixnevex.newsmodule.adaptor.groupimage.PhotoImageNewsViewHolder;
import com.ixnevex.reslib.util.ViewHolder;

public class CatalogEssenceNewsListAdaptor extends NewsListItemStyleAdaptor {


    public CatalogEssenceNewsListAdaptor() {
        super();
    }

    public CatalogEssenceNewsListAdaptor(Context context) {
        super(context);
    }

    public CatalogEssenceNewsListAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    public void setViewHolderData(View convertView, final int position, int itemViewType) {

        View listDivider = convertView.findViewById(R.id.listDivider);
        // Both branches are needed because row views are recycled: a view that was last used as
        // the final row stays GONE unless it is reset to VISIBLE here. With 5 items, position 4
        // hides the divider and positions 0 to 3 show it.
        if (listDivider != null && position == mContentListData.size() - 1) {
            listDivider.setVisibility(View.GONE);
        } else if (listDivider != null && position != mContentListData.size() - 1) {
            listDivider.setVisibility(View.VISIBLE);
        }

        super.setViewHolderData(convertView, position, itemViewType);
    }

    @Override
    public void setGroupImgNewsHolderData(View convertView, int position, int itemViewType) {
        ViewHolder<CatalogEssencePhotoNewsAdaptor, CatalogEssenceGroupNewsHolder> viewHolder = null;

        // Only the first bind of a row view creates the nested adaptor and holder and stores the
        // pair in the view's tag. Later binds of that view skip this block, and the pair is read
        // back from the tag below either way.
        if (convertView.getTag() == null) {
            viewHolder = new ViewHolder<>();
            CatalogEssencePhotoNewsAdaptor catalogEssencePhotoNewsAdaptor = new CatalogEssencePhotoNewsAdaptor(mContext, catalogItem);
            CatalogEssenceGroupNewsHolder holder = new CatalogEssenceGroupNewsHolder(convertView);

            viewHolder.setAdaptor(catalogEssencePhotoNewsAdaptor);
            viewHolder.setHolder(holder);
            convertView.setTag(viewHolder);
        }

        viewHolder = (ViewHolder<CatalogEssencePhotoNewsAdaptor, CatalogEssenceGroupNewsHolder>) convertView.getTag();
        CatalogEssenceGroupNewsHolder holder = viewHolder.getHolder();
        CatalogEssencePhotoNewsAdaptor photoNewsAdaptor = viewHolder.getAdaptor();
        // The nested adaptor lives as long as the row view, not just one bind. Each bind therefore
        // gives it the outer adaptor's current catalogItem and sets its style again before the
        // row's item is bound.
        photoNewsAdaptor.catalogItem = catalogItem;
        photoNewsAdaptor.setNewsListStyle();
        photoNewsAdaptor.setViewHolderData(convertView, holder, getItem(position));
    }

    /**
     * Its only change from its base is the fixed list style code below. As an inner class, it
     * keeps a reference to the enclosing adaptor.
     */
    class CatalogEssencePhotoNewsAdaptor extends GroupPhotoNewsListItemStyleAdaptor {

        public CatalogEssencePhotoNewsAdaptor() {
            super();
        }


        public CatalogEssencePhotoNewsAdaptor(Context mContext, CatalogItem catalogItem) {
            super(mContext, catalogItem);
        }

        public CatalogEssencePhotoNewsAdaptor(Context context) {
            super(context);
        }

        @Override
        public String getNewsTypeListStyle() {
            // Always reports list style "3", whatever the catalog is.
            return "3";
        }

    }

    class CatalogEssenceGroupNewsHolder extends PhotoImageNewsViewHolder {

        public CatalogEssenceGroupNewsHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void initMutipleImgHolder() {

            // The multi-image holder is cached in the layout's tag, so each layout gets one
            // MutipleImgHolder. The field is reloaded from that tag on every call.
            if (basePhotoGroupMutilpleImgLayout.getTag() == null) {
                defaultStyle4MutipleImgModeHolder = new MutipleImgHolder(basePhotoGroupMutilpleImgLayout);
                basePhotoGroupMutilpleImgLayout.setTag(defaultStyle4MutipleImgModeHolder);
            }
            defaultStyle4MutipleImgModeHolder = (MutipleImgHolder) basePhotoGroupMutilpleImgLayout.getTag();
        }
    }

    class MutipleImgHolder extends GroupPhotoNewsDefaultStyle4MutipleImgModeHolder {

        public MutipleImgHolder(View itemView) {
            super(itemView);
        }

        /**
         * The override only forwards to the base implementation with the same arguments.
         */
        @Override
        public void setPhotoGroupBaseStyleOnlyTitle(ArticleItem articleItem, Context context, boolean isLiveNews) {
            super.setPhotoGroupBaseStyleOnlyTitle(articleItem, context, isLiveNews);
        }

    }

}
