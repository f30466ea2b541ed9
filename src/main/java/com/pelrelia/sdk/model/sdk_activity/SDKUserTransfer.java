package com.pelrelia.sdk.model.sdk_activity;

import android.content.Context;
import android.content.Intent;

import com.evvaren.app.core.activities.common.Constant;
import com.ixnevex.model.R;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.app.user.net.HqyUserSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the app's signed-in user to the activities module (MoreFun) and signs them out of it again.
 * The module reads the user as a login-response JSON (openid, source, username, nickname, uid,
 * avatar, mobile, sex, city, province) and clears its store on its logout broadcast.
 */
public class SDKUserTransfer {

    /**
     * userid is sent as both openid and uid, and sex is sent as a string.
     */
    public static String transformUser(UserInfo userInfo, Context context) {
        JSONObject user = new JSONObject();
        try {
            user.put("openid", userInfo.getUserid());
            user.put("source", context.getString(R.string.sourceid));
            user.put("username", userInfo.getUsername());
            user.put("nickname", userInfo.getNickname());
            user.put("uid", userInfo.getUserid());
            user.put("avatar", userInfo.getAvatar());
            user.put("mobile", userInfo.getMobile());
            user.put("sex", String.valueOf(userInfo.getSex()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user.toString();
    }

    /**
     * Tells open activities pages that the user signed out, so they drop the stored user.
     */
    public static void mofunLoginOut() {
        Context context = HqyUserSDK.application;
        // Without the application context no broadcast can be sent, so the call does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Constant.LOGOUT_RECEIVER);
        intent.putExtra(Constant.LOGOUT_RECEIVER, Constant.LOGOUT_RECEIVER);
        // setPackage limits the broadcast to this app's own receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
