/*
 * Binds one article to a multi-image group photo row. A server setting picks whether the pay tip
 * goes on the top or bottom title slot. The row then shows a comment or interaction count, loads
 * up to three images from the article's JSON image string, and fills the source, publish date and
 * read count labels according to the article's show switches. View references are looked up once
 * in the constructor and reused on every bind. The comment visibility decision is made before the
 * publish date layout rules, because those rules depend on it.
 */
package com.ixnevex.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseStyleViewHolder;
import com.ixnevex.newsmodule.adaptor.basenews.TextViewTarget;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPhotoNewsDefaultStyle4MutipleImgModeHolder extends BaseStyleViewHolder {
    public TextView rightPublishDate;
    public TextView photoNewsTitile;
    public TextView photoNewsTitileBottom;
    View topTitleContainer;
    View bottomTitleContainer;
    public TextView photoNewsComment;
    public NetImageViewX img1;
    public NetImageViewX img2;
    public NetImageViewX img3;
    public TextView newsPubdateLabel;//发布时间
    public TextView newsReferNameLabel;//来源
    public TextView newsTypeLabel;//专题tag
    public TextView newsHitCountLabel;//阅读数
    public View hitContainer;
    /**
     * Created lazily on the first bind that has a network source image, then reused on later binds
     * of this row.
     */
    protected TextViewTarget textViewTarget;

    public GroupPhotoNewsDefaultStyle4MutipleImgModeHolder(View view) {
        super(view);
        rightPublishDate = view.findViewById(R.id.rightPublishDate);
        photoNewsTitile = view.findViewById(R.id.photoNewsTitile);
        photoNewsTitileBottom = view.findViewById(R.id.photoNewsTitileBottom);
        topTitleContainer = view.findViewById(R.id.topTitleContainer);
        bottomTitleContainer = view.findViewById(R.id.bottomTitleContainer);
        photoNewsComment = view.findViewById(R.id.photoNewsComment);
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img3 = view.findViewById(R.id.img3);
        newsPubdateLabel = (TextView) Utility.findViewById(view, R.id.newsPubdateLabel);
        newsReferNameLabel = (TextView) Utility.findViewById(view, R.id.newsReferNameLabel);
        newsTypeLabel = (TextView) Utility.findViewById(view, R.id.newsTypeLabel);
        newsHitCountLabel = (TextView) Utility.findViewById(view, R.id.newsHitCountLabel);
        hitContainer = Utility.findViewById(view, R.id.hitContainer);
    }

    /**
     * Runs on every bind of the row, so it sets each label's state from the current article rather
     * than relying on what a previous article left behind.
     */
    public void setPhotoGroupBaseStyleOnlyTitle(ArticleItem currentItem, Context context, boolean show) {
        // A false result means no special mark applied to this article, so the tag label is
        // hidden.
        if (!setSpecialCustomMark(currentItem, newsTypeLabel)) {
            newsTypeLabel.setVisibility(View.GONE);
        }
        // The pay tip title goes in the top container only when this setting equals 1; any other
        // value uses the bottom one. Exactly one of the two containers is made visible, so the
        // title is not shown twice.
        boolean showPayTipsBottom = AppFactoryGlobalConfig.getAppServerConfigInfo(view.getContext()).getThree() == 1;//标题付费标签位置
        if (showPayTipsBottom) {
            bottomTitleContainer.setVisibility(View.GONE);
            topTitleContainer.setVisibility(View.VISIBLE);
            PayTipsUtilsKt.payTips(photoNewsTitile, itemView.getResources().getText(R.string.pay_a_pei), currentItem,
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        } else {
            bottomTitleContainer.setVisibility(View.VISIBLE);
            topTitleContainer.setVisibility(View.GONE);
            PayTipsUtilsKt.payTips(photoNewsTitileBottom, itemView.getResources().getText(R.string.pay_a_pei), currentItem,
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),
                    itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
        }
        //评论数
        String mutipleImageComment = serializeCommentNum(currentItem.getCommentCount(), currentItem);
        photoNewsComment.setText(mutipleImageComment);
        // The comment count is shown only when the caller's switch is on, the article's comment
        // flag is exactly "1", and the formatted count is non-empty.
        boolean canShowComment = show && "1".equals(currentItem.getIsComment()) && !TextUtils.isEmpty(mutipleImageComment);
        // With this switch on, the label shows the interaction count instead of the comment count
        // and ignores canShowComment.
        boolean show2 = currentItem.mShowSwitch != null && currentItem.mShowSwitch.allowShowInteractionCount;
        if (!show2) {
            photoNewsComment.setVisibility(canShowComment ? View.VISIBLE : View.GONE);
            if (canShowComment) {

                setInteractSpecialIcon(photoNewsComment, currentItem.getCommentCount());
            }
        } else {
            // When no special icon is set, the label falls back to plain text: for an interaction
            // count of 12 it shows "12" followed by the interact suffix, on a rectangle
            // background.
            boolean hasIcon = setInteractSpecialIcon(photoNewsComment, currentItem.getInteractionCount());
            if (!hasIcon) {
                photoNewsComment.setVisibility(View.VISIBLE);
                photoNewsComment.setText(currentItem.getInteractionCount() + view.getResources().getString(R.string.interact_label));
                photoNewsComment.setBackgroundResource(R.drawable.interact_comment_rect);
            }
        }
        // The array stays null when the image string is empty, and the loop below then treats all
        // three slots as having no image.
        JSONArray array = null;
        try {
            if (!TextUtils.isEmpty(currentItem.getImage()))
                array = new JSONArray("" + currentItem.getImage());
            final NetImageViewX[] imgs;
            imgs = new NetImageViewX[]{img1, img2, img3};
            for (int i = 0; i < imgs.length; i++) {
                final NetImageViewX itemImageViewX = imgs[i];
                imgs[i].defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
                imgs[i].defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
                // A recycled row is usually already measured and is resized at once.
                if (itemImageViewX.getMeasuredWidth() > 0) {
                    resizeItemImage(itemImageViewX);
                } else {
                    // 尚未测量时，等到绘制前有宽度再调整
                    itemImageViewX.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The listener stays registered until a pass where the width is
                            // positive, and it then removes itself. Returning true lets that draw
                            // pass continue.
                            if (itemImageViewX.getMeasuredWidth() > 0) {
                                itemImageViewX.getViewTreeObserver().removeOnPreDrawListener(this);
                                resizeItemImage(itemImageViewX);
                            }
                            return true;
                        }
                    });
                }
                JSONObject obj = null;
                // Array entries beyond the third are ignored. With fewer entries, the trailing
                // slots get no object.
                if (array != null && i < array.length()) {
                    obj = array.optJSONObject(i);
                }
                if (obj != null) {
                    imgs[i].setVisibility(View.VISIBLE);
                    imgs[i].load(obj.optString("src"), AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the loaded
                    // images keep their positions.
                    imgs[i].setVisibility(View.INVISIBLE);
                    imgs[i].setDefaultRes(true);
                }
            }
            // The source label needs a non-empty name, a non-null switch object and
            // allowShowSource.
            if (!TextUtils.isEmpty(currentItem.getReferName()) && currentItem.mShowSwitch != null && currentItem.mShowSwitch.allowShowSource) {
                newsReferNameLabel.setVisibility(View.VISIBLE);
                boolean round = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
                // Clears any icon left from an earlier bind before a new one may be loaded below.
                newsReferNameLabel.setCompoundDrawablesRelative(null, null, null, null);
                if (round && URLUtil.isNetworkUrl(currentItem.getSourceImage())) {//来源可加载图片
                    if (textViewTarget == null)
                        textViewTarget = new TextViewTarget(newsReferNameLabel, sizeArr, TextViewTarget.DrawableDirection.START);
                    GlideUtils.loadUrl(currentItem.getSourceImage(), newsReferNameLabel.getContext(), textViewTarget,
                            sizeArr, null,
                            AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), false, false, null);
                    // The leading space separates the name from the icon drawn at the start of the
                    // label.
                    newsReferNameLabel.setText(" " + currentItem.getReferName());
                } else
                    newsReferNameLabel.setText(currentItem.getReferName());
            } else
                newsReferNameLabel.setVisibility(View.GONE);
            //发布时间
            if (currentItem.mShowSwitch != null && currentItem.mShowSwitch.allowShowPublishDate) {
                if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()) {//圆形列表 仅显示右上角时间
                    newsPubdateLabel.setVisibility(View.GONE);
                    rightPublishDate.setVisibility(View.VISIBLE);
                    rightPublishDate.setText(currentItem.getPublishdate_format());
                } else {
                    rightPublishDate.setVisibility(View.GONE);
                    newsPubdateLabel.setVisibility(View.VISIBLE);
                    newsPubdateLabel.setText(currentItem.getPublishdate_format());
                }
            } else {
                newsPubdateLabel.setVisibility(View.GONE);
                rightPublishDate.setVisibility(View.GONE);
            }
            // The cast requires rightPublishDate to sit in a RelativeLayout. With a visible
            // comment the date is placed at the start of the comment label; otherwise it is
            // aligned to the parent's end. The opposite rule is removed first so the two never
            // conflict.
            if (!AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound()) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightPublishDate.getLayoutParams();//加调整右上角时间布局，避免被评论数数覆盖
                if (!canShowComment) {
                    lp.removeRule(RelativeLayout.START_OF);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                }else {
                    lp.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    lp.addRule(RelativeLayout.START_OF, R.id.photoNewsComment);
                }
                rightPublishDate.setLayoutParams(lp);
            }
            //阅读数
            if (currentItem.mShowSwitch != null && currentItem.mShowSwitch.allowShowHitCount && currentItem.getShowreadingcountflag() == 1) {
                newsHitCountLabel.setText("" + currentItem.getHitCount());
                hitContainer.setVisibility(View.VISIBLE);
            } else {
                hitContainer.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // A parse failure is only logged, and the row keeps whatever the labels already held.
            e.printStackTrace();
        }
    }

    /**
     * Sets only the height, to one third of the usable width divided by about 4/3. For a 1080 px
     * screen, a 10 px divider and a 30 px margin: 1080 − 20 − 60 = 1000, integer division by 3
     * gives 333, and 333 / 1.3333334 ≈ 249.75 truncates to 249. The parameter shadows the img1
     * field.
     */
    protected void resizeItemImage(NetImageViewX img1) {//根据屏幕大小适配图片条目大小
        ViewGroup.LayoutParams layoutParams = img1.getLayoutParams();
        int padding = view.getResources().getDimensionPixelOffset(R.dimen.group_image_divider_size);
        int listMarginLR = view.getResources().getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr);
        int expectedHeight =
                (int) ((view.getResources().getDisplayMetrics().widthPixels - 2 * padding - 2 * listMarginLR) / 3 / 1.3333334f);
        layoutParams.height = expectedHeight;
        img1.setLayoutParams(layoutParams);
        img1.requestLayout();
        // Asks the row to redraw after its layout change.
        view.postInvalidate();
    }
}
