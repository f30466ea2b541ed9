/*
 * Topic style 3 reuses the base extra-style binding and then hides the comment label.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.view.View;

import androidx.annotation.NonNull;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;

public class TopicNewsExtraStyle3HolderTag extends ExtraBaseStyleViewHolderTag {

    public TopicNewsExtraStyle3HolderTag(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void setExtraStyleNewsItemData(ArticleItem item, boolean isTopic) {
        super.setExtraStyleNewsItemData(item, isTopic);
        // Runs after super, so it overrides whatever visibility the base binding set.
        newsCommentLabel.setVisibility(View.GONE);

    }
}
