/*
 * Binds one article into the extra audio-on-demand layout. The base class fills the common fields,
 * then this override shows the play icon and the bottom content area and hides the comment and
 * virtual labels. It shows the play count and the duration only when the article carries them.
 */
package com.ixnevex.newsmodule.adaptor.audio.vod;

import android.text.TextUtils;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;

public class AudioVodNewsExtraStyleHolderTag extends ExtraBaseStyleViewHolderTag {
    public AudioVodNewsExtraStyleHolderTag(View itemView) {
        super(itemView);
    }

    @Override
    public void setExtraStyleNewsItemData(ArticleItem article, boolean isEssence) {
        super.setExtraStyleNewsItemData(article, isEssence);

        //Normal News Set some Extra Style
        videoPlayIcon.setVisibility(View.VISIBLE);
        videoDurationTxt.setVisibility(View.VISIBLE);
        newsCommentLabel.setVisibility(View.GONE);
        try {
            // A missing hitCount falls back to -1 and hides the count, while 0 still shows "0";
            // any exception, such as a null orginDataObject, also hides it.
            int hitCount = article.orginDataObject.optInt("hitCount", -1);
            if (hitCount >= 0) {
                playedTime.setVisibility(View.VISIBLE);
                playedTime.setText(hitCount + "");
            } else {
                playedTime.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            playedTime.setVisibility(View.GONE);
        }
        bottomVideoContentLayout.setVisibility(View.VISIBLE);
        virtualLabel.setVisibility(View.GONE);

        // Overrides the VISIBLE set above, so the duration shows only when prop4 is non-empty.
        if (TextUtils.isEmpty(article.getProp4())) {
            videoDurationTxt.setVisibility(View.GONE);
        } else {
            videoDurationTxt.setVisibility(View.VISIBLE);

        }
    }
}
