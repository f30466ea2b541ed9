/*
 * Renders an article as a text-only row: a title limited to two lines, plus a meta line of comment
 * or interaction count, type tag, source with optional icon, publish date and hit count.
 * setCMSStyleItemData calls inflate() and then fills each label from the ArticleItem, its
 * mShowSwitch flags and the app server config. The order matters: the date block reads the comment
 * label's final visibility. getView() binds the view fields it uses.
 */
package com.ixnevex.newsmodule.adaptor.cmsfieldstyle;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.TextViewTarget;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * 内容样式只有标题
 */
public class CMSFieldOnlyTitleTag extends BaseCMSStyleTag implements CMSStyleItemHandle {
    TextView newsTitile, newsCommentLabel,rightPublishDate;
    public TextView newsPubdateLabel, newsReferNameLabel, newsHitCountLabel, newsTypeLabel;
    public View hitContainer;

    public CMSFieldOnlyTitleTag(View itemView) {
        super(itemView);
    }

    @Override
    public void setCMSStyleItemData(ArticleItem item) {
        inflate();
        // At most two lines, reapplied on each bind.
        newsTitile.setMaxLines(2);
        // payTips receives the title view and the whole item; the title is not set separately
        // here.
        PayTipsUtilsKt.payTips(newsTitile,itemView.getResources().getText(R.string.pay_a_pei),item,
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        // Unlike the multi-image style, the label can show with empty text: only the switch and
        // getIsComment() equal to "1" are checked.
        boolean showComment = item.mShowSwitch!=null && item.mShowSwitch.allowShowComment;
        newsCommentLabel.setText(serializeCommentNum(item.getCommentCount(), item));

        showComment = showComment && "1".equals(item.getIsComment());
        // A null mShowSwitch makes both flags false, so the comment label is hidden.
        boolean showInteraction = item.mShowSwitch!=null && item.mShowSwitch.allowShowInteractionCount? true : false;
        if (!showInteraction){
            newsCommentLabel.setVisibility(showComment ? View.VISIBLE : View.GONE);
            if (showComment){
                setInteractSpecialIcon(newsCommentLabel,item.getCommentCount());
            }
        } else {
            // setInteractSpecialIcon is tried first. Only when it returns false does the label
            // show the interaction count plus the interact_label string on the rectangle
            // background.
            if (!setInteractSpecialIcon(newsCommentLabel, item.getInteractionCount())) {
                newsCommentLabel.setVisibility(View.VISIBLE);
                newsCommentLabel.setText(item.getInteractionCount() + view.getResources().getString(R.string.interact_label));
                newsCommentLabel.setBackgroundResource(R.drawable.interact_comment_rect);
            }
        }

        //文章标签类型
        setNewsTypeLabel( newsTypeLabel, item);

        // The visibility set here is the condition the source block below tests.
        if (!TextUtils.isEmpty(item.getReferName()) && item.mShowSwitch!=null && item.mShowSwitch.allowShowSource) {
            newsReferNameLabel.setVisibility(View.VISIBLE);
        } else {
            newsReferNameLabel.setVisibility(View.GONE);
        }

        //来源
        if (newsReferNameLabel.getVisibility() == View.VISIBLE) {
            boolean round = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
            // Clearing compound drawables keeps a reused label from carrying an earlier icon when
            // this item has none.
            newsReferNameLabel.setCompoundDrawablesRelative(null, null, null, null);
            if (round && URLUtil.isNetworkUrl(item.getSourceImage())) {
                // One TextViewTarget is kept and reused. The leading space separates the start
                // icon from the name text.
                if (textViewTarget == null)
                    textViewTarget = new TextViewTarget(newsReferNameLabel, sizeArr, TextViewTarget.DrawableDirection.START);

                GlideUtils.loadUrl(item.getSourceImage(), newsReferNameLabel.getContext(), textViewTarget, sizeArr, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, null);

                newsReferNameLabel.setText(" " + item.getReferName());
            } else {
                newsReferNameLabel.setText(item.getReferName());
            }
        }


        // With round config, the date moves to rightPublishDate, whose layout depends on whether
        // newsCommentLabel is gone; otherwise newsPubdateLabel shows it. Without
        // allowShowPublishDate, both are hidden.
        if (item.mShowSwitch!=null && item.mShowSwitch.allowShowPublishDate) {
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()){
                if (newsCommentLabel.getVisibility()==View.GONE){
                    // With no layout params yet, the update is deferred to the first pre-draw; the
                    // listener removes itself so it runs once.
                    if (rightPublishDate.getLayoutParams()==null){
                        //加载的时候均分到两侧
                        rightPublishDate.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                rightPublishDate.getViewTreeObserver().removeOnPreDrawListener(this);
                                updateRightPublishDateLp(rightPublishDate,true,R.id.newsCommentLabel);
                                return true;
                            }
                        });
                    }else {
                        //从不隐藏到隐藏
                        updateRightPublishDateLp(rightPublishDate,true,R.id.newsCommentLabel);
                    }
                }else {
                    //从隐藏到不隐藏
                    updateRightPublishDateLp(rightPublishDate,false,R.id.newsCommentLabel);
                }

                newsPubdateLabel.setVisibility(View.GONE);
                rightPublishDate.setVisibility(View.VISIBLE);
                rightPublishDate.setText(item.getPublishdate_format());
            }
            else {
                rightPublishDate.setVisibility(View.GONE);
                newsPubdateLabel.setVisibility(View.VISIBLE);
                newsPubdateLabel.setText(item.getPublishdate_format());
            }
        } else {
            newsPubdateLabel.setVisibility(View.GONE);
            rightPublishDate.setVisibility(View.GONE);
        }

        boolean round = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
        // Visible only with allowShowHitCount and getShowreadingcountflag() equal to 1;
        // hitContainer, not the label, is toggled.
        if (item.mShowSwitch != null && item.mShowSwitch.allowShowHitCount && item.getShowreadingcountflag() == 1) {
            newsHitCountLabel.setText(item.getHitCount() + "");
            hitContainer.setVisibility(View.VISIBLE);
        } else
            hitContainer.setVisibility(View.GONE);
    }


    @Override
    public void getView() {
        // Binds the view fields. Those that setCMSStyleItemData reads directly are dereferenced
        // without null checks, so their ids must exist in the layout.
        newsTitile = Utility.findViewById(view, R.id.newsTitile);
        newsCommentLabel = Utility.findViewById(view, R.id.newsCommentLabel);
        newsPubdateLabel = Utility.findViewById(view, R.id.newsPubdateLabel);
        newsReferNameLabel = Utility.findViewById(view, R.id.newsReferNameLabel);
        newsHitCountLabel = Utility.findViewById(view, R.id.newsHitCountLabel);
        hitContainer = Utility.findViewById(view, R.id.hitContainer);
        newsTypeLabel = Utility.findViewById(view, R.id.newsTypeLabel);
        rightPublishDate = (TextView) view.findViewById(R.id.rightPublishDate);
    }
}
