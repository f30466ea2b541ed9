/*
 * Activity detail page built on the web view page that trims its share grid: the comment entry is
 * removed whenever the grid exists, and an article whose share flag is 0 also loses the QQ, QQ
 * Zone, WeChat and Weibo targets.
 */
package com.ixnevex.newsmodule.activity;

import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.umeng_social_sdk_res_lib.utils.ShareGridDataUtil;

/**
 * 活动详情页面
 */

public class ActivityDetailPage extends WebViewPageActivity{

    @Override
    protected void initShare() {
        super.initShare();
        if (shareGridDataUtil != null) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.Comment);
        }
        if (articleItem.getIs_share() == 0) {
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.QQ);
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.QQZone);
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.WeiXinCircle);
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.WeiXinFriend);
            shareGridDataUtil.removeGridItem(ShareGridDataUtil.SinaWeiBo);
        }
    }

    @Override
    protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
        // The navigation bar style comes from the server app config's activity setting rather than
        // the parent's default.
        return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getActivityNewsBar();
    }
}
