/*
 * Binds a live article into the default list layout after the base holder has filled the common
 * fields. It shows the type label, preferring a special custom mark and otherwise labelling type 3
 * and type 10 items. It shows the play icon on every bind. It then chooses between a two-line
 * title with no description and a one-line title with description, based on a list-style value
 * from the server config.
 */
package com.ixnevex.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class LiveNewsDefaultStyleHolder extends NewsListViewBaseStyleHolder {

    public LiveNewsDefaultStyleHolder(View view) {
        super(view);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup itemView, ArticleItem newsItem, boolean isEditStyle, boolean isTopMenuStyle) {
        super.setBaseNewsItemData(itemView, newsItem, isEditStyle, isTopMenuStyle);

        newsTypeLabel.setVisibility(View.VISIBLE);

        // When setSpecialCustomMark returns false the label falls back to the type text; for types
        // other than 3 and 10 the text is left as it was.
        if (!setSpecialCustomMark(newsItem, newsTypeLabel)) {
            // 3: video live, 10: audio live
            if (newsItem.getType() == 3) {
                newsTypeLabel.setText(R.string.newstype_label_live);
            } else if (newsItem.getType() == 10) {
                newsTypeLabel.setText(R.string.newstype_label_audiolive);
            }
        }
        generateNewsTypeBg(newsTypeLabel);

        videoPlayIcon.setVisibility(View.VISIBLE);

        // Audio items (type 10) use the radio list setting instead of the live one. Example: with
        // content_list_live set to "2", a type 3 item gets two title lines and no description,
        // while a type 10 item follows content_list_radio instead.
        String listStyle = getNewsTypeListStyle(itemView.getContext());
        if(newsItem.getType() == 10){
            listStyle =  AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).getContent_list_radio();
        }

        if ("2".equals(listStyle)) {
            newsDescription.setVisibility(View.GONE);
            newsTitile.setMaxLines(2);
        } else {
            newsDescription.setVisibility(View.VISIBLE);
            newsTitile.setMaxLines(1);
        }

        setFuckStyleLabel(newsItem);
    }

    @Override
    public String getNewsTypeListStyle(Context context) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_live();
    }

}
