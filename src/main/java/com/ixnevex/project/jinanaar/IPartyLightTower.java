/*
 * Contract for the party platform integration that JiNanLightTowerSDK loads by class name and
 * forwards to: routing extras to SDK pages, login state and pages, activity results, user sync and
 * application init.
 */
package com.ixnevex.project.jinanaar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.pelrelia.app.user.model.UserInfo;

import org.json.JSONObject;

public interface IPartyLightTower {
    boolean isJiNanSDKInvoke(JSONObject extra);

    String getInvokeSDKType(JSONObject extra);

    void invokeJiNanSDK(Context context, JSONObject extra);

    //自动登录党员教育平台
    void autoLoginParty(Context context);

    //判断是否登录
    boolean partyIsLogin(Context context);

    //开始登录界面
    void startLoginPage(Activity activity);

    void startPersonalPage(Activity activity);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    //同步登录状态
    void syschronizedUserInfo(Object partyUserInfo,Context context);
    /**
     * JiNanLightTowerSDK forwards only the overload that takes just a Context.
     */
    void syschronizedUserInfo(Object partyUserInfo,UserInfo userInfo,Context context);

    void syschronizedUserInfo(Context context);

    void init(Application application);

}
