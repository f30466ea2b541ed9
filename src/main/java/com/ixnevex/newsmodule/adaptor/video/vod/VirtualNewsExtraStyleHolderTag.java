/*
 * Extends the video extra-style card binding with one rule: items of type 9 show the virtual
 * label, which the parent's binding hides for every item.
 */
package com.ixnevex.newsmodule.adaptor.video.vod;

import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

public class VirtualNewsExtraStyleHolderTag extends VideoNewsExtraStyleHolderTag {

    public VirtualNewsExtraStyleHolderTag(View parentView) {
        super(parentView);
    }

    public VirtualNewsExtraStyleHolderTag(View parentView, PlayClickListener playClickListener) {
        super(parentView, playClickListener);
    }

    @Override
    public void setExtraStyleNewsItemData(ArticleItem articleItem, boolean isResize) {
        super.setExtraStyleNewsItemData(articleItem, isResize);
        // Only type 9 turns the label on; every other type keeps the parent's GONE, so a recycled
        // card never carries the label over to another item.
        if (articleItem.getType() == 9)
            virtualLabel.setVisibility(View.VISIBLE);
    }
}
