/*
 * Adapts article items into micro-live list rows. setNewsTypeViewHolderData reuses the
 * MicroLiveHolder kept in the row's tag, or creates one and stores it there. setViewHolderData
 * then picks one presentation: a CMS custom style when it applies, otherwise the live-list card,
 * the big-image card or the default image-and-text layout. Stub containers are inflated on first
 * use and their holders are created right after, so later binds on the same row skip inflation.
 */
package com.ixnevex.newsmodule.adaptor.microlive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class MicroLiveListAdapter extends BaseNewsListStyleItemAdaptor {
    /**
     * When true, every row gets the live-list card and CMS styles are never tried; only the
     * four-argument constructor can set it.
     */
    public boolean isMicroLiveList;
    /**
     * When true, the big-image card is never chosen, even if the server style setting is 3.
     */
    public boolean isFuckDetailUse=false;
    public MicroLiveListAdapter() {
        isMicroLiveList = false;
    }

    public MicroLiveListAdapter(Context mContext) {
        super(mContext);
        isMicroLiveList = false;
    }

    public MicroLiveListAdapter(Context mContext, CatalogItem newsClassObject) {
        super(mContext, newsClassObject);
        isMicroLiveList = false;
    }

    public MicroLiveListAdapter(Context mContext, CatalogItem mNewsClassObject, boolean microLiveList) {
        super(mContext, mNewsClassObject);
        isMicroLiveList = microLiveList;
    }

    @Override
    public void setNewsTypeViewHolderData(ViewGroup v, ArticleItem data, int position) {

        MicroLiveHolder tag = null;
        if (v != null) {
            Object tagHolder = v.getTag();
            if (tagHolder != null && tagHolder instanceof MicroLiveHolder) {
                tag = (MicroLiveHolder) tagHolder;
            }
        }
        if (tag == null) {
            tag = new MicroLiveHolder(v);
            v.setTag(tag);
        }
        setViewHolderData(v, tag, data);
    }

    public void setViewHolderData(View convertView, MicroLiveHolder holder, ArticleItem data) {
        boolean cmsCustomStyleExist = false;
        // Hidden first so that a reused row does not keep the CMS block from a previous item.
        holder.cmsFieldStyleHolder.hide();
        if (!isMicroLiveList) {
            //如果不是直播列表 设置CMS样式
            if (data.getCmsCustomStyle() != null && data.getCmsCustomStyle().getType() != 0) {
                cmsCustomStyleExist = holder.cmsFieldStyleHolder.setCMSFieldStyle(data);
            }
        }
        if (cmsCustomStyleExist) {
            //如果cms自定义样式存在 不会显示默认的样式
            holder.baseImgTxtLayout.setVisibility(View.GONE);
        } else {
            // A CMS style hides every sibling of its block, so the default styles' container is
            // shown again here for a row reused from a CMS-styled item.
            ((View) holder.baseImgTxtLayout.getParent()).setVisibility(View.VISIBLE);
            if (isMicroLiveList) {
                //直播列表样式
                if (holder.microLiveListLayout instanceof ViewStub) {
                    // Replacing the stub field with the inflated view makes the instanceof check
                    // fail on later binds, so inflation and holder creation happen once per row.
                    holder.microLiveListLayout = ((ViewStub) holder.microLiveListLayout).inflate();
                    holder.initMicroLiveStyleHolder();
                }
                holder.microLiveListLayout.setVisibility(View.VISIBLE);
                holder.microLiveStyleHolder.setBaseNewsItemData((ViewGroup) holder.microLiveListLayout, data, showComment, isLeftImgMode);
            } else {
                // A server style setting of 3, outside detail use, binds the big-image card; any
                // other value falls back to the default layout.
                if(!isFuckDetailUse&&AppFactoryGlobalConfig.getAppServerConfigInfo(mContext).getContent_list_micro_live()==3){
                    holder.initBigStyleHolder();
                    holder.microLiveBigImageStyleHolder.setData(data);
                }else{
                    if (holder.baseImgTxtLayout instanceof ViewStub) {
                        holder.baseImgTxtLayout = ((ViewStub) holder.baseImgTxtLayout).inflate();
                        holder.initBaseStyleHolder();
                    }
                    holder.baseImgTxtLayout.setVisibility(View.VISIBLE);
                    setBaseNewsItemData((ViewGroup) holder.baseImgTxtLayout, holder.defaultStyleHolder, data);
                }
            }
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_itemliststyle_microlive_collection;
    }

    @Override
    public int getLayoutResID(ArticleItem data) {
        // Type 15 and every unlisted type use the micro-live collection layout; types 10086 and
        // 1001011 defer to the base adaptor's layout choice.
        switch (data.getType()) {
            case 15:
            default:
                return getLayoutResID();
            case 10086:
            case 1001011:
                return super.getLayoutResID(data);
        }
    }
}
