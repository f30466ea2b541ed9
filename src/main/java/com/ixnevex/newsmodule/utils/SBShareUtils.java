/*
 * Builds the lists of share-grid entries, combining fixed actions with social networks that are
 * both enabled in the server config and installed on the device. initAllowedGridData adds network
 * entries only to allowedShareGridData. initBaseShareGridData rebuilds BaseShareGridData as
 * collect, comment, networks and copy link. initPostShareGrid then appends a poster entry, and
 * addSavePosterImage appends a save entry. Each ShareGridItem uses one label as both its title and
 * its identifier.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.OtherFunctionBean;
import com.ixnevex.umeng_social_sdk_res_lib.SocialShareControl;
import com.ixnevex.umeng_social_sdk_res_lib.model.ShareGridItem;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

public class SBShareUtils extends ShareGridDataUtil {
    public static String Save2Phone = "保存至手机";
    public static String SharePoster = "海报分享";


    @Override
    public void initAllowedGridData(Context context) {
        // Only BaseShareGridData is cleared here; allowedShareGridData keeps any earlier entries,
        // and the adds below append to them.
        if (BaseShareGridData.size() > 0) {
            BaseShareGridData.clear();
        }

        initFields(context);

        boolean sinaShareEnable = false;
        boolean qqShareEnable = false;
        boolean wxShareEnable = false;

        // A network is enabled only when its config value is above zero. With no otherFunction
        // block, all three stay false and no network entry is added.
        OtherFunctionBean otherFunction = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction();
        if (otherFunction != null && otherFunction.getShare().getQq() > 0) {
            qqShareEnable = true;
        }
        if (otherFunction != null && otherFunction.getShare().getWeibo() > 0) {
            sinaShareEnable = true;
        }
        if (otherFunction != null && otherFunction.getShare().getWechat() > 0) {
            wxShareEnable = true;
        }

        // The client app must also be installed, so a network enabled in config but absent on the
        // device is left out.
        if (wxShareEnable && SocialShareControl.isWeiXinInstall(context)) {

            allowedShareGridData.add(new ShareGridItem(WeiXinCircle, R.drawable.grid_weixin_circle, WeiXinCircle));
            allowedShareGridData.add(new ShareGridItem(WeiXinFriend, R.drawable.grid_weixin_friend, WeiXinFriend));


        }

        if (qqShareEnable && SocialShareControl.isQQInstall(context)) {

            allowedShareGridData.add(new ShareGridItem(QQ, R.drawable.grid_qq, QQ));
            allowedShareGridData.add(new ShareGridItem(QQZone, R.drawable.grid_qzone, QQZone));
        }

        if (sinaShareEnable && SocialShareControl.isSinaInstall(context)) {
            allowedShareGridData.add(new ShareGridItem(SinaWeiBo, R.drawable.grid_sina, SinaWeiBo));
        }

    }

    @Override
    public void initBaseShareGridData(Context context) {

        // Clearing first means repeated calls rebuild the list instead of stacking duplicate
        // entries.
        if (BaseShareGridData.size() > 0) {
            BaseShareGridData.clear();
        }

        initFields(context);

        boolean sinaShareEnable = false;
        boolean qqShareEnable = false;
        boolean wxShareEnable = false;
        OtherFunctionBean otherFunction = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getOtherFunction();
        if (otherFunction != null && otherFunction.getShare().getQq() > 0) {
            qqShareEnable = true;
        }
        if (otherFunction != null && otherFunction.getShare().getWeibo() > 0) {
            sinaShareEnable = true;
        }
        if (otherFunction != null && otherFunction.getShare().getWechat() > 0) {
            wxShareEnable = true;
        }

        // 添加收藏等自定义功能.
        BaseShareGridData.add(new ShareGridItem(Collection, R.drawable.grid_collection, Collection));
        // Collect and comment always lead, and copy link closes the base list whatever the config
        // says. Networks go between them in the order WeChat friend, WeChat circle, Sina, QQ,
        // QZone.
        BaseShareGridData.add(new ShareGridItem(Comment, R.drawable.grid_write_comment, Comment));


        if (wxShareEnable && SocialShareControl.isWeiXinInstall(context)) {
            BaseShareGridData.add(new ShareGridItem(WeiXinFriend, R.drawable.grid_weixin_friend, WeiXinFriend));
            BaseShareGridData.add(new ShareGridItem(WeiXinCircle, R.drawable.grid_weixin_circle, WeiXinCircle));

        }

        if (sinaShareEnable && SocialShareControl.isSinaInstall(context)) {
            BaseShareGridData.add(new ShareGridItem(SinaWeiBo, R.drawable.grid_sina, SinaWeiBo));

        }

        if (qqShareEnable && SocialShareControl.isQQInstall(context)) {
            BaseShareGridData.add(new ShareGridItem(QQ, R.drawable.grid_qq, QQ));
            BaseShareGridData.add(new ShareGridItem(QQZone, R.drawable.grid_qzone, QQZone));
        }



        BaseShareGridData.add(new ShareGridItem(CopyLink, R.drawable.grid_copy_link, CopyLink));

    }

    /**
     * The rebuild clears the list before the poster entry is added, so the poster lands last.
     * Adding the poster first would have it wiped.
     */
    public void initPostShareGrid(Context context) {
        initBaseShareGridData(context);
        addPosterShareItem();

    }

    public void addPosterShareItem() {
        BaseShareGridData.add(new ShareGridItem(SharePoster, R.drawable.share_poster_image, SharePoster));
    }

    /**
     * Appends without clearing or checking for duplicates, so each extra call adds another save
     * entry.
     */
    public void addSavePosterImage() {
        BaseShareGridData.add(new ShareGridItem(Save2Phone, R.drawable.save_share_poster, Save2Phone));
    }
}
