/*
 * Holder for a list item that points to a published news article and shows that article as a
 * compact news row inside the item. On bind it builds an ArticleItem from the list item's business
 * id, business type and JSON content, and caches it in the item's otherUse map. It then fills an
 * ImageTxtListViewDefaultStyleHolder and hides that row's extra labels. A tap on the row opens the
 * article through NewsItemClickUtils, and any other click is passed to the base holder.
 */
package com.lanmelor.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.imgtxt.ImageTxtListViewDefaultStyleHolder;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.lanmelor.model.listitem.LanmeLorListItem;

import org.json.JSONObject;

public class LanmeLorAttentionPublishDynamicHolder extends BaseLanmeLorDynamicViewHolder {
    ViewGroup publishList;
    ArticleItem articleItem;
    ImageTxtListViewDefaultStyleHolder imageTextNewsViewHolder;

    public LanmeLorAttentionPublishDynamicHolder(View itemView) {
        super(itemView);
        publishList = (ViewGroup) itemView.findViewById(R.id.publishList);
        publishList.setBackgroundColor(Color.WHITE);
        imageTextNewsViewHolder = new ImageTxtListViewDefaultStyleHolder(publishList);
        publishList.setOnClickListener(this);
    }

    @Override
    public void setData(LanmeLorListItem lanmeLorListItem, int position) {
        super.setData(lanmeLorListItem, position);


        // 缓存在otherUse中的已解析新闻条目
        articleItem = (ArticleItem) lanmeLorListItem.otherUse.get(10086);

        // A new article is built only when nothing is cached and the business id is neither empty
        // nor "0"; otherwise articleItem stays null and the news row is left unfilled.
        if(articleItem==null&&!TextUtils.isEmpty(lanmeLorListItem.getBussnissId())&&!"0".equals(lanmeLorListItem.getBussnissId())){
            articleItem = new ArticleItem();
            try{
                int bussnessType = lanmeLorListItem.getBussnissType();
                articleItem.setType(bussnessType);
                // A non-numeric id throws here and is caught below, leaving articleItem non-null
                // with only its type set; it is not cached, so the next bind tries again.
                long bussnessId = Long.valueOf(lanmeLorListItem.getBussnissId());
                // An id of zero or below leaves the article's id unset, for example "-5".
                if(bussnessId>0)articleItem.setId(bussnessId);

                // Missing keys do not fail: optLong gives 0 and optString gives an empty string.
                JSONObject contentObj = new JSONObject(lanmeLorListItem.getDynamicContent());

                articleItem.setCommentCount(contentObj.optLong("commentCount"));
                articleItem.setLogo(contentObj.optString("logo"));
                articleItem.setTitle(contentObj.optString("title"));


                // Reached only when every parse step succeeded, so a cached article is always
                // complete.
                lanmeLorListItem.otherUse.put(10086,articleItem);
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        if (articleItem != null) {
            // With no text content of its own, the item's title falls back to the publish_news
            // string.
            if(TextUtils.isEmpty(lanmeLorListItem.getDynamicContentDto().getContent())){
                dynamicTitle.setVisibility(View.VISIBLE);
                dynamicTitle.setText(itemView.getContext().getResources().getString(R.string.publish_news));
            }

            // True only when the server config's content_list value is exactly "1".
            boolean isStyleBg = "1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this.itemView.getContext()).getContent_list());
            imageTextNewsViewHolder.setBaseNewsItemData(publishList, articleItem, false,  isStyleBg);
            // Applied after setBaseNewsItemData so these visibility settings are the last ones
            // made. INVISIBLE keeps each label's space in the layout, while the divider is removed
            // entirely with GONE.
            imageTextNewsViewHolder.listDivider.setVisibility(View.GONE);
            imageTextNewsViewHolder.hitContainer.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsCommentLabel.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsDescription.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsHitCountLabel.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsPubdate.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsReferNameLabel.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsTypeCommentNum.setVisibility(View.INVISIBLE);
            imageTextNewsViewHolder.newsTypeLabel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // publishList is the only view this holder registers for clicks itself; clicks on any
        // other view go to the base holder.
        if (v == publishList) {
            if (articleItem == null) {
                return;
            }
            // The article's parent id follows the current catalog's catid, or null when no catalog
            // is set.
            articleItem.setParentId(catalogItem != null ? catalogItem.getCatid() : null);
            NewsItemClickUtils.OpenItemNewsHandle(itemView.getContext(), articleItem.getType(), articleItem, catalogItem == null ? new CatalogItem() : catalogItem);
        } else {
            super.onClick(v);
        }

    }
}
