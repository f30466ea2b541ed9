/*
 * Binds topic articles into list rows, choosing one of several layouts for each item.
 * setNewsTypeViewHolderData keeps a TopicNewsViewHolder in the row view's tag. setViewHolderData
 * then picks one of four paths: the catalog's extra style, a CMS custom field style, one of two
 * variants chosen by the server config's content_list_special value, or the default topic layout.
 * Stub layouts are inflated the first time their branch runs, and the holder field is overwritten
 * with the inflated view so later binds of the same row skip the inflate. getLayoutResID sends
 * types 10086 and 1001011 to the base adaptor and every other type to the topic collection layout.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class TopicNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {
    public TopicNewsListItemStyleAdaptor() {
    }

    public TopicNewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public TopicNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup view, ArticleItem articleItem, int pos) {
        // A recycled row already carries its holder in the tag, so child views are looked up only
        // when the tag is empty.
        TopicNewsViewHolder topicNewsViewHolder = (TopicNewsViewHolder) view.getTag();
        if (topicNewsViewHolder == null) {
            topicNewsViewHolder = new TopicNewsViewHolder(view);
            view.setTag(topicNewsViewHolder);
        }
        setViewHolderData(view, topicNewsViewHolder, articleItem);
    }

    public void setViewHolderData(View convertView, TopicNewsViewHolder holder,
                                  ArticleItem newsItem) {
        // The CMS field view is hidden on every bind so a recycled row does not keep it when the
        // extra or default branch is taken.
        holder.cmsFieldStyleHolder.hide();

        // A positive catalog style takes priority over all per-item choices below. A null catalog
        // counts as style 0, which falls through to them.
        int extraStyle = catalogItem != null ? catalogItem.getCatalogStyle() : 0;
        if (extraStyle > 0) {
            holder.extraTopicStyle.setVisibility(View.VISIBLE);
            holder.defaultTopicStyle.setVisibility(View.GONE);

            // Every child of the extra container is hidden before the style-3 layout is bound.
            holder.hideExtraStyleAllChildView();
            // After the first inflate this field holds the real view, so the check is true only on
            // the first extra-style bind of this row. The style-3 holder is set up right after
            // that swap.
            if (holder.extraStyleHolder.extraTopicStyleLayout3 instanceof android.view.ViewStub) {
                holder.extraStyleHolder.extraTopicStyleLayout3 = ((ViewStub) holder.extraStyleHolder.extraTopicStyleLayout3).inflate();
                holder.extraStyleHolder.initExtraTopicStyle3Holder();
            }
            setExtraStyleNewsItemData((ViewGroup) holder.extraStyleHolder.extraTopicStyleLayout3, holder.extraStyleHolder.extraTopicStyle3Holder, newsItem);
        } else {
            /* CMS自定义展示*/
            if (newsItem.getCmsCustomStyle() != null && newsItem.getCmsCustomStyle().getType() != 0) {
                // Only items with a CMS custom style of non-zero type try this path. A true result
                // means the row is fully handled and the topic layouts are left untouched.
                if (holder.cmsFieldStyleHolder.setCMSFieldStyle(newsItem))
                    return;
            }


            // The config value is fetched again for each comparison. "4" shows the horizontal
            // style inside the extra container, "5" shows the pull-more holder with the extra
            // container gone, and any other value, null included, falls to the default layout.
            if ("4".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_special())) {
                holder.hideDefaultStyleAllChildView();
                holder.extraTopicStyle.setVisibility(View.VISIBLE);
                holder.extraStyleHolder.initHorzionalStyle();
                // The catalog is handed to the horizontal holder before setData, so binding sees
                // the current catalog.
                holder.extraStyleHolder.topicNewsHorizonalStyleHolder.catalogItem = catalogItem;
                holder.extraStyleHolder.topicNewsHorizonalStyleHolder.setData(newsItem);
            } else if ("5".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_special())) {
                holder.hideDefaultStyleAllChildView();
                holder.extraTopicStyle.setVisibility(View.GONE);
                holder.cmsFieldStyleHolder.hide();
                holder.topicHorionalPullMoreHolder.inflate();
                holder.topicHorionalPullMoreHolder.setCMSStyleItemData(newsItem);
            } else {
                holder.extraTopicStyle.setVisibility(View.GONE);
                holder.defaultTopicStyle.setVisibility(View.VISIBLE);
                holder.hideDefaultStyleAllChildView();

                // Same one-time inflate as the extra branch; initDefaultStyleHolder needs the
                // inflated view, so it runs only after the field is replaced.
                if (holder.baseTopicStyleLayout instanceof ViewStub) {
                    holder.baseTopicStyleLayout = ((ViewStub) holder.baseTopicStyleLayout).inflate();
                    holder.initDefaultStyleHolder();
                }
                setBaseNewsItemData((ViewGroup) holder.baseTopicStyleLayout, holder.defaultStyleHolder, newsItem);
            }
        }
    }

    @Override
    public int getLayoutResID(ArticleItem newsItem) {
        // Example: type 8 and an unlisted type such as 2 both return the topic collection layout,
        // while 10086 and 1001011 defer to the base adaptor.
        switch (newsItem.getType()) {
            case 8:
                return R.layout.aappfactory_itemliststyle_topic_collection;
            case 10086:
            case 1001011:
                return super.getLayoutResID(newsItem);
            default:
                return R.layout.aappfactory_itemliststyle_topic_collection;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_topic_collection;
    }


}
