/*
 * List adaptor for audio-on-demand articles. It picks a row layout per article type and reuses or
 * creates an AudioVodNewsViewHolder stored as the row's tag. It then fills one of three
 * presentations. The extra style is used when the catalog asks for one, the CMS field style when
 * the article defines one and the CMS holder accepts it, and the default style otherwise. The
 * extra and default layouts start as ViewStubs and are inflated the first time a row needs them.
 */
package com.ixnevex.newsmodule.adaptor.audio.vod;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

public class AudioVodNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    public AudioVodNewsListItemStyleAdaptor() {
    }

    public AudioVodNewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public AudioVodNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_video_collection;
    }

    @Override
    public int getLayoutResID(ArticleItem currentArticleItem) {
        // Types 10086 and 1001011 use the base class layout; type 11 and every other type use the
        // audio collection layout.
        switch (currentArticleItem.getType()) {
            case 11:
                return R.layout.aappfactory_itemliststyle_audiovod_collection;
            case 10086:
                return super.getLayoutResID(currentArticleItem);
            case 1001011:
                return super.getLayoutResID(currentArticleItem);
            default:
                return R.layout.aappfactory_itemliststyle_audiovod_collection;
        }
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup viewGroup, ArticleItem currentArticleItem, int position) {
        // The tag caches the holder, so a recycled row skips the view lookups; a new holder is
        // made only when the tag is empty.
        AudioVodNewsViewHolder viewHolder = (AudioVodNewsViewHolder) viewGroup.getTag();
        if (viewHolder == null) {
            viewHolder = new AudioVodNewsViewHolder(viewGroup);
            viewGroup.setTag(viewHolder);
        }
        setViewHolderData(viewGroup, viewHolder, currentArticleItem);
    }

    /**
     * Looks up the article at position with getItem and binds it through the overload below.
     */
    public void setViewHolderData(View viewGroup, AudioVodNewsViewHolder holder, int position) {
        setViewHolderData(viewGroup, holder, getItem(position));
    }

    public void setViewHolderData(View viewGroup, final AudioVodNewsViewHolder holder, final ArticleItem currentArticleItem) {
        // Hidden first, so a recycled row that showed a CMS style does not keep it when the extra
        // or default style is used.
        holder.cmsFieldStyleHolder.hide();
        // A missing catalog counts as style 0, which selects the default path.
        int catalogStyle = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
        if (catalogStyle > 0) {
            holder.extraAudioVodStyle.setVisibility(View.VISIBLE);
            holder.defaultAudioVodStyle.setVisibility(View.GONE);
            holder.hideExtraStyleAllChildView();
            //当需要特别样式的时候才想起来inflate  ViewStub
            if (holder.extraStyleHolder.extraAudioVodStyleLayout1 instanceof ViewStub) {
                holder.extraStyleHolder.extraAudioVodStyleLayout1 = ((ViewStub) holder.extraStyleHolder.extraAudioVodStyleLayout1).inflate();
                holder.extraStyleHolder.initExtraVideoStyle1Holder();
            }
            setExtraStyleNewsItemData((ViewGroup) holder.extraStyleHolder.extraAudioVodStyleLayout1, holder.extraStyleHolder.extraAudioVodStyle1Holder, currentArticleItem);
        } else {
            if (currentArticleItem.getCmsCustomStyle() != null && currentArticleItem.getCmsCustomStyle().getType() != 0) {
                // When the CMS holder reports it handled the article, the return skips the default
                // style and leaves the other areas untouched.
                if (holder.cmsFieldStyleHolder.setCMSFieldStyle(currentArticleItem)) {
                    return;
                }
            }
            holder.extraAudioVodStyle.setVisibility(View.GONE);
            if (holder.baseAudioVodStyleLayout instanceof ViewStub) {
                holder.baseAudioVodStyleLayout = ((ViewStub) holder.baseAudioVodStyleLayout).inflate();
                holder.initDefaultStyleHolder();
            }
            holder.defaultAudioVodStyle.setVisibility(View.VISIBLE);
            // Hides every direct child of the default area, so views set for an earlier article on
            // a recycled row start hidden before the new bind.
            holder.hideDefaultStyleAllChildView();
            setBaseNewsItemData((ViewGroup) holder.baseAudioVodStyleLayout, holder.defaultStyleHolder, currentArticleItem);
        }
    }
}
