/*
 * Binds a topic row in the standard news list style. After the base binding, it shows either the
 * item's custom list tag or a fixed topic label with an outline. It then picks the title and
 * description layout from the content_list_special config and hides the comment label and the hit
 * container.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class TopicNewsDefaultStyleHolderTag extends NewsListViewBaseStyleHolder {
    public TopicNewsDefaultStyleHolderTag(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void setBaseNewsItemData(ViewGroup baseNewsItemInfoView, ArticleItem item, boolean isliveNow, boolean isVod) {
        super.setBaseNewsItemData(baseNewsItemInfoView, item, isliveNow, isVod);

        // The fallback topic label is styled in full here, and generateNewsTypeBg runs after these
        // settings.
        if (!setSpecialCustomMark(item, newsTypeLabel)) {
            newsTypeLabel.setText(R.string.newstype_label_topic);
            newsTypeLabel.setVisibility(View.VISIBLE);
            newsTypeLabel.setBackgroundResource(R.drawable.newsitem_biankuang_zhuanti);
            newsTypeLabel.setTextColor(0xFFFF6634);
            generateNewsTypeBg(newsTypeLabel);
        }

        //专题列表风格为"2"时隐藏描述控件
        if (("2").equals(getNewsTypeListStyle((baseNewsItemInfoView.getContext())))) {
            newsDescription.setVisibility(View.GONE);
            newsTitile.setMaxLines(2);
        } else {
            newsDescription.setVisibility(View.VISIBLE);
            newsTitile.setMaxLines(1);
        }
        newsCommentLabel.setVisibility(View.GONE);
        setFuckStyleLabel(item);
        hitContainer.setVisibility(View.GONE);
    }

    /**
     * Overridden so the base class reads the topic-specific list style instead of its default.
     */
    @Override
    public String getNewsTypeListStyle(Context context) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_special();
    }
}
