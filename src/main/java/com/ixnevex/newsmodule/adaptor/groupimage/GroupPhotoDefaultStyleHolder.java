/*
 * Binds a group-photo ArticleItem into the shared list views that NewsListViewBaseStyleHolder
 * provides. The bind shows the image area and the type label, hides the video-only views and loads
 * the logo into guideImg. It then sets the summary, the comment or interaction label, the source
 * label with an optional remote icon, the hit count and the publish date. Most of these follow the
 * item's mShowSwitch when it is present and otherwise the app server config. getNewsTypeListStyle
 * is overridden to return the config's content_list_images value, which the bind reads to choose
 * between showing the summary and giving the title two lines.
 */
package com.ixnevex.newsmodule.adaptor.groupimage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.NewsListViewBaseStyleHolder;
import com.ixnevex.newsmodule.adaptor.basenews.TextViewTarget;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class GroupPhotoDefaultStyleHolder extends NewsListViewBaseStyleHolder {

    public GroupPhotoDefaultStyleHolder(View contentView) {
        super(contentView);
    }


    /**
     * c is the row's container and is made visible first; mIsRightImage is only passed on to
     * setImageDirection near the end.
     */
    @Override
    public void setBaseNewsItemData(ViewGroup c, ArticleItem newsItem,  boolean allowShowComment,boolean mIsRightImage) {

        c.setVisibility(View.VISIBLE);

        imgLayout.setVisibility(View.VISIBLE);
        newsTypeLabel.setVisibility(View.VISIBLE);
        videoPlayIcon.setVisibility(View.GONE);
        videoDurationTxt.setVisibility(View.GONE);

        // These two views are null-checked because the fields can be null here, unlike the views
        // above.
        if(videoFuckPublishDateOnImage != null){
            videoFuckPublishDateOnImage.setVisibility(View.GONE);
        }

        if(fuckStylePublishDate != null){
            fuckStylePublishDate.setVisibility(View.GONE);
        }

        judgeHit();

        PayTipsUtilsKt.payTips(newsTitile,itemView.getResources().getText(R.string.pay_a_pei),newsItem,itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size),itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));


        // The placeholder background and drawable are set and applied before load, so the view
        // shows them while the logo is fetched.
        guideImg.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
        guideImg.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        guideImg.setDefaultRes();


        guideImg.load(newsItem.getLogo(),AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());

        newsDescription.setText(newsItem.getSummary());

        newsCommentLabel.setText(serializeCommentNum(newsItem.getCommentCount(),newsItem));

        // The caller's flag is narrowed to items whose isComment is "1"; unlike the extra-style
        // holders, mShowSwitch is not consulted for comments here.
        allowShowComment = allowShowComment && "1".equals(newsItem.getIsComment()); //判断是否需要显示评论
        // Not negated here: this is true only when mShowSwitch enables the interaction count.
        boolean allowShowInteractCount =  newsItem.mShowSwitch != null && newsItem.mShowSwitch.allowShowInteractionCount;

        if (!allowShowInteractCount) {
            newsCommentLabel.setVisibility(allowShowComment ? View.VISIBLE : View.GONE);
            if (allowShowComment) {
                //互动计数跟评论共用一个字段，以评论为优先
                setInteractSpecialIcon(newsCommentLabel, newsItem.getCommentCount());
            }
        } else {
            // A plain text count with the interact background is used only when
            // setInteractSpecialIcon returns false.
            boolean setInteract = setInteractSpecialIcon(newsCommentLabel,newsItem.getInteractionCount());
            if(!setInteract){
                newsCommentLabel.setVisibility(View.VISIBLE);
                newsCommentLabel.setText(newsItem.getInteractionCount() + c.getResources().getString(R.string.interact_label));
                newsCommentLabel.setBackgroundResource(R.drawable.interact_comment_rect);
            }
        }

        // Cleared on each bind so an icon from an earlier item does not remain when no icon is
        // loaded below.
        if(newsReferNameLabel != null) {
            newsReferNameLabel.setCompoundDrawablesRelative(null, null, null, null);
        }

        // The source label needs a non-empty refer name and an explicit allowShowSource; a null
        // mShowSwitch hides it.
        if (!TextUtils.isEmpty(newsItem.getReferName()) && newsItem.mShowSwitch != null && newsItem.mShowSwitch.allowShowSource) {
            if(newsReferNameLabel != null){

                newsReferNameLabel.setVisibility(View.VISIBLE);

                // The remote icon is fetched only when the round config is on and the source image
                // is an http or https URL.
                if(AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound() && URLUtil.isNetworkUrl(newsItem.getSourceImage())){

                    // Created once and then reused, so every icon load for this label goes to the
                    // same target.
                    if(textViewTarget == null){
                        textViewTarget = new TextViewTarget(newsReferNameLabel,sizeArr, TextViewTarget.DrawableDirection.START);
                    }

                    GlideUtils.loadUrl(newsItem.getSourceImage(),newsReferNameLabel.getContext(),textViewTarget, sizeArr,null,AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),false,false,null);

                    // The leading space separates the start drawable from the name.
                    newsReferNameLabel.setText(" " + newsItem.getReferName());

                }else{
                    newsReferNameLabel.setText(newsItem.getReferName());
                }
            }

        } else if(newsReferNameLabel != null){
            newsReferNameLabel.setVisibility(View.GONE);
        }



        newsTypeLabel.setText(R.string.newstype_label_groupimg);
        generateNewsTypeBg(newsTypeLabel);
        setImageDirection(mIsRightImage);

        //列表样式为"2"时隐藏摘要
        if("2".equals(getNewsTypeListStyle(contentView.getContext()))){
            // Style "2" hides the summary and lets the title take two lines; any other value,
            // including null, shows the summary with a one-line title.
            newsDescription.setVisibility(View.GONE);
            newsTitile.setMaxLines(2);
        }else{
            newsDescription.setVisibility(View.VISIBLE);
            newsTitile.setMaxLines(1);
        }

        if("2".equals(getNewsTypeListStyle(contentView.getContext()))) {
            newsDescription.setVisibility(View.GONE);
        }else{
            newsDescription.setVisibility(View.VISIBLE);
        }


        // Without mShowSwitch the global setting decides. The count shows only if
        // content_show_hit_count is above 1, showreadingcountflag is 1 and hitContainer exists, so
        // a setting of 1 hides it.
        if(newsItem.mShowSwitch == null){
            /**没有showSwitch时按全局配置显示点击数*/

            if (AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).content_show_hit_count > 1
                    && hitContainer != null && newsItem.getShowreadingcountflag() == 1) {

                hitContainer.setVisibility(View.VISIBLE);

                if(newsHitCountLabel != null){
                    newsHitCountLabel.setText(newsItem.getHitCount() + "");
                }
            } else if (hitContainer != null) {
                hitContainer.setVisibility(View.GONE);
            }


        }else{
                // With a switch, allowShowHitCount replaces the global setting, and
                // showreadingcountflag must still be 1.
                if (newsItem.mShowSwitch.allowShowHitCount && newsItem.getShowreadingcountflag() == 1) {
                    if(hitContainer != null){
                        if(newsHitCountLabel != null){
                            newsHitCountLabel.setText(newsItem.getHitCount() + "");
                        }
                        hitContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(hitContainer != null){
                        hitContainer.setVisibility(View.GONE);
                    }
                }
        }

        // When setFuckStyleLabel returns true, this method leaves the publish date untouched.
        boolean isFuck = setFuckStyleLabel(newsItem);

        if(!isFuck){

            // With no switch the date is shown; with one, allowShowPublishDate decides.
            if(newsItem.mShowSwitch != null){
                if (newsItem.mShowSwitch.allowShowPublishDate) {
                    if(newsPubdate != null){
                        newsPubdate.setText(newsItem.getPublishdate_format());
                        newsPubdate.setVisibility(View.VISIBLE);
                    }
                } else {
                    if(newsPubdate != null){
                        newsPubdate.setVisibility(View.GONE);
                    }
                }
            }else{
                if(newsPubdate != null){
                    newsPubdate.setText(newsItem.getPublishdate_format());
                    newsPubdate.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Supplies the list-style value that the bind compares with "2", taken from the server
     * config's content_list_images.
     */
    @Override
    public String getNewsTypeListStyle(Context pContext) {
        return AppFactoryGlobalConfig.getAppServerConfigInfo(pContext).getContent_list_images();
    }
}
