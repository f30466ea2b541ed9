/*
 * Binds an ArticleItem into a group-photo row laid out as one big image, img1, beside a container
 * holding two smaller images. The constructor looks up the views once. setPhotoGroupExtraStyle
 * then sets the title's paid tag, picks a comment or interaction label, and rewrites the
 * RelativeLayout rules so the small group sits at the parent's end or start depending on
 * mIsRightImage. The layout params are changed in place and keep rules from earlier calls, so each
 * direction removes the opposite direction's rules and margins before adding its own. Finally the
 * item's image JSON fills img1 to img3 in order.
 */
package com.ixnevex.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

public class ExtraPhotoGroupStyle2ViewHolderTag extends ExtraBaseStyleViewHolderTag {

    public ViewGroup groupPhotoContainer;
    public ViewGroup doubleImageContainer;
    public TextView newsTitile;
    public TextView newsCommentLabel;

    public NetImageViewX img1;
    public NetImageViewX img2;
    public NetImageViewX img3;

    /**
     * Label background as inflated, kept so the comment branch can restore it after the
     * interaction branch has replaced it.
     */
    private Drawable defaultCommentLabelBg;


    public ExtraPhotoGroupStyle2ViewHolderTag(View root) {
        super(root);

        groupPhotoContainer = (ViewGroup) Utility.findViewById(root, R.id.groupPhotoContainer);
        doubleImageContainer = (ViewGroup) Utility.findViewById(root, R.id.doubleImageContainer);
        newsTitile = root.findViewById(R.id.newsTitile);
        newsCommentLabel = root.findViewById(R.id.newsCommentLabel);
        defaultCommentLabelBg = newsCommentLabel.getBackground();
        img1= root.findViewById(R.id.img1);
        img2 = root.findViewById(R.id.img2);
        img3 = root.findViewById(R.id.img3);
    }


    /**
     * 设置多图模式2展示样式
     */
    public void  setPhotoGroupExtraStyle(Context c, ArticleItem newsItem, boolean mIsRightImage) {


        PayTipsUtilsKt.payTips(newsTitile,itemView.getResources().getText(R.string.pay_a_pei),newsItem,itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));

        String newsCommentCount = serializeCommentNum(newsItem.getCommentCount(),newsItem);
        newsCommentLabel.setText(newsCommentCount);

        // Assigns the inherited allowShowComment field; a null mShowSwitch counts as not allowed.
        allowShowComment = newsItem.mShowSwitch != null && newsItem.mShowSwitch.allowShowComment; //判断是否需要显示评论
        boolean isCommentVisiable = allowShowComment && "1".equals(newsItem.getIsComment()) && !TextUtils.isEmpty(newsCommentCount);

        // True unless mShowSwitch explicitly enables the interaction count, so a null switch takes
        // the comment branch.
        boolean allowShowInteractCount = !(newsItem.mShowSwitch != null && newsItem.mShowSwitch.allowShowInteractionCount);

        if (allowShowInteractCount) {
            newsCommentLabel.setVisibility(isCommentVisiable ? View.VISIBLE : View.GONE);
            newsCommentLabel.setBackground(defaultCommentLabelBg);
        } else {
            newsCommentLabel.setVisibility(View.VISIBLE);
            newsCommentLabel.setText(newsItem.getInteractionCount() + view.getResources().getString(R.string.interact_label));
            newsCommentLabel.setBackgroundResource(R.drawable.interact_comment_rect);
        }


        RelativeLayout.LayoutParams paramsForBigImage = (RelativeLayout.LayoutParams)img1.getLayoutParams();
        RelativeLayout.LayoutParams paramsForSmallImageGroup = (RelativeLayout.LayoutParams)doubleImageContainer.getLayoutParams();

        //图文调整
        int marginlr = c.getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        int margin_middle = c.getResources().getDimensionPixelSize(R.dimen.group_image_divider_size);
        int width =  c.getResources().getDisplayMetrics().widthPixels;
        // Height of one small image: the big-image height minus one divider, halved. Example: 300
        // px and a 10 px divider give 145 px.
        int totalHeight = (c.getResources().getDimensionPixelSize(R.dimen.group_image_extra_style2_bigimg_height) - margin_middle) / 2;
        // With a height of 145, 145 * 4 / 3 = 193.3, which truncates to 193 px and becomes the
        // container width.
        int smallImageWidth =  (int) (totalHeight * 4.f / 3.f); //高度 : 宽度 = 3 : 4

        // True pins the small group to the parent's end and places img1 START_OF it; false mirrors
        // this with END_OF and the parent's start.
        if (mIsRightImage){
            // Clears an END_OF rule that the other branch may have left on these reused params, so
            // img1 is positioned by START_OF alone.
            paramsForBigImage.removeRule(RelativeLayout.END_OF);
            paramsForSmallImageGroup.alignWithParent = true;
            paramsForSmallImageGroup.addRule(RelativeLayout.ALIGN_PARENT_END);
            paramsForSmallImageGroup.removeRule(RelativeLayout.ALIGN_PARENT_START);

            // A rule value of 0 means the rule is unset, so the anchor is added only when it is
            // absent.
            if(paramsForBigImage.getRules()[RelativeLayout.START_OF] == 0){
                paramsForBigImage.addRule(RelativeLayout.START_OF,R.id.doubleImageContainer);
            }

            // The divider gap becomes the group's start margin, and img1's margins are zeroed so a
            // gap set by the other direction does not remain.
            paramsForBigImage.setMarginStart(0);
            paramsForBigImage.setMarginEnd(0);
            paramsForSmallImageGroup.setMarginStart(margin_middle);

        }else{
            paramsForSmallImageGroup.alignWithParent = false;
            paramsForSmallImageGroup.removeRule(RelativeLayout.ALIGN_PARENT_END);
            paramsForSmallImageGroup.addRule(RelativeLayout.ALIGN_PARENT_START);
            paramsForBigImage.removeRule(RelativeLayout.START_OF);
            if(paramsForBigImage.getRules()[RelativeLayout.END_OF] == 0){
                paramsForBigImage.addRule(RelativeLayout.END_OF,R.id.doubleImageContainer);
            }

            // Mirror of the right-image case: the group's margins are zeroed and the gap moves to
            // img1's start margin.
            paramsForSmallImageGroup.setMarginStart(0);
            paramsForSmallImageGroup.setMarginEnd(0);
            paramsForBigImage.setMarginStart(margin_middle);
        }

        img1.setLayoutParams(paramsForBigImage);
        // The width is set after the direction rules, so both changes are applied with the single
        // setLayoutParams call.
        paramsForSmallImageGroup.width = smallImageWidth;
        doubleImageContainer.setLayoutParams(paramsForSmallImageGroup);

        // Both the big image and the group changed, so their parent is redrawn and laid out again.
        groupPhotoContainer.invalidate();
        groupPhotoContainer.requestLayout();

        NetImageViewX[] imgFields = new NetImageViewX[]{
                img1,
                img2,
                img3
        };

        JSONArray images = null;

        try {
            // A null image value becomes the text "null", which fails to parse, so images stays
            // null and all three views get their defaults.
            images = new JSONArray(newsItem.getImage() + "");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        for (int i =0 ;i <  imgFields.length ; i++){
            // Unlike the first style, this uses a fixed loading background resource, and load
            // below is called without a round flag.
            int bgResId = R.drawable.defaultloading_rectbg;
            imgFields[i].defaultBackGroundResId = bgResId;
            imgFields[i].defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
            JSONObject mJSON = null;

            // Entries past the end of the array, or that are not JSON objects, fall back to the
            // default resource.
            if(images != null && i < images.length()){
                mJSON = images.optJSONObject(i);
            }

            if (mJSON != null) {
                imgFields[i].load(mJSON.optString("src"));
            } else {
                imgFields[i].setDefaultRes(true);
            }
        }
    }

}
