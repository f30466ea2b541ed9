/*
 * Binds an article to the extra-style video card, adding video-specific behavior on top of the
 * base tag's binding. After the base fills the common views, it shows the play icon, hides the
 * comment label and wires the image click to the play listener behind an optional login check. It
 * then shows the hit count when there is one, and shows the duration only when the item has a
 * value for it. The overload with an index ignores that index and delegates.
 */
package com.ixnevex.newsmodule.adaptor.video.vod;

import android.text.TextUtils;
import android.view.View;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class VideoNewsExtraStyleHolderTag extends ExtraBaseStyleViewHolderTag {
    PlayClickListener playClickListener;

    public VideoNewsExtraStyleHolderTag(View parentView) {
        super(parentView);
    }

    public VideoNewsExtraStyleHolderTag(View parentView, PlayClickListener playClickListener) {
        super(parentView);
        this.playClickListener = playClickListener;
    }

    @Override
    public void setExtraStyleNewsItemData(final ArticleItem articleItem, boolean isResize) {
        super.setExtraStyleNewsItemData(articleItem, isResize);
        // The duration is made visible here, but the getProp4 check at the end of this method
        // decides its final visibility.
        videoPlayIcon.setVisibility(View.VISIBLE);
        videoDurationTxt.setVisibility(View.VISIBLE);
        newsCommentLabel.setVisibility(View.GONE);
        // The listener is set again on every bind and captures this articleItem, so a recycled
        // card always plays the item it currently shows.
        guideImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap does nothing. When the server config has login_play
                // equal to 1 and the user is not logged in, the login flow starts instead of
                // playback.
                if (playClickListener != null) {
                    if (AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1
                            && !UserInfo.isLogin(itemView.getContext())) {
                        LoginUtils.invokeLogin(itemView.getContext());
                        return;
                    }
                    playClickListener.onPlayIcoClick(view, imgLayout, articleItem);
                }
            }
        });
        try {
            // A missing hitCount gives -1 and hides the count; a value of 0 or more is shown as
            // plain text, for example 1520 shows "1520". The catch also hides the count if reading
            // the raw data throws, for example when orginDataObject is null.
            int time = articleItem.orginDataObject.optInt("hitCount", -1);
            if (time < 0) {
                playedTime.setVisibility(View.GONE);
            } else {
                playedTime.setVisibility(View.VISIBLE);
                playedTime.setText(time + "");
            }
        } catch (Exception e) {
            playedTime.setVisibility(View.GONE);
        }

        bottomVideoContentLayout.setVisibility(View.VISIBLE);
        virtualLabel.setVisibility(View.GONE);
        // Replaces the earlier VISIBLE setting: a null or empty getProp4 hides the duration.
        if (TextUtils.isEmpty(articleItem.getProp4())) {
            videoDurationTxt.setVisibility(View.GONE);
        } else {
            videoDurationTxt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * currentIndex is not used; the call binds exactly as the two-argument version does.
     */
    public void setExtraStyleNewsItemData(ArticleItem articleItem, boolean isResize, int currentIndex) {
        setExtraStyleNewsItemData(articleItem, isResize);
    }

}
