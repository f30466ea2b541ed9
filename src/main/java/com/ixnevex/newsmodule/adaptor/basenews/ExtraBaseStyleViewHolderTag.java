/*
 * Binds an ArticleItem into a card with a square image, a decorated title, an optional duration
 * text and a comment or interaction count. The constructor looks up the child views once.
 * setExtraStyleNewsItemData then hides the video widgets, sizes the image container and loads the
 * logo. It decorates the title through PayTipsUtilsKt.payTips, and last writes the same count into
 * both newsCommentLabel and videoCommentLabel.
 */
package com.ixnevex.newsmodule.adaptor.basenews;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class ExtraBaseStyleViewHolderTag extends BaseExtraStyleViewHolder {
    public TextView newsTitile;
    public TextView newsCommentLabel;
    public TextView videoDurationTxt, playedTime, videoCommentLabel;
    public ImageView videoPlayIcon;
    public View bottomVideoContentLayout;
    public NetImageViewX guideImg;
    public RelativeLayout imgLayout;
    public View virtualLabel;

    public ExtraBaseStyleViewHolderTag(View itemView) {
        super(itemView);
        newsTitile = (TextView) itemView.findViewById(R.id.newsTitile);
        newsCommentLabel = (TextView) itemView.findViewById(R.id.newsCommentLabel);
        videoDurationTxt = (TextView) itemView.findViewById(R.id.videoDurationTxt);
        playedTime = (TextView) itemView.findViewById(R.id.playedTime);
        videoCommentLabel = (TextView) itemView.findViewById(R.id.videoCommentLabel);
        videoPlayIcon = (ImageView) itemView.findViewById(R.id.videoPlayIcon);
        guideImg = (NetImageViewX) itemView.findViewById(R.id.guideImg);
        imgLayout = (RelativeLayout) itemView.findViewById(R.id.imgLayout);
        bottomVideoContentLayout = itemView.findViewById(R.id.bottomVideoContentLayout);
        virtualLabel = itemView.findViewById(R.id.virtualLabel);

    }

    /**
     * Called on every bind of a recycled row, so it first hides the play icon, duration, played
     * time and bottom video block. Later steps turn back on only the widgets this item needs.
     */
    public void setExtraStyleNewsItemData(ArticleItem articleItem,
                                          boolean allowShowCommentNum) {
        videoPlayIcon.setVisibility(View.GONE);
        videoDurationTxt.setVisibility(View.GONE);
        playedTime.setVisibility(View.GONE);
        bottomVideoContentLayout.setVisibility(View.GONE);
        //处理图片
        ViewGroup.LayoutParams params_imglayout = imgLayout.getLayoutParams();
        Resources r = itemView.getContext().getResources();
        int margins = r.getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr) * 2;
        // Half of the screen width after both side margins are taken off. For example, a 1080 px
        // screen with a 30 px margin gives (1080 - 60) / 2 = 510 px.
        int width_img = (r.getDisplayMetrics().widthPixels - margins) / 2;
        int height_img = width_img;
        // Only the height is written, to the same value as the computed width, which makes the
        // container square.
        params_imglayout.height = height_img;
        imgLayout.setLayoutParams(params_imglayout);
        // The placeholder background and drawable are assigned before setDefaultRes and load are
        // called, in that order.
        guideImg.defaultBackGroundResId = R.drawable.defaultloading_rectbg;
        guideImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        guideImg.setDefaultRes();
        guideImg.load(articleItem.getLogo());
        //处理标题
        PayTipsUtilsKt.payTips(newsTitile, itemView.getResources().getText(R.string.pay_a_pei), articleItem,
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        long mCommentCount = articleItem.getCommentCount();
        String serCommentStr = "" + mCommentCount;
        // playedTime is emptied here and stays hidden from the reset above.
        playedTime.setText("");
        videoDurationTxt.setText(articleItem.getProp4());
        // prop4 is shown as the duration text only when it is non-empty. A null or empty value
        // keeps the view gone.
        if (TextUtils.isEmpty(articleItem.getProp4())) {
            videoDurationTxt.setVisibility(View.GONE);
        } else {
            videoDurationTxt.setVisibility(View.VISIBLE);
        }
        // A null mShowSwitch counts as not allowing interaction, so the comment-count branch below
        // is used.
        boolean availableInteraction = (articleItem.mShowSwitch != null && articleItem.mShowSwitch.allowShowInteractionCount);
        // The comment count needs both the caller's permission and an isComment of exactly "1".
        // Any other value, null included, hides it.
        boolean allowComment = allowShowCommentNum && "1".equals(articleItem.getIsComment());
        if (availableInteraction) {//显示互动量
            newsCommentLabel.setText(articleItem.getInteractionCount() + "");
            // getConstantState().newDrawable() gives this label its own Drawable instance, instead
            // of the one ContextCompat returns.
            newsCommentLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), getInteractDrawableId()).getConstantState().newDrawable(), null, null, null);
            newsCommentLabel.setBackgroundColor(Color.TRANSPARENT);
            newsCommentLabel.setVisibility(View.VISIBLE);
            videoCommentLabel.setText(articleItem.getInteractionCount() + "");
            videoCommentLabel.setVisibility(View.VISIBLE);
            videoCommentLabel.setBackgroundColor(Color.TRANSPARENT);
            videoCommentLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(itemView.getContext(), getInteractDrawableId()).getConstantState().newDrawable(), null, null, null);
        } else {
            // The raw count is written as plain text, so a count of 12 shows as "12". Visibility
            // depends on allowComment.
            newsCommentLabel.setText(serCommentStr);
            newsCommentLabel.setVisibility(allowComment && !TextUtils.isEmpty(serCommentStr) ? View.VISIBLE : View.GONE);
            videoCommentLabel.setText(serCommentStr);
            videoCommentLabel.setVisibility(allowComment && !TextUtils.isEmpty(serCommentStr) ? View.VISIBLE : View.GONE);
        }

    }

}
