package com.renvimex.datacollect.collect;

import android.app.Application;

import androidx.annotation.Nullable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * @Description :数据采集启动
 */
public class DataCollectRequest {


    /**
     * Null until initDataCollect runs; every other method here throws NullPointerException if it
     * is called before init.
     */
    private static DataCollectManager dataCollectManager;
    /**
     * 初始化
     * @param application   传当前的application
     * @param versionCode   应用的 versionCode
     * @param versionName   应用的 versionName
     * @param title         应用名字
     * @param tenantId      租户ID
     */
    public static void initDataCollect(Application application, String versionCode, String versionName, String title,String tenantId,String userId) {
        // Repeated init calls reuse the same manager and post appInit again, which replaces the
        // AppInfo and DeviceInfo.
        dataCollectManager = DataCollectManager.getDataCollectManager();
        dataCollectManager.appInit(application,versionCode,versionName,title,tenantId,userId);
    }

    /**
     * 应用启动时上传
     */
    public static void onAppInitEvent() {
        // Sent only when collection is enabled in the current config.
        dataCollectManager.onAppInitEvent();
    }
    /**
     * 注册一个应用定时上传功能
     */
    public static void registerAppBeat(IAppBeatDataProvider appBeatDataProvider) {
        dataCollectManager.registerAppBeat(appBeatDataProvider);
    }

    /**
     * 注册一个页面定时上传 用户停留 点击事件功能
     * @param pageBeatDataProvider  页面数据获取回调
     */
    public static void registerPageBeat(IPageBeatDataProvider pageBeatDataProvider) {
        dataCollectManager.registerPageBeat(pageBeatDataProvider);
    }

    /**
     * 注销定时上传功能
     */
    public static void unRegisterPageBeat(IPageBeatDataProvider mDataProvider) {
        // Stops the page beat once the next scheduled run finds no provider.
        dataCollectManager.unregisterPageBeat(mDataProvider);
    }

    /**
     * 点击事件
     */
    public static void onButtonClick(@NotNull String pageName, @Nullable Map<String, String> customDataMap){
        dataCollectManager.onButtonClick(pageName,customDataMap);
    }

    /**
     * 页面启动时上传的数据
     * @param pageName          当前页面名字
     * @param customDataMap     desc:vData数据描述，不是必须字段
     */
    public static void onPageStartEvent(@NotNull String pageName, Map<String,String> customDataMap) {
        dataCollectManager.onPageStartEvent(pageName,customDataMap);
    }

    /**
     * 页面关闭时上传的数据
     * @param pageName          当前页面名字
     * @param customDataMap     desc:vData数据描述，不是必须字段
     */
    public static void onPageCloseEvent(@NotNull String pageName, Map<String,String>customDataMap) {
        dataCollectManager.onPageCloseEvent(pageName,customDataMap);
    }


}
