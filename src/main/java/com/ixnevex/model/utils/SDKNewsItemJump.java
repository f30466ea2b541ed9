package com.ixnevex.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.evvaren.app.core.activities.activity.ActivitiesActivity;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import org.json.JSONObject;

/**
 * Opens items that belong to an embedded SDK instead of the app's own pages (list type 18, links and
 * components). The flags are the ones the server puts in an item's sdkInfo.sdkFlag: "morefun_sdk"
 * (the activities module, sdkPara {"url": ...}) and "bst_sdk" (the film player, which reads sdkPara
 * from the item itself).
 */
public class SDKNewsItemJump {
    private static final String TAG = "SDKNewsItemJump";
    public static final String MOREFUN_SDK = "morefun_sdk";
    public static final String BST_SDK = "bst_sdk";

    /**
     * A link under the configured activities host (config host "morefun2") is opened in the
     * activities module; true when it was, so the caller stops handling it.
     */
    public static boolean isMoreFunSDK(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        // When the host is empty or not http/https, no link is taken as an activities link.
        String morefunHost = AppFactoryGlobalConfig.getAppServerConfigInfo(context).morefun2;
        // This is a plain text prefix check against the configured host, so that host text must be
        // spelled exactly as the links begin.
        if (!URLUtil.isNetworkUrl(morefunHost) || !url.startsWith(morefunHost)) {
            return false;
        }
        jumpMoFunSDK(context, url);
        return true;
    }

    /**
     * True when a component's data names the activities module in AppCustomParams.sdkInfo.
     */
    public static boolean isMoreFunSDK(JSONObject dataContent) {
        JSONObject sdkInfo = sdkInfo(dataContent);
        // optString gives "" for a missing flag, so an item without one is never the activities
        // module.
        return sdkInfo != null && MOREFUN_SDK.equals(sdkInfo.optString("sdkFlag"));
    }

    /**
     * The "url" of the activities module's sdkPara in a component's data; empty when there is none.
     */
    public static String parseMorefunUrl(JSONObject dataContent) {
        JSONObject sdkInfo = sdkInfo(dataContent);
        if (sdkInfo == null) {
            return "";
        }
        // A missing sdkPara comes back from optString as "". That text does not parse, so this
        // path also ends with an empty url.
        JSONObject para = SDKModelParse.parseSDKModel(MOREFUN_SDK, sdkInfo.optString("sdkPara"));
        return para == null ? "" : para.optString("url");
    }

    public static void jumpMoFunSDK(Context context, String url) {
        Intent intent = new Intent(context, ActivitiesActivity.class);
        intent.putExtra("url", url);
        // Started from a non-activity context, the page needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens a list item of type 18 in the SDK its sdkFlag names; sdkModel is its parsed sdkPara.
     * The intent is the one the list click prepared (it already carries the catalog).
     */
    public static void jump(String sdkFlag, Context context, JSONObject sdkModel, ArticleItem item, Intent intent) {
        if (MOREFUN_SDK.equals(sdkFlag)) {
            // A morefun item without a url in its sdkPara is not opened at all.
            if (sdkModel != null && !TextUtils.isEmpty(sdkModel.optString("url"))) {
                jumpMoFunSDK(context, sdkModel.optString("url"));
            }
        } else if (BST_SDK.equals(sdkFlag)) {
            // The player is named by text, so this code builds without it. At run time it must be
            // packaged, or startActivity throws. The caller's intent is reused and must not be
            // null for this flag.
            intent.setClassName(context, "com.ralnodor.movie.PlayerActivity");
            intent.putExtra("data", item);
            // Started from a non-activity context, the player needs a new task.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            Log.w(TAG, "no SDK for sdkFlag " + sdkFlag);
        }
    }

    private static JSONObject sdkInfo(JSONObject dataContent) {
        if (dataContent == null) {
            return null;
        }
        // AppCustomParams is JSON text inside the data, so it is parsed a second time here.
        String params = dataContent.optString("AppCustomParams");
        if (TextUtils.isEmpty(params)) {
            return null;
        }
        try {
            return new JSONObject(params).optJSONObject("sdkInfo");
        } catch (Exception e) {
            // Malformed params count the same as absent ones.
            return null;
        }
    }
}
