/*
 * Renders an article as a row with a title, three thumbnails and a meta line of comment or
 * interaction count, source, type tag, publish date and hit count. setCMSStyleItemData first calls
 * inflate(), then reads the ArticleItem and its mShowSwitch flags to decide each label's
 * visibility and text. It also reads the app server config to choose between the top and bottom
 * title and between the right-side and inline date. getView() fills the view fields that
 * setCMSStyleItemData relies on. resizeItemImage() sets each thumbnail's height once its width is
 * known, either at once or from a one-shot pre-draw listener.
 */
package com.ixnevex.newsmodule.adaptor.cmsfieldstyle;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.TextViewTarget;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * 内容样式-多图
 */

public class CMSFieldMultipleStyleTag extends BaseCMSStyleTag implements CMSStyleItemHandle {
    /**
     * Two title views exist because exactly one of topTitleContainer and bottomTitleContainer is
     * shown on each bind.
     */
    TextView photoNewsTitile;
    TextView photoNewsTitileBottom;
    View topTitleContainer;
    View bottomTitleContainer;
    TextView photoNewsComment;
    NetImageViewX img1;
    NetImageViewX img2;
    NetImageViewX img3;
    TextView rightPublishDate;
    /**
     * Wraps newsHitCountLabel; the hit count is shown or hidden by toggling this container, not
     * the label.
     */
    public View hitContainer;
    public TextView newsPubdateLabel, newsReferNameLabel;
    public TextView newsHitCountLabel, newsTypeLabel;

    public CMSFieldMultipleStyleTag(View itemView) {
        super(itemView);
    }

    @Override
    public void setCMSStyleItemData(ArticleItem item) {
        // Runs before any view field below is read.
        inflate();
        // When getThree() of the server config returns 1, the title goes in the top container;
        // otherwise it goes in the bottom one. The other container is hidden so a reused row never
        // shows both.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(view.getContext()).getThree() == 1) {
            bottomTitleContainer.setVisibility(View.GONE);
            topTitleContainer.setVisibility(View.VISIBLE);
            PayTipsUtilsKt.payTips(photoNewsTitile,itemView.getResources().getText(R.string.pay_a_pei),item,
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        } else {
            bottomTitleContainer.setVisibility(View.VISIBLE);
            topTitleContainer.setVisibility(View.GONE);
            photoNewsTitileBottom.setText(item.getTitle());
            PayTipsUtilsKt.payTips(photoNewsTitileBottom,itemView.getResources().getText(R.string.pay_a_pei),item,
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        }
        // The formatted count is set even when it ends up hidden; an empty result suppresses the
        // comment label below.
        String text = serializeCommentNum(item.getCommentCount(), item);
        photoNewsComment.setText(text);
        // All four must hold: a non-null switch, comments allowed by the switch, getIsComment()
        // equal to "1", and non-empty text. A null mShowSwitch also makes showInteraction false,
        // so the label is hidden.
        boolean showComment = item.mShowSwitch != null && item.mShowSwitch.allowShowComment && "1".equals(item.getIsComment()) && !TextUtils.isEmpty(text);
        boolean showInteraction = item.mShowSwitch != null && item.mShowSwitch.allowShowInteractionCount ? true : false;
        if (!showInteraction) {
            photoNewsComment.setVisibility(showComment ? View.VISIBLE : View.GONE);
            if (showComment)
                setInteractSpecialIcon(photoNewsComment, item.getCommentCount());

        } else {
            // When interaction counts are enabled, setInteractSpecialIcon decides first. Only if
            // it returns false is the label forced visible, showing the count followed by the
            // interact_label string on the rectangle background; a count of 12, for example, shows
            // 12 then that label.
            if (!setInteractSpecialIcon(photoNewsComment, item.getInteractionCount())) {
                photoNewsComment.setVisibility(View.VISIBLE);
                photoNewsComment.setText(item.getInteractionCount() + view.getResources().getString(R.string.interact_label));
                photoNewsComment.setBackgroundResource(R.drawable.interact_comment_rect);
            }
        }
        // Slots are filled in order from getImgPath(). With two paths, img1 and img2 load and img3
        // gets its default; with more than three paths, the extras are ignored.
        NetImageViewX[] imageViews = new NetImageViewX[]{img1, img2, img3};
        for (int i = 0; i < imageViews.length; i++) {
            final NetImageViewX imageView = imageViews[i];
            // Placeholders are reassigned on every bind, before sizing or loading.
            imageViews[i].defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
            imageViews[i].defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            // A view that has not been measured reports width 0, so sizing waits for the first
            // pre-draw pass with a positive width. The listener then removes itself so it sizes
            // once, and returning true lets that frame draw.
            if (imageView.getMeasuredWidth() > 0) {
                resizeItemImage(imageView);
            } else {
                imageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (imageView.getMeasuredWidth() > 0) {
                            imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                            resizeItemImage(imageView);
                        }
                        return true;
                    }
                });
            }

            // getImgPath() must be non-null here; hasData is false for every index at or past its
            // size.
            boolean hasData = i < item.getCmsCustomStyle().getImgPath().size();
            if (!hasData) {
                // Empty slots are reset rather than left alone, since the same view can be bound
                // to articles with different image counts.
                imageViews[i].loaded = false;
                imageViews[i].setDefaultRes(true);
            }
            if (hasData)
                imageViews[i].load(item.getCmsCustomStyle().getImgPath().get(i), AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
        }


        // The source label shows only with a non-empty refer name and allowShowSource; the next
        // block tests this visibility rather than recomputing the condition.
        if (!TextUtils.isEmpty(item.getReferName()) && item.mShowSwitch != null && item.mShowSwitch.allowShowSource) {
            newsReferNameLabel.setVisibility(View.VISIBLE);
        } else {
            newsReferNameLabel.setVisibility(View.GONE);
        }

        //来源
        if (newsReferNameLabel.getVisibility() == View.VISIBLE) {
            boolean round = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
            // Clearing compound drawables first stops a reused label from keeping an earlier
            // source icon when the new item has none.
            newsReferNameLabel.setCompoundDrawablesRelative(null, null, null, null);
            if (round && URLUtil.isNetworkUrl(item.getSourceImage())) {
                // The TextViewTarget is created lazily and reused across binds, tied to
                // newsReferNameLabel and sizeArr. The leading space in the text separates the
                // loaded start icon from the name.
                if (textViewTarget == null)
                    textViewTarget = new TextViewTarget(newsReferNameLabel, sizeArr, TextViewTarget.DrawableDirection.START);

                GlideUtils.loadUrl(item.getSourceImage(), newsReferNameLabel.getContext(), textViewTarget, sizeArr, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, null);

                newsReferNameLabel.setText(" " + item.getReferName());
            } else {
                newsReferNameLabel.setText(item.getReferName());
            }
        }

        //文章标签类型
        setNewsTypeLabel( newsTypeLabel, item);

        // With round config, the date goes to rightPublishDate, and its layout is adjusted by
        // whether photoNewsComment is gone; otherwise it goes to the inline newsPubdateLabel.
        // Without allowShowPublishDate, both are hidden. This block must follow the comment logic
        // because it reads photoNewsComment's final visibility.
        if (item.mShowSwitch != null && item.mShowSwitch.allowShowPublishDate) {
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()) {
                if (photoNewsComment.getVisibility() == View.GONE) {
                    if (rightPublishDate.getLayoutParams() == null) {
                        //加载的时候均分到两侧
                        rightPublishDate.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // Removed before updating, so the adjustment runs only on the
                                // first pre-draw.
                                rightPublishDate.getViewTreeObserver().removeOnPreDrawListener(this);
                                updateRightPublishDateLp(rightPublishDate, true, R.id.photoNewsComment);
                                return true;
                            }
                        });
                    } else {
                        //从不隐藏到隐藏
                        updateRightPublishDateLp(rightPublishDate, true, R.id.photoNewsComment);
                    }
                } else {
                    //从隐藏到不隐藏
                    updateRightPublishDateLp(rightPublishDate, false, R.id.photoNewsComment);
                }

                newsPubdateLabel.setVisibility(View.GONE);
                rightPublishDate.setVisibility(View.VISIBLE);
                rightPublishDate.setText(item.getPublishdate_format());
            } else {
                rightPublishDate.setVisibility(View.GONE);
                newsPubdateLabel.setVisibility(View.VISIBLE);
                newsPubdateLabel.setText(item.getPublishdate_format());
            }
        } else {
            newsPubdateLabel.setVisibility(View.GONE);
            rightPublishDate.setVisibility(View.GONE);
        }

        boolean round = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
        // The hit count needs allowShowHitCount and getShowreadingcountflag() equal to 1.
        // Concatenation with a string makes setText receive text rather than a number.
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
        photoNewsTitile = (TextView) view.findViewById(R.id.photoNewsTitile);
        photoNewsTitileBottom = (TextView) view.findViewById(R.id.photoNewsTitileBottom);
        topTitleContainer = view.findViewById(R.id.topTitleContainer);
        bottomTitleContainer = view.findViewById(R.id.bottomTitleContainer);

        photoNewsComment = (TextView) view.findViewById(R.id.photoNewsComment);
        img1 = (NetImageViewX) view.findViewById(R.id.img1);
        img2 = (NetImageViewX) view.findViewById(R.id.img2);
        img3 = (NetImageViewX) view.findViewById(R.id.img3);
        rightPublishDate = (TextView) view.findViewById(R.id.rightPublishDate);
        newsPubdateLabel = Utility.findViewById(view, R.id.newsPubdateLabel);
        newsReferNameLabel = Utility.findViewById(view, R.id.newsReferNameLabel);
        newsHitCountLabel = Utility.findViewById(view, R.id.newsHitCountLabel);
        hitContainer = Utility.findViewById(view, R.id.hitContainer);
        newsTypeLabel = Utility.findViewById(view, R.id.newsTypeLabel);
    }


    /**
     * Height = ((screen width − 2 dividers − 2 margins) / 3) / 1.3333334, about three quarters of
     * one column's width, and the division by 3 is integer. Example: width 1080, divider 10 and
     * margin 30 give 1000 / 3 = 333, then 333 / 1.3333334 ≈ 249.75, cast to 249. Only the height
     * changes; the width stays as the layout sets it.
     */
    protected void resizeItemImage(NetImageViewX imageView) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        int dividerSize = view.getResources().getDimensionPixelOffset(R.dimen.group_image_divider_size);
        int margin = view.getResources().getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr);
        layoutParams.height = (int) ((view.getResources().getDisplayMetrics().widthPixels - dividerSize * 2 - margin * 2) / 3 / 1.3333334f);

        imageView.setLayoutParams(layoutParams);
        imageView.requestLayout();
        view.postInvalidate();
    }
}
