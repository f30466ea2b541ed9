/*
 * Binds an ArticleItem into a three-image group row: a paid tag on the title, a comment or
 * interaction label, and up to three remote images. The constructor looks up the views once. Each
 * setPhotoGroupExtraStyle call then sizes img1 and the double-image container from the screen
 * width and parses the item's image JSON to fill img1 to img3 in order. The three-argument
 * overload runs the full bind first and only then decides whether the double-image container is
 * shown.
 */
package com.ixnevex.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.ExtraBaseStyleViewHolderTag;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraPhotoGroupStyle1ViewHolderTag extends ExtraBaseStyleViewHolderTag {

    public LinearLayout doubleImageContainer;
    public TextView newsTitile;
    public TextView newsCommentLabel;

    public NetImageViewX img1;
    public NetImageViewX img2;
    public NetImageViewX img3;

    /**
     * Label background as inflated, captured once so the comment branch can put it back after the
     * interaction branch has swapped in interact_comment_rect.
     */
    private final Drawable newsCommentLabelBackground;

    public ExtraPhotoGroupStyle1ViewHolderTag(View root) {
        super(root);
        doubleImageContainer = (LinearLayout) Utility.findViewById(root, R.id.doubleImageContainer);
        newsTitile = root.findViewById(R.id.newsTitile);
        newsCommentLabel = root.findViewById(R.id.newsCommentLabel);
        newsCommentLabelBackground = newsCommentLabel.getBackground();
        img1= root.findViewById(R.id.img1);
        img2 = root.findViewById(R.id.img2);
        img3 = root.findViewById(R.id.img3);
    }


    /**
     * 设置多图模式1的展示样式
     * @param allowShowComment 是否显示双图区域
     */
    public void setPhotoGroupExtraStyle(Context c, ArticleItem newsItem, boolean allowShowComment) {

       // The full bind runs first, so the visibility set below is the final state of the
       // container; the two-argument overload only resizes it.
       setPhotoGroupExtraStyle(c,newsItem);

        if(!allowShowComment){
            doubleImageContainer.setVisibility(View.GONE);
        }else{
            doubleImageContainer.setVisibility(View.VISIBLE);
        }
    }


    public void setPhotoGroupExtraStyle(Context c, ArticleItem newsItem) {

        PayTipsUtilsKt.payTips(newsTitile,itemView.getResources().getText(R.string.pay_a_pei),newsItem,itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        String newsCommentCount = serializeCommentNum(newsItem.getCommentCount(),newsItem);

        newsCommentLabel.setText(newsCommentCount);

        // No local of this name exists here, so this assigns the inherited allowShowComment field;
        // a missing mShowSwitch counts as not allowed.
        allowShowComment = newsItem.mShowSwitch != null && newsItem.mShowSwitch.allowShowComment; //判断是否需要显示评论
        boolean isCommentVisiable = allowShowComment && "1".equals(newsItem.getIsComment()) && !TextUtils.isEmpty(newsCommentCount);

        // Despite its name, this is true when mShowSwitch is null or has the interaction count
        // switched off, which selects the plain comment label; only an explicit
        // allowShowInteractionCount reaches the else branch.
        boolean allowShowInteractCount = !(newsItem.mShowSwitch != null && newsItem.mShowSwitch.allowShowInteractionCount);

        if (allowShowInteractCount) {
            newsCommentLabel.setVisibility(isCommentVisiable ? View.VISIBLE : View.GONE);
            newsCommentLabel.setBackground(newsCommentLabelBackground);
        } else {
            // Interaction mode always shows the label and replaces the comment text set above with
            // the count plus the interact_label suffix.
            newsCommentLabel.setVisibility(View.VISIBLE);
            newsCommentLabel.setText(newsItem.getInteractionCount() + view.getResources().getString(R.string.interact_label));
            newsCommentLabel.setBackgroundResource(R.drawable.interact_comment_rect);
        }


        int marginlr = c.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        // Usable row width. Example: a 1080 px screen with a 30 px margin gives 1020, so img1
        // becomes 510 px tall.
        int width = c.getResources().getDisplayMetrics().widthPixels - marginlr * 2;
        ViewGroup.LayoutParams layoutParams = img1.getLayoutParams();
        layoutParams.height = (width / 2);
        img1.setLayoutParams(layoutParams);

        // Half of the width left after one divider: 1020 px and a 10 px divider give 505, and 505
        // / 1.996063 truncates to a container height of 252 px.
        int width2 = (width - c.getResources().getDimensionPixelSize(R.dimen.group_image_divider_size)) / 2;
        ViewGroup.LayoutParams layoutParams2 = doubleImageContainer.getLayoutParams();
        layoutParams2.height = (int) (width2 / 1.996063f);
        // The params object is changed in place, so requestLayout is what makes the new height
        // take effect.
        doubleImageContainer.requestLayout();

        JSONArray images = null;

        try {
            // Concatenation turns a null image value into the text "null", which is not a JSON
            // array, so parsing throws, images stays null and every view gets its default.
            images = new JSONArray(newsItem.getImage() + "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        NetImageViewX[] imgFields = new NetImageViewX[]{
                img1,
                img2,
                img3
        };


        for (int i =0 ;i <  imgFields.length ; i++){
            // Defaults are reset on each call before loading, so nothing from an earlier bind
            // lingers on the view.
            imgFields[i].defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
            imgFields[i].defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            JSONObject mJSON = null;

            // Views past the end of the array, or whose entry is not a JSON object, fall through
            // to the default; with two entries, img3 shows the default.
            if(images != null && i < images.length()){
                mJSON = images.optJSONObject(i);
            }

            if (mJSON != null) {
                imgFields[i].load(mJSON.optString("src"),AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
            } else {
                imgFields[i].setDefaultRes(true);
            }
        }

    }


}
