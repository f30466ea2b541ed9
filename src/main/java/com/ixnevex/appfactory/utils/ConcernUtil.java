/*
 * Decides whether to open the subscription panel or the interest-label screen for a logged-in
 * user. The tenant check comes first: a matching tenant takes the panel route, which fetches the
 * first page of subscription data and opens the panel with it. Otherwise the label screen opens
 * only when the server config sets needInterestLabels. Each route is skipped when its per-user
 * flag in ConfiguRation is already true, and neither does anything for a logged-out user.
 */
package com.ixnevex.appfactory.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.login.SubUserInvoker;
import com.ixnevex.model.news.SubUserReceiver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * desc: 手机端关注板块
 */
public class ConcernUtil {

    /**
     * 进入关注板块，还是标签页
     */
    public static void judgeSubPanelOrFollowActivity(final Context context) {
        // Both tenant ids come from string resources. When they match, the panel route is taken
        // and the label screen is never considered, even if needInterestLabels is set.
        String loginTenantId = context.getResources().getString(R.string.tenantid);
        String benxiTenantId = context.getResources().getString(R.string.tenant_benxi);
        boolean needInterestLabels = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.needInterestLabels;
        if (loginTenantId.equals(benxiTenantId)) {
            setSubPanelActivity(context);
        } else if (needInterestLabels) {
            setFollowActivity(context);
        }
    }

    /**
     * 进入关注板块
     */
    public static void setSubPanelActivity(final Context context) {
        if (UserInfo.isLogin(context)) {
            final UserInfo userInfo = UserInfo.getUserInfo(context);
            final ConfiguRation configuRation = new ConfiguRation(context);
            // The flag key is per user; for example, user id 42 gives SUB_42, so one account's
            // flag does not affect another account on the same device.
            String subShard = "SUB_" + userInfo.getUserid();
            boolean sub_status = configuRation.getShardBoolean(subShard, false);  //true:已显示   false:未显示
            if (sub_status) {
                return;
            } else {
                // The panel opens asynchronously from this callback. A failed request is ignored
                // and no screen opens.
                SubUserInvoker subUserInvoker = new SubUserInvoker(new DataInvokeCallBack<SubUserReceiver>() {
                    @Override
                    public void success(SubUserReceiver obj) {
                        // Only state 200 proceeds; any other state ends with nothing shown.
                        if (obj.state == 200) {
                            // A non-empty authorization_spider value is stored in configuration
                            // before the activity launches.
                            if (obj.authorization_spider != null && !TextUtils.isEmpty(obj.authorization_spider)) {
                                configuRation.shardString("authorization_spider", obj.authorization_spider);
                            }

                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", obj.data);
                            intent.putExtra("bundleData", bundle);
                            // The activity is named by a class-name string, so a wrong or missing
                            // name fails only at startActivity.
                            intent.setClassName(context, "com.ixnevex.newsmodule.activity.SubPanelActivity");
                            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context,
                            // such as the application context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void fault(Object obj) {
                    }
                });
                // Requests page 1 with the user's id and token; the last argument is passed as
                // null.
                subUserInvoker.getSubFindPage(userInfo.getUserid(), userInfo.getToken(), 1, null);
            }

        }
    }

    /**
     * 进入标签页
     */
    public static void setFollowActivity(final Context context) {
        if (UserInfo.isLogin(context)) {
            final UserInfo userInfo = UserInfo.getUserInfo(context);
            ConfiguRation configuRation = new ConfiguRation(context);
            // The label screen uses its own key, for example FOLLOW_42, so its flag is independent
            // of the panel's SUB_ flag.
            String followShard = "FOLLOW_" + userInfo.getUserid();
            boolean follow_status = configuRation.getShardBoolean(followShard, false);  //true:已显示   false:未显示
            if (follow_status) {   //已经显示了标签页
                return;
            } else {
                Intent intent = new Intent();
                intent.setClassName(context, "com.ixnevex.newsmodule.activity.FollowActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

}
