/*
 * Binds an ArticleItem onto the inherited big-image card views and forces white text for the
 * overlay. setCMSStyleItemData first picks which label carries the pay tip. It then decides
 * whether the comment view shows a comment count or an interaction count. After that it handles
 * the source name, publish date and hit count, each gated by the item's mShowSwitch. Server config
 * drives two choices: getBig()==1 moves the tip to the top label, and isRound() switches to
 * icon-plus-number counts, a source icon and the right-hand date.
 */
package com.pelrelia.fbnavsk;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.TextViewTarget;
import com.ixnevex.newsmodule.adaptor.cmsfieldstyle.CMSFieldBigImgTag;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class SecondFloorNewsDesHolder extends CMSFieldBigImgTag {

    public SecondFloorNewsDesHolder(View itemView) {
        // The second superclass argument is always null for this holder.
        super(itemView, null);
    }

    public void setCMSStyleItemData(ArticleItem articleItem) {
        // With big equal to 1, the top label shows the pay tip and the lower one is hidden. Any
        // other value reverses this. Either label may be null, so each is checked.
        if(AppFactoryGlobalConfig.getAppServerConfigInfo(view.getContext()).getBig()==1){
            if(itemLable!=null){
                itemLable.setVisibility(View.GONE);
            }
            if(itemLableTop!=null){
                itemLableTop.setVisibility(View.VISIBLE);
                com.ixnevex.model.news.PayTipsUtilsKt.payTips(itemLableTop, itemView.getResources().getText(R.string.pay_a_pei),articleItem, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
            }
        }
        else{
            if(itemLableTop!=null){
                itemLableTop.setVisibility(View.GONE);
            }
            if(itemLable!=null){
                itemLable.setVisibility(View.VISIBLE);
                com.ixnevex.model.news.PayTipsUtilsKt.payTips(itemLable, itemView.getResources().getText(R.string.pay_a_pei),articleItem, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
            }
        }
        // The flag is 1 only when the switch object exists and allows comments; a null mShowSwitch
        // gives 0.
        int showInteractFlag = (articleItem.mShowSwitch!=null&&articleItem.mShowSwitch.allowShowComment) ? 1 : 0;
        int drawableSize=getInteractDrawableSize();
        bigimg_comment.setTextColor(Color.WHITE);
        boolean isShowInteractFlag = false;
        String commentCountStr = serializeCommentNum(articleItem.getCommentCount(),articleItem);
        // All three conditions must hold: comments allowed, isComment equal to "1", and a
        // non-empty formatted count. Otherwise the comment view is hidden below.
        if (showInteractFlag == 1 && "1".equals(articleItem.getIsComment()) && !TextUtils.isEmpty(commentCountStr)) {
            isShowInteractFlag = true;
        }

        boolean allowShowInteractionCount=articleItem.mShowSwitch!=null&&articleItem.mShowSwitch.allowShowInteractionCount;
        // A null mShowSwitch also lands in this comment branch, because allowShowInteractionCount
        // is then false.
        if(!allowShowInteractionCount){//显示评论
            bigimg_comment.setText(commentCountStr);
            bigimg_comment.setVisibility(isShowInteractFlag ? View.VISIBLE : View.GONE);
            if (isShowInteractFlag) {
                // In round mode this replaces the formatted text with the raw comment count and
                // adds the icon. Otherwise it returns false and the formatted text stays without
                // an icon.
                setInteractSpecialIcon(bigimg_comment,articleItem.getCommentCount());//显示图片+文字评论
            }
        } else{//显示互动
            // In the interaction branch, round mode shows icon plus number. Otherwise the view
            // gets count plus label text, a rectangle background and the second-floor interaction
            // icon.
            boolean haveRoundIcon=setInteractSpecialIcon(bigimg_comment,articleItem.getInteractionCount());
            if (!haveRoundIcon) {
                bigimg_comment.setVisibility(View.VISIBLE);
                bigimg_comment.setText(articleItem.getInteractionCount() + view.getResources().getString(R.string.interact_label));//显示互动
                bigimg_comment.setBackgroundResource(R.drawable.interact_comment_rect);
                Drawable interactDrawable =ContextCompat.getDrawable(itemView.getContext(), R.drawable.second_floor_hudong);
                // Compound drawables are drawn at their own bounds, so the icon needs explicit
                // bounds to appear at drawableSize square.
                interactDrawable.setBounds(0, 0, drawableSize, drawableSize);
                bigimg_comment.setCompoundDrawablesRelative(interactDrawable, null, null, null);
            }
        }
        setNewsTypeLabel(newsTypeLabel, articleItem);


        //来源
        if (TextUtils.isEmpty(articleItem.getReferName()) || articleItem.mShowSwitch == null || !articleItem.mShowSwitch.allowShowSource) {
            newsReferNameLabel.setVisibility(View.GONE);
        } else {
            newsReferNameLabel.setVisibility(View.VISIBLE);
            boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
            // Clears any icon left from an earlier bind, so the plain-text case below shows no
            // stale image.
            newsReferNameLabel.setCompoundDrawablesRelative(null, null, null, null);
            // The source image loads only in round mode and only for an http or https URL. The
            // Glide target is created once and reused on later binds.
            if (isRound && URLUtil.isNetworkUrl(articleItem.getSourceImage())) {
                if (textViewTarget == null) {
                    textViewTarget = new TextViewTarget(newsReferNameLabel, sizeArr, TextViewTarget.DrawableDirection.START);
                }
                GlideUtils.loadUrl(articleItem.getSourceImage(), newsReferNameLabel.getContext(), textViewTarget, sizeArr, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false,
                        false, null);
                // A leading space keeps the loaded icon from touching the name.
                newsReferNameLabel.setText(" " + articleItem.getReferName());
            } else {
                newsReferNameLabel.setText(articleItem.getReferName());
            }

        }
        newsReferNameLabel.setTextColor(Color.WHITE);
        //时间两个位置
        if (articleItem.mShowSwitch == null || !articleItem.mShowSwitch.allowShowPublishDate) {
            newsPubdateLabel.setVisibility(View.GONE);
            rightPublishDate.setVisibility(View.GONE);
        } else {
            boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
            // Round mode uses the right-hand date, placed by updateRightPublishDateLp relative to
            // bigimg_comment. That is why this comes after the comment view's visibility is
            // decided above.
            if (isRound) {
                if (bigimg_comment.getVisibility() != View.VISIBLE) {
                    if (rightPublishDate.getLayoutParams() == null) {
                        // Without layout params yet, placement waits for the first pre-draw. The
                        // listener removes itself so it runs once, and returns true so that frame
                        // still draws.
                        rightPublishDate.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                rightPublishDate.getViewTreeObserver().removeOnPreDrawListener(this);
                                updateRightPublishDateLp(rightPublishDate, false, R.id.bigimg_comment);
                                return true;
                            }
                        });
                    } else {
                        updateRightPublishDateLp(rightPublishDate, false, R.id.bigimg_comment);
                    }
                } else {
                    updateRightPublishDateLp(rightPublishDate, false, R.id.bigimg_comment);
                }
                newsPubdateLabel.setVisibility(View.GONE);
                rightPublishDate.setVisibility(View.VISIBLE);
                rightPublishDate.setText(articleItem.getPublishdate_format());
            } else {//使用老显示方法
                rightPublishDate.setVisibility(View.GONE);
                newsPubdateLabel.setVisibility(View.VISIBLE);
                newsPubdateLabel.setText(articleItem.getPublishdate_format());
            }
        }
        newsPubdateLabel.setTextColor(Color.WHITE);
        rightPublishDate.setTextColor(Color.WHITE);
        //阅读数
        boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
        // The hit count shows only when mShowSwitch exists, the reading-count flag is exactly 1,
        // and hit counts are allowed.
        if (articleItem.mShowSwitch == null || articleItem.getShowreadingcountflag() != 1 || !articleItem.mShowSwitch.allowShowHitCount) {
            hitContainer.setVisibility(View.GONE);
        } else {
            newsHitCountLabel.setText(articleItem.getHitCount() + "");
            hitContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Icon resource for the round-mode count; a subclass can override it.
     */
    protected int getInteractDrawableId(){
        return R.drawable.second_floor_comment;
    }

    /**
     * Pixel size of dimen14, used for both the round-mode icon and the interaction icon.
     */
    protected int getInteractDrawableSize(){
        return itemView.getContext().getResources().getDimensionPixelSize(R.dimen.dimen14);
    }


    /**
     * Returns false without touching the view when round mode is off, leaving the caller to style
     * it. Otherwise it makes the background transparent, shows the raw count and attaches the
     * cached icon.
     */
    protected boolean setInteractSpecialIcon(TextView textView,long interactCount) {
        if (!AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()) {
            return false;
        }
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setVisibility(View.VISIBLE);
        textView.setText(interactCount+"");
        // The icon is built once per holder from the first id and size returned by the getters.
        // newDrawable gives a separate instance, so setting its bounds does not change other
        // drawables from the same resource.
        if (fuckSpecialIcon == null) {
            fuckSpecialIcon = ContextCompat.getDrawable(itemView.getContext(),getInteractDrawableId()).getConstantState().newDrawable();
            int drawableSize = getInteractDrawableSize();
            fuckSpecialIcon.setBounds(0, 0, drawableSize, drawableSize);
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablesRelative(fuckSpecialIcon, null, null, null);
        return true;
    }
}
