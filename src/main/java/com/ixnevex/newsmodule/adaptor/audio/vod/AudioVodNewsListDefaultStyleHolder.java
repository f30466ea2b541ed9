/*
 * Default-style holder for an audio-on-demand list row. After the base class fills the shared row
 * fields, it labels the row as audio-on-demand and sets the duration text. It then shows or hides
 * title lines, description, duration and type label according to the list style string in the app
 * server config. Each branch test reads that config again through getNewsTypeListStyle.
 */
package com.ixnevex.newsmodule.adaptor.audio.vod;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class AudioVodNewsListDefaultStyleHolder extends NewsListViewBaseStyleHolder {

    public AudioVodNewsListDefaultStyleHolder(View itemView) {
        super(itemView);
    }

    //现在默认都是同一个外面用，所以设计理念是一个界面元素通用的Holder
    @Override
    public void setBaseNewsItemData(ViewGroup itemImageLayout, ArticleItem article, boolean isEssence, boolean disableTopFlag) {
        super.setBaseNewsItemData(itemImageLayout, article, isEssence, disableTopFlag);
        //基类已经填充的，子类首先可以不用重复给独立的Layout设置数据
        videoPlayIcon.setVisibility(View.VISIBLE);
        newsTypeLabel.setText(R.string.newstype_label_audiovod);
        // An empty or null prop4 gives the text "00:00"; whether the duration is shown is decided
        // by the style below.
        if (!TextUtils.isEmpty(article.getProp4()))
            videoDurationTxt.setText(article.getProp4());
        else
            videoDurationTxt.setText("00:00");
        setSpecialCustomMark(article, newsTypeLabel);

        // Style "2" gives a two-line title with no description or duration. "1" gives a one-line
        // title with description. "3" gives a one-line title with description and a duration when
        // prop4 is set. "4" gives a two-line title with a duration when prop4 is set. Any other
        // value leaves these views as the base class set them.
        if ("2".equals(getNewsTypeListStyle(itemImageLayout.getContext()))) {
            videoDurationTxt.setVisibility(View.GONE);
            newsTypeLabel.setVisibility(View.VISIBLE);
            newsDescription.setVisibility(View.GONE);
            newsTitile.setMaxLines(2);
        } else if ("1".equals(getNewsTypeListStyle(itemImageLayout.getContext()))) {
            newsTitile.setMaxLines(1);
            newsDescription.setVisibility(View.VISIBLE);
            newsTypeLabel.setVisibility(View.VISIBLE);
            videoDurationTxt.setVisibility(View.GONE);
        } else if ("3".equals(getNewsTypeListStyle(itemImageLayout.getContext()))) {
            newsTitile.setMaxLines(1);
            newsDescription.setVisibility(View.VISIBLE);
            videoDurationTxt.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(article.getProp4())) {
                videoDurationTxt.setVisibility(View.GONE);
            }
            newsTypeLabel.setVisibility(View.GONE);
        } else if ("4".equals(getNewsTypeListStyle(itemImageLayout.getContext()))) {
            newsTitile.setMaxLines(2);
            videoDurationTxt.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(article.getProp4())) {
                videoDurationTxt.setVisibility(View.GONE);
            }
            newsTypeLabel.setVisibility(View.GONE);
            newsDescription.setVisibility(View.GONE);
        }
        // Runs after every branch, so the type label ends up visible even in styles "3" and "4",
        // which hid it.
        newsTypeLabel.setVisibility(View.VISIBLE);
        generateNewsTypeBg(newsTypeLabel);
        setFuckStyleLabel(article);

    }

    /**
     * Audio rows take their style from the content_list_video entry of the server config.
     */
    @Override
    public String getNewsTypeListStyle(Context context) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_video();
    }
}
