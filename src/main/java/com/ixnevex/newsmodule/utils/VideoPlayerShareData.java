/*
 * Builds the share targets offered by the video player's share grid and maps a tapped grid
 * position back to a share channel. getShareItem refills the instance list from the server's share
 * flags and installed-app checks. The listener reads that same list by position, compares the
 * item's title with the static label fields to pick a SHARE_MEDIA value, and passes it to
 * ShareGridClickUtil.share. getShareItemClickListener rebuilds the list, then returns the one
 * listener this instance owns with its article and activity replaced.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.ixnevex.cloud.ijkplayersdk.obj.ShareItem;
import com.ixnevex.cloud.ijkplayersdk.video.inter.ShareOnItemClick;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.OtherFunctionBean;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerShareData {

    /**
     * These labels are static, so every instance shares them. getShareItem overwrites them with
     * resource strings, and the click handler matches titles against their current values.
     */
    static String WeiXinFriend = "微信好友";
    static String WeiXinCircle = "微信朋友圈";
    static String SinaWeiBo = "新浪微博";
    static String QQ = "QQ";
    static String QQZone = "QQ空间";

    static class MyShareItem implements ShareItem {
        String title;
        int imgId;

        public MyShareItem(String title, int imgId) {
            this.title = title;
            this.imgId = imgId;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public int getImgId() {
            return imgId;
        }
    }

    /**
     * Owned by this instance and cleared on each getShareItem call. The inner listener indexes
     * into it, so a click position refers to the most recently built list.
     */
    ArrayList<ShareItem> shareItems = new ArrayList<>();
    /**
     * A single listener per instance. Each getShareItemClickListener call overwrites its article
     * and activity, so any reference handed out earlier now shares the newest ones.
     */
    OnShareItemClickListener shareItemClickListener = new OnShareItemClickListener();

    public List<ShareItem> getShareItem(Context context) {
        // Clearing first keeps repeated calls from adding duplicate entries.
        shareItems.clear();
        WeiXinFriend = context.getString(R.string.WeiXinFriend);
        WeiXinCircle = context.getString(R.string.WeiXinCircle);
        SinaWeiBo = context.getString(R.string.SinaWeiBo);
        QQ = context.getString(R.string.QQ);
        QQZone = context.getString(R.string.QQZone);


        boolean shareQQ = false;
        boolean shareWeibo = false;
        boolean shareWechat = false;

        // When the other-function config is null, all three flags stay false and the returned list
        // is empty.
        OtherFunctionBean otherFunctionBean = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction();
        if (otherFunctionBean != null)
            shareQQ = otherFunctionBean.getShare().getQq() > 0;
        if (otherFunctionBean != null)
            shareWeibo = otherFunctionBean.getShare().getWeibo() > 0;
        if (otherFunctionBean != null)
            shareWechat = otherFunctionBean.getShare().getWechat() > 0;

        // A channel is added only if its server flag is positive and its app is installed. The
        // fixed order sets the grid positions: with only the QQ pair enabled, position 0 is QQ and
        // position 1 is QQZone.
        if (shareWechat && SocialShareControl.isWeiXinInstall(context)) {
            shareItems.add(new MyShareItem(WeiXinFriend, R.drawable.grid_weixin_friend));
            shareItems.add(new MyShareItem(WeiXinCircle, R.drawable.grid_weixin_circle));
        }

        if (shareWeibo && SocialShareControl.isSinaInstall(context)) {
            shareItems.add(new MyShareItem(SinaWeiBo, R.drawable.grid_sina));
        }

        if (shareQQ && SocialShareControl.isQQInstall(context)) {
            shareItems.add(new MyShareItem(QQ, R.drawable.grid_qq));
            shareItems.add(new MyShareItem(QQZone, R.drawable.grid_qzone));
        }

        return shareItems;
    }

    public OnShareItemClickListener getShareItemClickListener(ArticleItem articleItem, Activity activity) {
        // Rebuilding here makes click positions match the current config and installed apps for
        // this activity.
        getShareItem(activity);
        shareItemClickListener.articleItem = articleItem;
        shareItemClickListener.activity = activity;
        return shareItemClickListener;
    }

    public class OnShareItemClickListener implements ShareOnItemClick {

        public ArticleItem articleItem;
        public Activity activity;

        @Override
        public void shareonItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Empty lists and positions past the end are ignored.
            if (shareItems.size() == 0 || position >= shareItems.size()) {
                return;
            }
            // The channel is chosen by title text, not by position. If two labels resolve to the
            // same string, the first matching branch wins.
            String title = shareItems.get(position).getTitle();
            if (WeiXinFriend.equals(title)) {
                share(SHARE_MEDIA.WEIXIN, articleItem, activity);
            } else if (WeiXinCircle.equals(title)) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE, articleItem, activity);
            } else if (SinaWeiBo.equals(title)) {
                share(SHARE_MEDIA.SINA, articleItem, activity);

            } else if (QQ.equals(title)) {
                share(SHARE_MEDIA.QQ, articleItem, activity);
            } else if (QQZone.equals(title)) {
                share(SHARE_MEDIA.QZONE, articleItem, activity);
            }
        }

        public void share(SHARE_MEDIA share_media, ArticleItem newsItem, Activity activity) {
            ShareGridClickUtil.share(share_media,newsItem,activity);
        }
    }
}
