/*
 * Propagates the current login state. For a logged-in user it broadcasts the status and, for the
 * JiNan QunCheng tenant, signs the user into the live SDK. In every case it then posts a
 * LoginEvent on the default EventBus.
 */
package com.ixnevex.appfactory.utils;

import android.content.Context;

import com.pelrelia.app.user.broad.LoginBroadcast;
import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.utils.JiNanLiveSDKRefelect;
import com.ixnevex.reslib.util.JiNanTenant;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录状态刷新
 */
public class LoginStateReresh {

    public static void refresh(Context context) {
        // Loads the stored user for this context and delegates to the overload below.
        refresh(UserInfo.getUserInfo(context), context);
    }

    public static void refresh(UserInfo userInfo, Context context) {
        if (userInfo.isLogin()) {
            //刷新登录状态
            LoginBroadcast.sendLoginStatusBorad(userInfo, context);

            if (JiNanTenant.isJiNanQunCheng(context)) {
                JiNanLiveSDKRefelect.signIn(userInfo);
            }
        }
        // This is posted even when no user is logged in, so subscribers also get an event then.
        EventBus.getDefault().post(new LoginEvent());
    }

}
