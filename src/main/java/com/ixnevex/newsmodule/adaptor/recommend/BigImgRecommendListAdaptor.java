/*
 * Turns a list of articles into big-image recommendation rows of two view types. Items of type
 * 1001011 use an ad-collection layout bound by AdvStyleCollectionHolder. Every other item, and a
 * null item when the type is chosen, uses the default layout bound by
 * RecommentBigImgDefaultStyleHolder. getView inflates by view type when no recycled view is given,
 * and setViewData reuses or creates the holder kept in the view's tag.
 */
package com.ixnevex.newsmodule.adaptor.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.ixnevex.newsmodule.adaptor.adv.AdvStyleCollectionHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

public class BigImgRecommendListAdaptor extends NewsListItemBaseAdaptor<ArticleItem> {
    private PlayClickListener playClickListener;

    public BigImgRecommendListAdaptor() {

    }

    public BigImgRecommendListAdaptor(Context context) {
        super(context);
    }

    public BigImgRecommendListAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        // Calls the context constructor first, so the base class gets the context before the
        // catalog and the play listener are stored.
        this(context);
        this.catalogItem = catalogItem;
        this.playClickListener = playClickListener;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutResID(getItemViewType(position)), null);
        }
        setViewData(getItem(position), convertView);
        return convertView;
    }

    public void setViewData(ArticleItem item, View convertView) {
        if (item.getType() != 1001011) {
            // The tag cast depends on getItemViewType keeping the two layouts apart. A recycled
            // view that reaches this branch was inflated for the same type and carries this holder
            // class.
            RecommentBigImgDefaultStyleHolder viewHolder = (RecommentBigImgDefaultStyleHolder) convertView.getTag();
            if (null == viewHolder) {
                viewHolder = new RecommentBigImgDefaultStyleHolder(convertView, playClickListener);
                convertView.setTag(viewHolder);
            }
            viewHolder.setItemViewData(item);
            return;
        }
        AdvStyleCollectionHolder advStyleCollectionHolder = (AdvStyleCollectionHolder) convertView.getTag();
        if (advStyleCollectionHolder == null) {
            advStyleCollectionHolder = new AdvStyleCollectionHolder(convertView);
            convertView.setTag(advStyleCollectionHolder);
        }
        advStyleCollectionHolder.setItemAdvData(item);
    }

    public int getItemViewType(int position) {
        ArticleItem item = getItem(position);
        if (item == null || item.getType() != 1001011) {
            return 0;
        }
        return 1;
    }

    public int getViewTypeCount() {
        return 2;
    }

    /**
     * This takes the view type from getItemViewType, not the article type. A value of 1 selects
     * the ad-collection layout, and any other value selects the default layout.
     */
    public int getLayoutResID(int itemType) {
        if (itemType != 1) {
            return R.layout.aappfactory_adaptor_bigimg_recommendlist_style;
        }
        return R.layout.aappfactory_itemliststyle_advitemstyle_collection;
    }
}
