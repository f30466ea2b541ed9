/*
 * Extends the default video row by restyling its type label after the parent's binding. Unless a
 * special custom mark takes the label, type-9 items get a blank label with the virtual background,
 * and other types get their tag background or a bordered fallback. The label background is then
 * generated, and the style label is set again.
 */
package com.ixnevex.newsmodule.adaptor.video.vod;

import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;

/**
 * 虚拟现实模块默认新闻样式
 */
public class VirtualNewsDefaultStyleHolder extends VideoNewsListDefaultStyleHolder {
    public VirtualNewsDefaultStyleHolder(View parentView) {
        super(parentView);
    }

    @Override
    public void setBaseNewsItemData(ViewGroup parentView, ArticleItem articleItem, boolean isBrowsed, boolean isResize) {
        super.setBaseNewsItemData(parentView, articleItem, isBrowsed, isResize);
        // When setSpecialCustomMark returns true, it has already styled the label, so the
        // type-based styling below is skipped.
        if (!setSpecialCustomMark(articleItem, newsTypeLabel)) {
            if (articleItem.getType() == 9) {
                newsTypeLabel.setText("");
                newsTypeLabel.setBackgroundResource(R.drawable.virtual_normal_video_list_label);
            } else {
                // When setNewsTagLabelBg returns false, no tag background applied to this type, so
                // the bordered background is used instead.
                if (!setNewsTagLabelBg(newsTypeLabel, articleItem.getType()))
                    newsTypeLabel.setBackgroundResource(R.drawable.type_item_biankuang);
            }
        }
        generateNewsTypeBg(newsTypeLabel);
        setFuckStyleLabel(articleItem);

    }
}
