/*
 * Routes login and profile requests. When JiNanTenant.isParty reports the party tenant, each entry
 * point opens the JiNanLightTowerSDK login or personal page; otherwise it launches the app's login
 * activity or user profile activity by class name. intoProfile first tries intoPartyProfile, then
 * chooses the profile or the login page by UserInfo.isLogin.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.project.jinanaar.JiNanLightTowerSDK;
import com.ixnevex.reslib.util.JiNanTenant;
import com.ixnevex.reslib.util.ModuleReferenceConfig;

public class LoginUtils {
    /**
     * Not referenced within this class.
     */
    public final static int INVOKE_LOGIN = 119;

    public static void invokeLightTower(Context context) {
        // For any other tenant this method does nothing.
        if (JiNanTenant.isParty(context)) {
            // Each party branch casts the context to Activity, so callers must pass an Activity
            // when the tenant is the party tenant.
            JiNanLightTowerSDK.startLoginPage((Activity) context);
        }
    }

    public static void invokeLogin(Context context) {
        if (JiNanTenant.isParty(context)) {
            JiNanLightTowerSDK.startLoginPage((Activity) context);
        } else {
            Intent intent = new Intent();
            // The login activity is chosen by the class name held in ModuleReferenceConfig.
            intent.setClassName(context, ModuleReferenceConfig.LoginActivity);
            context.startActivity(intent);
        }
    }

    /**
     * @param context 上下文
     * @param intent  需要携带的数据
     */
    public static void invokeLogin(Context context, Intent intent) {
        if (JiNanTenant.isParty(context)) {
            // On the party path the supplied intent and its extras are not used.
            JiNanLightTowerSDK.startLoginPage((Activity) context);
        } else {
            // The caller's intent is modified in place: its component is replaced by the login
            // activity.
            intent.setClassName(context, ModuleReferenceConfig.LoginActivity);
            context.startActivity(intent);
        }
    }

    /**
     * @param context     上下文
     * @param intent      需要携带的数据
     * @param requestCode 请求码>0，返回结果
     */
    public static void invokeLogin(Activity context, Intent intent, int requestCode) {
        if (JiNanTenant.isParty(context)) {
            // The request code is not used on the party path.
            JiNanLightTowerSDK.startLoginPage(context);
        } else {
            intent.setClassName(context, ModuleReferenceConfig.LoginActivity);
            // A request code of zero or below starts the login without asking for a result.
            if (requestCode > 0)
                context.startActivityForResult(intent, requestCode);
            else
                context.startActivity(intent);
        }
    }

    public static void intoProfile(Context context) {
        if (intoPartyProfile(context)) {
            return;
        }
        if (UserInfo.isLogin(context)) {
            intoAppProfile(context);
        } else {
            invokeLogin(context);
        }
    }

    public static void intoProfile(Activity context, int requestCode) {
        if (intoPartyProfile(context)) {
            return;
        }
        if (UserInfo.isLogin(context)) {
            intoAppProfile(context);
        } else {
            // A fresh, empty Intent is passed, so the login starts with no extras.
            invokeLogin(context, new Intent(), requestCode);
        }
    }

    public static boolean intoPartyProfile(Context context) {
        if (JiNanTenant.isParty(context)) {
            if (JiNanLightTowerSDK.partyIsLogin(context)) {
                JiNanLightTowerSDK.startPersonalPage((Activity) context);
            } else {
                JiNanLightTowerSDK.startLoginPage((Activity) context);
            }
            // true means the party tenant was handled, whether or not it was logged in.
            return true;
        }
        return false;
    }

    public static void intoAppProfile(Context context) {
        Intent userIntent = new Intent();
        // The profile activity is named by a string literal, so it is resolved only when the
        // activity is started.
        userIntent.setClassName(context, "com.ixnevex.appfactory.activity.sign.UserProfileActivity");
        context.startActivity(userIntent);
    }

}
