/*
 * Fills video list rows, choosing one of three presentations for each item and inflating each one
 * only when it is first needed. setNewsTypeViewHolderData creates or reuses a VideoNewsViewHolder
 * kept in the row's tag, then passes it to setViewHolderData. A positive catalog style shows the
 * extra area, where style 1 uses the style-1 card and style 2 the big-image card. Otherwise a CMS
 * custom style may take the row, and if none does, the default style is inflated and bound. The
 * optional PlayClickListener is passed to the CMS, style-1 and big-image holders.
 */
package com.ixnevex.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * 视频页新闻列表适配器
 */
public class VideoNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    /**
     * May be null, which is always the case with the constructors that do not take it; the style-1
     * card is then built without a listener, so taps on it do not start playback.
     */
    PlayClickListener playClickListener;

    public VideoNewsListItemStyleAdaptor() {
        super();
    }

    public VideoNewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public VideoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    public VideoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup view, ArticleItem articleItem, int position) {
        // A row view reused by the list already carries its holder, so the view lookups in the
        // holder's constructor run only once per view.
        VideoNewsViewHolder holder = (VideoNewsViewHolder) view.getTag();
        if (holder == null) {
            holder = new VideoNewsViewHolder(view, playClickListener);
            view.setTag(holder);
        }
        setViewHolderData(view, holder, articleItem);
    }

    public void setViewHolderData(View view, VideoNewsViewHolder holder, ArticleItem articleItem) {
        // Every bind starts by hiding the CMS area, so a row reused from a CMS-styled item does
        // not keep showing it.
        holder.cmsFieldStyleHolder.hide(); // 先隐藏全部的
        int mCatalogStyle = 0;
        // Without a catalog item the style stays 0, which takes the default path.
        if (null != catalogItem) mCatalogStyle = catalogItem.getCatalogStyle();
        // Style 1 binds the style-1 card and style 2 the big-image card; any other positive value,
        // such as 3, shows the extra area and hides the default area but binds no data.
        if (mCatalogStyle > 0) {
            holder.extraVideoStyle.setVisibility(View.VISIBLE);
            holder.defaultVideoStyle.setVisibility(View.GONE);
            if (mCatalogStyle == 1) {
                // The field holds the ViewStub until the first bind and holds the inflated view
                // afterwards, so this check also tells whether the style-1 tag holder has been
                // created.
                if (holder.extraStyleHolder.extraVideoStyleLayout1 instanceof ViewStub) {
                    ViewStub viewStub = (ViewStub) (holder.extraStyleHolder.extraVideoStyleLayout1);
                    holder.extraStyleHolder.extraVideoStyleLayout1 = viewStub.inflate();
                    if (playClickListener != null) {
                        holder.extraStyleHolder.initExtraVideoStyle1Holder(playClickListener);
                    } else {
                        holder.extraStyleHolder.initExtraVideoStyle1Holder();
                    }
                }
                setExtraStyleNewsItemData((ViewGroup) holder.extraStyleHolder.extraVideoStyleLayout1, holder.extraStyleHolder.extraVideoStyle1Holder, articleItem);
            } else if (mCatalogStyle == 2) {
                holder.extraStyleHolder.setSpBigImgstyle(playClickListener);
                // spysholder is set by the setSpBigImgstyle call just above, so it is non-null
                // here.
                holder.extraStyleHolder.spysholder.update(articleItem);
            }
        } else {
            // A null custom style or one of type 0 is ignored. When setCMSFieldStyle returns true,
            // the CMS area has taken the row and the method returns, leaving the visibility of
            // both video areas unchanged.
            if (articleItem.getCmsCustomStyle() != null && articleItem.getCmsCustomStyle().getType() != 0) {
                boolean b = holder.cmsFieldStyleHolder.setCMSFieldStyle(articleItem);
                if (b) return;
            }

            holder.extraVideoStyle.setVisibility(View.GONE);
            // The same lazy inflation as style 1: the stub is replaced by its inflated view, and
            // the default holder is built only on first use.
            if (holder.baseVideoStyleLayout instanceof ViewStub) {
                ViewStub viewStub = (ViewStub) (holder.baseVideoStyleLayout);
                holder.baseVideoStyleLayout = viewStub.inflate();
                holder.initDefaultStyleHolder();
            }
            holder.extraVideoStyle.setVisibility(View.GONE);
            holder.defaultVideoStyle.setVisibility(View.VISIBLE);
            holder.hideDefaultStyleAllChildView();

            setBaseNewsItemData((ViewGroup) holder.baseVideoStyleLayout, holder.defaultStyleHolder, articleItem);
        }

    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_video_collection;
    }

    /**
     * Item types 10086 and 1001011 use the base class's layout; every other type, including 5 and
     * 9, uses the video collection layout.
     */
    @Override
    public int getLayoutResID(ArticleItem articleItem) {
        switch (articleItem.getType()) {
            case 5:
            case 9:
                return R.layout.aappfactory_itemliststyle_video_collection;
            case 10086:
            case 1001011:
                return super.getLayoutResID(articleItem);
            default:
                return R.layout.aappfactory_itemliststyle_video_collection;

        }
    }
}
