/*
 * Binds live articles into list rows, choosing between a catalog-driven extra style, a CMS custom
 * field style and the default live layout. setNewsTypeViewHolderData keeps a LiveNewsViewHolder in
 * the row's tag, built with the play listener given at construction, and setViewHolderData picks
 * the branch. The extra branch then chooses style 1 or style 2 in setExtraLiveStyleItemData. Each
 * stub is inflated the first time it is needed, and the holder's field is replaced with the
 * inflated view. getLayoutResID sends types 10086 and 1001011 to the base adaptor and every other
 * type to the live collection layout.
 */
package com.ixnevex.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

public class LiveNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    /**
     * Null when one of the first two constructors is used; it is passed to each new row's CMS
     * field holder.
     */
    PlayClickListener playClickListener;
    public LiveNewsListItemStyleAdaptor() {
    }

    public LiveNewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public LiveNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup view, ArticleItem articleItem, int pos) {
        LiveNewsViewHolder liveNewsViewHolder = (LiveNewsViewHolder) view.getTag();
        if (liveNewsViewHolder == null) {
            liveNewsViewHolder = new LiveNewsViewHolder(view,playClickListener);
            view.setTag(liveNewsViewHolder);
        }
        setViewHolderData(view, liveNewsViewHolder, articleItem);
    }

    public void setViewHolderData(View convertView, LiveNewsViewHolder holder,
                                  ArticleItem newsItem) {
        // The extra style applies only when the catalog type is "6" and its style is positive.
        // Example: type "6" with style 2 takes the extra branch, while type "3" with style 2 goes
        // to the CMS or default path.
        int extraStyle = catalogItem != null && "6".equals(catalogItem.getCatalog_type()) ? catalogItem.getCatalogStyle() : 0;
        holder.cmsFieldStyleHolder.hide();
        if (extraStyle > 0) {
            holder.extraLiveStyle.setVisibility(View.VISIBLE);
            holder.defaultLiveStyle.setVisibility(View.GONE);

            // Both extra layouts are hidden first, and setExtraLiveStyleItemData then shows only
            // the chosen one.
            holder.hideExtraStleAllChildView();
            setExtraLiveStyleItemData(holder.extraStyleHolder, newsItem);
        }else {
                    /* CMS自定义展示*/
            if (newsItem.getCmsCustomStyle() != null && newsItem.getCmsCustomStyle().getType() != 0) {
                // A true result means the CMS view took over the row, so the live containers keep
                // the visibility they already had.
                if (holder.cmsFieldStyleHolder.setCMSFieldStyle(newsItem)) {
                    return;
                }
            }

                holder.extraLiveStyle.setVisibility(View.GONE);
                holder.defaultLiveStyle.setVisibility(View.VISIBLE);

                holder.hideDefaultStyleAllChildView();
                // One-time inflate: after this the field holds the real view, and
                // initDefaultStyleHolder ties the default holder to it through its tag.
                if (holder.baseLiveStyleLayout instanceof ViewStub) {
                    holder.baseLiveStyleLayout = ((ViewStub) holder.baseLiveStyleLayout).inflate();
                    holder.initDefaultStyleHolder();
                }
                setBaseNewsItemData((ViewGroup) holder.baseLiveStyleLayout, holder.defaultStyleHolder, newsItem);

        }
    }

    public void setExtraLiveStyleItemData(LiveNewsExtraStyleHolder holder, ArticleItem newsItem) {
        // The catalog style is read again here. 1 selects layout 1, and any other value, 2 or
        // higher included, selects layout 2.
        int extraStle = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
        if (extraStle == 1) {
            if (holder.extraLiveStyle1Layout instanceof ViewStub) {
                holder.extraLiveStyle1Layout = ((ViewStub) holder.extraLiveStyle1Layout)
                        .inflate();
                holder.initExtraStyle1LayoutHolder();
            }
            // Visibility is set on every bind because the caller has just hidden both layouts. If
            // layout 2 was never inflated, hiding it only sets the stub's visibility.
            holder.extraLiveStyle1Layout.setVisibility(View.VISIBLE);
            holder.extraLiveStyle2Layout.setVisibility(View.GONE);
            holder.extraStyle1LayoutHolder.setExtraLiveStyleItemData(newsItem);

        } else {
            holder.extraLiveStyle1Layout.setVisibility(View.GONE);

            // Layout 2 is inflated the same way on its first use, and its holder is created only
            // then.
            if (holder.extraLiveStyle2Layout instanceof ViewStub) {
                holder.extraLiveStyle2Layout = ((ViewStub) holder.extraLiveStyle2Layout)
                        .inflate();
                holder.initExtraStyle2LayoutHolder();
            }

            holder.extraLiveStyle2Layout.setVisibility(View.VISIBLE);
            holder.extraStyle2LayoutHolder.setExtraLiveStyleItemData(newsItem);
        }
    }

    @Override
    public int getLayoutResID(ArticleItem newsItem) {
        // Example: type 3 and an unlisted type such as 5 both return the live collection layout,
        // while 10086 and 1001011 defer to the base adaptor.
        switch (newsItem.getType()) {
            case 3:
                return R.layout.aappfactory_itemliststyle_live_collection;

            case 10086:
            case 1001011:
                return super.getLayoutResID(newsItem);
            default:
                return R.layout.aappfactory_itemliststyle_live_collection;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_live_collection;
    }

}
