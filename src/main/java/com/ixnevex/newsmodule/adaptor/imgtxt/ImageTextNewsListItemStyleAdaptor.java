/*
 * Binds ArticleItems into the image-text collection layout and picks, for each item, either a CMS
 * custom style or the default image-text style. setNewsTypeViewHolderData creates or reuses an
 * ImageTextNewsViewHolder from the row tag. setViewHolderData then hides the CMS block and tries
 * it first. Otherwise it inflates the default-style stub on first use and hands off to
 * setBaseNewsItemData.
 */
package com.ixnevex.newsmodule.adaptor.imgtxt;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

public class ImageTextNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public ImageTextNewsListItemStyleAdaptor() {
        super();
    }

    public ImageTextNewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    public ImageTextNewsListItemStyleAdaptor(Context context, CatalogItem catalogitem) {
        super(context, catalogitem);
    }

    @Override
    protected void setNewsTypeViewHolderData(ViewGroup convertView, ArticleItem item, int position) {
        // The holder lives in the row tag, so only the first bind of a row builds it.
        ImageTextNewsViewHolder holder = (ImageTextNewsViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ImageTextNewsViewHolder(convertView);
            convertView.setTag(holder);
        }

        setViewHolderData(convertView, holder, item);
    }

    /**
     * 父类默认的ViewHolder数据填充操作, 在子类可以有各自的实现逻辑
     */
    public void setViewHolderData(View convertView, ImageTextNewsViewHolder holder, ArticleItem item) {
        // The CMS block is hidden first so a recycled row that showed it does not keep it when
        // this item falls back to the default style.
        holder.cmsFieldStyleHolder.hide();
        if (item.getCmsCustomStyle() != null && item.getCmsCustomStyle().getType() != 0) {
            //判断是否是CMS配置的自定义样式
            if (holder.cmsFieldStyleHolder.setCMSFieldStyle(item)) return;
        }
        // The extra style is always hidden on this path, so only the default container can show.
        holder.extraImgTxtStyle.setVisibility(View.GONE);
        holder.defaultImgTxtStyle.setVisibility(View.VISIBLE);
        //go default img txt style
        holder.hideDefaultStyleAllChildView();
        // baseImgTxtLayout starts as a ViewStub; the first default-style bind replaces the field
        // with the inflated view and builds its holder, and later binds skip this because the
        // field is no longer a stub.
        if (holder.baseImgTxtLayout instanceof ViewStub) {
            holder.baseImgTxtLayout = ((ViewStub) holder.baseImgTxtLayout).inflate();
            holder.initBaseStyleHolder();
        }
        setBaseNewsItemData((ViewGroup) holder.baseImgTxtLayout, holder.defaultStyleHolder, item);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_imgtxtcollection;
    }

    @Override
    public int getLayoutResID(ArticleItem item) {
        // Type 1 and every unlisted type use this adaptor's own layout; only types 10086 and
        // 1001011 use the parent's choice.
        int layoutResID = getLayoutResID();

        switch (item.getType()) {
            case 1:
                layoutResID = getLayoutResID();
                break;

            case 10086:
            case 1001011:
                layoutResID = super.getLayoutResID(item);
                break;
            default:
                break;
        }

        return layoutResID;
    }

}
