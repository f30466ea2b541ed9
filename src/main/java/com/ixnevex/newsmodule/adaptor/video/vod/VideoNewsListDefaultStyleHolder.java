/*
 * Binds an article to the default video list row, layering video-specific settings on top of the
 * base holder's binding. After the base call, it shows the play icon, sets the video type label
 * and sets the duration text. It then applies one of four list styles chosen by the server's
 * content_list_video setting; the style decides how many lines the title gets and which of the
 * duration, type label and description are shown. A list tag other than the default then forces
 * the type label back on.
 */
package com.ixnevex.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * 新闻、专题等默认文章分类列表显示ViewHolder
 */
public class VideoNewsListDefaultStyleHolder extends NewsListViewBaseStyleHolder {

    public VideoNewsListDefaultStyleHolder(View parentView) {
        super(parentView);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup parentView, ArticleItem articleItem, boolean isBrowsed, boolean isResize) {
        super.setBaseNewsItemData(parentView, articleItem, isBrowsed, isResize);
        videoPlayIcon.setVisibility(View.VISIBLE);
        newsTypeLabel.setText(R.string.newstype_label_video);
        // A missing duration shows 00:00 instead of an empty field, although styles 1 and 2 hide
        // the duration anyway.
        if (!TextUtils.isEmpty(articleItem.getProp4())) {
            videoDurationTxt.setText(articleItem.getProp4());
        } else {
            videoDurationTxt.setText("00:00");
        }
        // Style 2: a two-line title with the type label, and no duration or description. A style
        // value other than "1" to "4", including null, matches no branch and leaves visibility as
        // the base binding set it.
        if ("2".equals(getNewsTypeListStyle(parentView.getContext()))) {
            videoDurationTxt.setVisibility(View.GONE);
            newsTypeLabel.setVisibility(View.VISIBLE);
            newsDescription.setVisibility(View.GONE);
            newsTitile.setMaxLines(2);
        } else if ("1".equals(getNewsTypeListStyle(parentView.getContext()))) {
            newsTitile.setMaxLines(1);
            newsDescription.setVisibility(View.VISIBLE);
            newsTypeLabel.setVisibility(View.VISIBLE);
            videoDurationTxt.setVisibility(View.GONE);
        } else if ("3".equals(getNewsTypeListStyle(parentView.getContext()))) {
            newsTitile.setMaxLines(1);
            newsDescription.setVisibility(View.VISIBLE);
            videoDurationTxt.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(articleItem.getProp4())) {
                videoDurationTxt.setVisibility(View.GONE);
            }
            newsTypeLabel.setVisibility(View.GONE);
        } else if ("4".equals(getNewsTypeListStyle(parentView.getContext()))) {
            newsTitile.setMaxLines(2);
            videoDurationTxt.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(articleItem.getProp4())) {
                videoDurationTxt.setVisibility(View.GONE);
            }
            newsTypeLabel.setVisibility(View.GONE);
            newsDescription.setVisibility(View.GONE);
        }

        // A list tag other than the default shows the type label, even where styles 3 and 4 hid it.
        if (articleItem.getCustomColumns() != null){
            // The tag is compared with the default_tag string; a null tag, an empty tag or one
            // equal to that string leaves the label as the chosen style set it.
            if (articleItem.getCustomColumns().getListTag() != null && !TextUtils.isEmpty(articleItem.getCustomColumns().getListTag())
                    && !articleItem.getCustomColumns().getListTag().equals(newsTypeLabel.getResources().getString(R.string.default_tag))){
                newsTypeLabel.setVisibility(View.VISIBLE);
            }

        }


        setFuckStyleLabel(articleItem);
    }

    /**
     * Reads the list style from the server config's content_list_video value.
     */
    @Override
    public String getNewsTypeListStyle(Context context){
        return AppFactoryGlobalConfig.getAppServerConfigInfo(context).getContent_list_video();
    }

}
