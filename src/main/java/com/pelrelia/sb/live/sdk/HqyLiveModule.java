/*
 * Reaches the live SDK class and a Dagger component by class name through Reflect, so there are no
 * compile-time references to them. Each init method catches any exception and prints its stack
 * trace, so a missing class or method disables only that feature. initIM logs into Tencent IM only
 * for a logged-in user. loginOutReLogin logs out and then logs back in when the logout succeeds.
 */
package com.pelrelia.sb.live.sdk;

import android.app.Application;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.im.sdk.TXImManager;
import com.tencent.imsdk.TIMCallBack;

public class HqyLiveModule {

    static final String HqyIMSDK = "com.pelrelia.im.sdk.HqyIMSDK";
    static final String HqyLiveSDK = "com.pelrelia.live.sdk.net.HqyLiveSDK";

    /**
     * These are public class-name strings rather than class references.
     */
    public static final String HqyLiveRoomListFragment = "com.pelrelia.live.component.fragment.liveroom.HqyLiveRoomListFragment";
    public static final String HqyLiveProfileActivity = "com.pelrelia.live.component.activity.liveprofile.HqyLiveProfileActivity";

    public static void setApiUrl(String apiUrl) {
        try {
            // Writes apiUrl into the ApiUrl member of the class named by HqyLiveSDK.
            Reflect.on(HqyLiveSDK).set("ApiUrl", apiUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initLiveSDK(Application application) {
        try {
            Reflect sdkReflect = Reflect.on(HqyLiveSDK);
            // Invokes init with the application on the class named by HqyLiveSDK.
            sdkReflect.callBest("init", application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initIM(Application application) {
        try {
            // With no logged-in user this returns at once and IM is left untouched.
            if (!UserInfo.isLogin(application)) {
                return;
            }
            //初始化腾讯IM SDK
            TXImManager.getInstance().login(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void initDragger(Application application) {
        try {
            Reflect dragReflect = Reflect.on("com.pelrelia.sdk.live.DaggerMyAppComponent");
            // Chains create() and then inject(application), so injection happens only if the
            // component was created.
            dragReflect.callBest("create").callBest("inject", application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loginOutReLogin(UserInfo user, Object accountProfile) {
        TXImManager.getInstance().loginOut(new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {
                // Re-login runs only after a successful logout and passes a null application.
                // onError is empty, so a failed logout skips the re-login.
                TXImManager.getInstance().login(null);
            }
        });
    }
}
