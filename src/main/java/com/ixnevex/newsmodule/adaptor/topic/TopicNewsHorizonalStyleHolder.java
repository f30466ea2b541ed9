/*
 * Shows a topic as a header, made of a title and a colored left bar, above a horizontal scrolling
 * list of the topic's sub-articles. getView, called from the constructor, finds the views and sets
 * up the list's layout manager, divider, adapter and click listeners once. setCMSStyleItemData
 * calls inflate and then setData for each item. Clicking the title or the open area opens the
 * topic itself, while clicking a card goes through HorzionalTopicAdapter.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.BaseCMSStyleTag;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSStyleItemHandle;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class TopicNewsHorizonalStyleHolder extends BaseCMSStyleTag implements CMSStyleItemHandle, View.OnClickListener {

    RecyclerView topicHorizonalList;
    HorzionalTopicAdapter horzionalTopicAdapter;
    private View clickOpenTopic;
    TextView topicTitle;
    private View leftRect;
    public CatalogItem catalogItem;

    public TopicNewsHorizonalStyleHolder(@NonNull View itemView) {
        super(itemView);
        getView();
    }

    public void setData(ArticleItem data) {
        // The item is stored as a tag on both clickable views so that onClick can read it back.
        clickOpenTopic.setTag(data);
        topicTitle.setTag(data);
        PayTipsUtilsKt.payTips(topicTitle, itemView.getResources().getText(R.string.pay_a_pei), data, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        // When getSpecial is null, the adapter and the list are left as they were.
        if (data.getSpecial() != null) {
            // Copied into the adapter on each bind, so card clicks use the current catalogItem.
            horzionalTopicAdapter.catalogItem = catalogItem;
            horzionalTopicAdapter.getData().clear();
            horzionalTopicAdapter.getData().addAll(data.getSpecial());
            // Setting the adapter again makes the list re-read the replaced contents without a
            // separate notify call.
            topicHorizonalList.setAdapter(horzionalTopicAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        ArticleItem tag = (ArticleItem) v.getTag();
        // Type 8 is the one mapped to the topic label in the search adapter, so the header always
        // opens as a topic.
        NewsItemClickUtils.OpenItemNewsHandle(itemView.getContext(), 8, tag, catalogItem);
    }

    @Override
    public void setCMSStyleItemData(ArticleItem result) {
        // inflate runs before setData.
        inflate();
        setData(result);
    }

    @Override
    public void getView() {
        // Any failure during setup is swallowed, and fields not yet assigned stay null.
        try {
            topicHorizonalList = findViewById(R.id.topicHorizonalList);
            topicTitle = findViewById(R.id.topicTitle);
            clickOpenTopic = findViewById(R.id.clickOpenTopic);
            leftRect = findViewById(R.id.leftRect);
            int mainColor = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getMainColor();
            // Opaque white is also -1 as an int, so a white main color takes this path too. If the
            // navigation color string does not parse, the bar falls back to Color.GRAY.
            if (mainColor == -1) {
                //-1无效
                try {
                    mainColor = Color.parseColor(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getNavigate_show_selected_color());
                } catch (Exception e) {
                    mainColor = Color.GRAY;
                }
            }
            leftRect.setBackgroundColor(mainColor);
            horzionalTopicAdapter = new HorzionalTopicAdapter(itemView.getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            topicHorizonalList.setLayoutManager(linearLayoutManager);
            // Adds dimen10 of spacing between cards, with none after the last one.
            topicHorizonalList.addItemDecoration(new HorizonalRecyclerViewDivider(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen10)));
            // Both header views share this holder as their click listener.
            clickOpenTopic.setOnClickListener(this);
            topicTitle.setOnClickListener(this);
        } catch (Exception e) {

        }

    }
}
