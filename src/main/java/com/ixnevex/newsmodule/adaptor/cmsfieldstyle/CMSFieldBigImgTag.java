/*
 * Binds an ArticleItem to a big-image CMS row. setCMSStyleItemData first calls inflate() so that
 * getView() has filled the widget fields. It then sets, in order, the pay label, comment or
 * interaction count, type tag, video play icon and click, image ratio and image, source name,
 * publish date placement and hit count, reading display flags from item.mShowSwitch and settings
 * from AppFactoryGlobalConfig. Clicks on video items go to the PlayClickListener given to the
 * constructor. bindVideoData turns a video JSON string into a VideoPlayObj and starts it on a
 * VideoPlayer.
 */
package com.ixnevex.newsmodule.adaptor.cmsfieldstyle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assembly.views.NetImageViewX;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.PayTipsUtilsKt;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.TextViewTarget;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;
import com.ixnevex.newsmodule.model.VideoPlayObj;
import com.ixnevex.newsmodule.utils.LoginUtils;
import com.ixnevex.newsmodule.view.RatioFrameLayout;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONArray;
import org.json.JSONObject;

public class CMSFieldBigImgTag extends BaseCMSStyleTag implements CMSStyleItemHandle {
    /**
     * Ratio given to iconLayout unless the CMS custom style type is 7.
     */
    public final float DEFAULT_SIZE=2.4f;
    public TextView newsHitCountLabel;
    public TextView newsPubdateLabel;
    public TextView newsReferNameLabel;
    public View hitContainer;
    protected NetImageViewX itemIcon;
    protected TextView itemLable;
    protected TextView itemLableTop;
    protected TextView newsTypeLabel;
    protected TextView bigimg_comment;
    protected TextView rightPublishDate;
    protected ImageView videoPlayView;//视频播放icon面界
    protected RatioFrameLayout iconLayout;
    public CMSFieldBigImgTag(View view, PlayClickListener listener) {
        super(view);
        this.playerListener=listener;
    }

    /**
     * About 1.78, used when the custom style type is 7.
     */
    final float C16_9=16f/9;
    /**
     * Ratio of the latest bind, reassigned on each bind that finds itemIcon.
     */
    public float sizeP=DEFAULT_SIZE;
    /**
     * When null, tapping the image does nothing.
     */
    private PlayClickListener playerListener;
    @Override
    public void setCMSStyleItemData(final ArticleItem item) {
        inflate();
        // A value of 1 applies pay tips to the top label and hides the lower one; any other value
        // does the reverse. Each label is null-checked, so a layout may omit either one.
        if(AppFactoryGlobalConfig.getAppServerConfigInfo(view.getContext()).getBig() == 1){
            if(itemLable != null){
                itemLable.setVisibility(View.GONE);
            }
            if(itemLableTop != null){
                itemLableTop.setVisibility(View.VISIBLE);
                PayTipsUtilsKt.payTips(itemLableTop, itemView.getResources().getText(R.string.pay_a_pei), item, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
            }
        }else {
            if(itemLableTop != null){
                itemLableTop.setVisibility(View.GONE);
            }
            if(itemLable != null){
                itemLable.setVisibility(View.VISIBLE);
                PayTipsUtilsKt.payTips( itemLable, itemView.getResources().getText(R.string.pay_a_pei), item, itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_size), itemView.getResources().getDimensionPixelSize(R.dimen.pay_label_bgradius));
            }
        }
        //评论数据
        boolean sbc = item.mShowSwitch != null && item.mShowSwitch.allowShowComment;
        String commentStr = serializeCommentNum(item.getCommentCount(), item);
        // The comment count is shown only if the show switch exists and allows comments, isComment
        // is "1", and the formatted count is not empty.
        boolean shc = sbc && "1".equals(item.getIsComment()) && !TextUtils.isEmpty(commentStr);

        //互动数据
        boolean wfhd = item.mShowSwitch !=null && item.mShowSwitch.allowShowInteractionCount;
        // If interaction counts are not allowed, the comment count is shown instead.
        if (!wfhd) {
            bigimg_comment.setText(commentStr);
            bigimg_comment.setVisibility(shc?View.VISIBLE:View.GONE);
            if (shc) {
                setInteractSpecialIcon(bigimg_comment, item.getCommentCount());
            }
        } else {
            // A false result from setInteractSpecialIcon means plain text is used, for example a
            // count of 12 gives "12" followed by the interact_label string on a transparent
            // background. A true result leaves the view as that call set it.
            if (!setInteractSpecialIcon(bigimg_comment, item.getInteractionCount())) {
                bigimg_comment.setVisibility(View.VISIBLE);
                bigimg_comment.setText(item.getInteractionCount() + view.getResources().getString(R.string.interact_label));
                bigimg_comment.setBackgroundColor(0);
                setInteractSpecialIcon(bigimg_comment, item.getInteractionCount());
            }
        }
        //标签
        setNewsTypeLabel(newsTypeLabel,item);

        int type = item.getType();
        item.getVideo();
        // Types 3 and 5 show the play icon and make the image clickable; other types hide the
        // icon and clear an earlier listener.
        if((type == 3 || type == 5)) {
            videoPlayView.setVisibility(View.VISIBLE);
            // A new listener is set on each bind and captures this item, so a recycled row never
            // plays an earlier item.
            itemIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(playerListener != null){
                        //验证是否需要登录
                        if(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.login_play == 1 && !UserInfo.isLogin(itemView.getContext())){//需要登录
                            LoginUtils.invokeLogin(itemView.getContext());
                            return;
                        }
                        // Passes the row view, the ratio frame and the bound item.
                        playerListener.onPlayIcoClick(view, iconLayout, item);
                    }
                }
            });
        }else{
            videoPlayView.setVisibility(View.GONE);
            if(itemIcon != null){
                itemIcon.setOnClickListener(null);
                // Android's setOnClickListener, even with null, marks the view clickable, so
                // clickable is reset afterwards.
                itemIcon.setClickable(false);
            }
        }

        if(itemIcon != null) {
            if(item.getCmsCustomStyle().type==7){
                sizeP=C16_9;
            }else{
                sizeP=DEFAULT_SIZE;
            }
            // Reset on every bind so a recycled row does not keep an earlier 16:9 ratio.
            iconLayout.setRatio(sizeP);
            itemIcon.defaultBackGroundResId = DefaultBgUtil.getDefaultImageBg(itemView.getContext());
            itemIcon.defaultDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();

            // Only the first image path is loaded; an empty list makes no load call.
            if(item.getCmsCustomStyle().getImgPath().size()>0){
                String image=item.getCmsCustomStyle().getImgPath().get(0);
                itemIcon.load(image, AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound());
            }
        }

        if(!TextUtils.isEmpty(item.getReferName())  && item.mShowSwitch != null && item.mShowSwitch.allowShowSource){
            newsReferNameLabel.setVisibility(View.VISIBLE);

            boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
            // Clears any start drawable left from an earlier bind before a new source icon is
            // loaded.
            newsReferNameLabel.setCompoundDrawablesRelative(null,null,null,null);

            if(isRound && URLUtil.isNetworkUrl(item.getSourceImage())){
                // One target per holder is created lazily and reused on later binds.
                if(textViewTarget == null){
                    textViewTarget = new TextViewTarget(newsReferNameLabel,sizeArr, TextViewTarget.DrawableDirection.START);
                }

                GlideUtils.loadUrl(item.getSourceImage(), newsReferNameLabel.getContext(), textViewTarget,sizeArr, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),false,false,null);
                // The leading space keeps the loaded start icon apart from the source name.
                newsReferNameLabel.setText(" "+item.getReferName());
            }else {
                newsReferNameLabel.setText(item.getReferName());
            }
        }else{
            newsReferNameLabel.setVisibility(View.GONE);
        }

        boolean needShowRightPublishDate = item.mShowSwitch != null && item.mShowSwitch.allowShowPublishDate;

        // Round style shows the date in rightPublishDate; otherwise newsPubdateLabel is used.
        if(needShowRightPublishDate){
            boolean isRound = AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();
            if(isRound){
                // With the comment label hidden, the date is pinned to the parent's end; otherwise
                // it is placed before bigimg_comment.
                if(bigimg_comment.getVisibility() == View.GONE){
                    // Without layout params yet, the update waits until just before the first
                    // draw. The listener removes itself, so it runs only once.
                    if(rightPublishDate.getLayoutParams() == null){
                        rightPublishDate.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                rightPublishDate.getViewTreeObserver().removeOnPreDrawListener(this);
                                updateRightPublishDateLp(rightPublishDate,true, R.id.bigimg_comment);
                                // Returning true lets this frame draw.
                                return true;
                            }
                        });
                    }else{
                        updateRightPublishDateLp(rightPublishDate,true, R.id.bigimg_comment);
                    }
                }else{
                    updateRightPublishDateLp(rightPublishDate,false, R.id.bigimg_comment);
                }

                newsPubdateLabel.setVisibility(View.GONE);
                rightPublishDate.setVisibility(View.VISIBLE);
                rightPublishDate.setText(item.getPublishdate_format());
            }else{
                rightPublishDate.setVisibility(View.GONE);
                newsPubdateLabel.setVisibility(View.VISIBLE);
                newsPubdateLabel.setText(item.getPublishdate_format());
            }

        }else{
            newsPubdateLabel.setVisibility(View.GONE);
            rightPublishDate.setVisibility(View.GONE);
        }

        AppFactoryGlobalConfig.getAppServerConfigInfo(itemView.getContext()).isRound();

        // Hit count is shown only if the switch allows it and showreadingcountflag is 1; the
        // empty-string concatenation turns the number into text.
        if(item.mShowSwitch != null && item.mShowSwitch.allowShowHitCount && item.getShowreadingcountflag() == 1 ){
            newsHitCountLabel.setText(""+item.getHitCount());
            hitContainer.setVisibility(View.VISIBLE);
        }else{
            hitContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void getView() {
        itemLable = (TextView) Utility.findViewById(view, R.id.itemLable);
        itemLableTop = (TextView) Utility.findViewById(view, R.id.itemLableTop);
        itemIcon = (NetImageViewX)Utility.findViewById(view, R.id.itemIcon);
        bigimg_comment = (TextView) Utility.findViewById(view, R.id.bigimg_comment);
        newsTypeLabel = (TextView)Utility.findViewById(view, R.id.newsTypeLabel);
        newsPubdateLabel = (TextView) Utility.findViewById(view, R.id.newsPubdateLabel);
        newsReferNameLabel = (TextView) Utility.findViewById(view, R.id.newsReferNameLabel);
        newsHitCountLabel = (TextView) Utility.findViewById(view, R.id.newsHitCountLabel);
        hitContainer = Utility.findViewById(view, R.id.hitContainer);

        rightPublishDate=(TextView)view.findViewById(R.id.rightPublishDate);
        videoPlayView = (ImageView) view.findViewById(R.id.videoPlayView);
        iconLayout = (RatioFrameLayout) view.findViewById(R.id.iconLayout);
    }

    /**
     * 绑定视频地址数据
     *
     * @param video
     */
    private void bindVideoData(String video,VideoPlayer player,Context context) {
        // An empty string returns before the player is touched.
        if(TextUtils.isEmpty(video)){
            return;
        }
        try {
            JSONObject obj = new JSONObject(video);
            VideoPlayObj videoObj = new VideoPlayObj();
            String poster = obj.optString("poster", "");
            player.setPoster(poster);
            JSONArray array = null;
            String tenantEn = context.getResources().getString(R.string.tenantid);
            // The tenantid resource decides both the array key and, below, the per-entry address
            // key.
            if(tenantEn.equals(context.getResources().getString(R.string.tenant_jiangxi))){
                array = obj.optJSONArray("android");
            }else{
                array =obj.optJSONArray("ANDROID");
            }
            // A missing or empty array returns after the poster is set, leaving the player's media
            // list as it was.
            if (array == null || array.length() == 0)
                return;

            String cdnEncypt = obj.optString("cdnConfigEncrypt");
            //设置视频加密因子
            videoObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);

            for (int j = 0; j < array.length(); j++) {

                JSONObject objPlay = array.optJSONObject(j);
                String quality = objPlay.optString("title");// 原画,高清,标清

                String address;
                if(tenantEn.equals(context.getResources().getString(R.string.tenant_jiangxi))){
                    address = objPlay.optString("liveStream");
                }else{
                    address = objPlay.optString("url");
                }
                VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                videoLineItem.setAddress(address);
                videoLineItem.setQuality(quality);
                videoLineItem.setCdnEncypt(cdnEncypt);
                // Entries with an empty address are dropped; for example, three entries with one
                // blank give two lines.
                if (!TextUtils.isEmpty(videoLineItem.getAddress())) {

                    videoObj.getMediaItem().add(videoLineItem);
                }
            }
            // The list is cleared first so the player holds only this VideoPlayObj.
            player.getMediaObjs().clear();
            player.addMediaObjs(videoObj);
            // Playback starts only when at least one line survived.
            if(videoObj.getMediaItem().size()>0){
                player.playVideobj(0);
            }
        } catch (Exception e) {
            // Any failure, including malformed JSON, shows the player's error view.
            e.printStackTrace();
            //解析失败时显示错误界面
            player.setErrorViewVisible(0);
        }
    }
}
