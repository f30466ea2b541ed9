/*
 * Builds link-news list rows. setNewsTypeViewHolderData gets or creates the LinkNewsViewHolder
 * tagged on the row. setViewHolderData then uses the item's CMS custom style when one applies.
 * Otherwise it shows the default link area, inflates its stub on first use and binds the article
 * through the base adaptor.
 */
package com.ixnevex.newsmodule.adaptor.link;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

public class LinkNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public LinkNewsListItemStyleAdaptor() {
        super();
    }

    public LinkNewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public LinkNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        LinkNewsViewHolder viewHolder = (LinkNewsViewHolder) convertView.getTag();
        if (viewHolder == null) {
            viewHolder = new LinkNewsViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        setViewHolderData(convertView, viewHolder, item);
    }

    public void setViewHolderData(View convertView, LinkNewsViewHolder viewHolder, ArticleItem item) {

        // Hidden first so a recycled row that last showed a CMS style falls back correctly when
        // this item has none.
        viewHolder.cmsFieldStyleHolder.hide();
        // 先判断是否有cms自定义样式，有则优先使用。
        if ((item.getCmsCustomStyle() == null) || (item.getCmsCustomStyle().getType() == 0)) {
            //正常的没有私有知识库的流程
        } else {
            // True means the CMS style was applied and the default path is skipped; false falls
            // through to the default link style.
            if (viewHolder.cmsFieldStyleHolder.setCMSFieldStyle(item)) {
                return;
            }
        }

        // The extra style area is always hidden on the default path.
        viewHolder.extraLinkStyle.setVisibility(View.GONE);
        viewHolder.defaultLinkStyle.setVisibility(View.VISIBLE);
        //隐藏item的所有子元素
        viewHolder.hideDefaultStyleAllChildView();

        // The stub is swapped for its inflated view once; later binds see a plain View and skip
        // this. initBaseLinkStyleLayout must follow because defaultStyleHolder is built from the
        // inflated view.
        if (viewHolder.baseLinkStyleLayout instanceof ViewStub) {
            viewHolder.baseLinkStyleLayout = ((ViewStub) viewHolder.baseLinkStyleLayout).inflate();
            viewHolder.initBaseLinkStyleLayout();
        }
        // The cast requires the inflated base layout to be a ViewGroup.
        setBaseNewsItemData((ViewGroup) (viewHolder.baseLinkStyleLayout), viewHolder.defaultStyleHolder, item);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_link_collection;
    }
}
