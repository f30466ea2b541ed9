package com.ixnevex.model.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.pelrelia.app.user.model.UserInfo;

/**
 * Bridge to the live show SDK: lifecycle, push, tracked activities, navigation and sign-in state.
 */
public interface IJiNanLiveShowSDK {

    /**
     * The no-argument init; the Application overload below is the SDK setup entry.
     */
    void init();

    /**
     * 获取推送任务
     *
     * @return
     */
    Runnable getPushRunnable();

    /**
     * Replaces the task returned by getPushRunnable and started by startPushRunnable.
     */
    void setPushRunnable(Runnable pushRunnable);

    void startPushRunnable();

    /**
     * 推送处理
     *
     * @param context
     * @param model
     */
    void jinanPush(Context context, String model);

    /**
     * Application teardown hook, separate from dispose.
     */
    void onTerminate();

    /**
     * Releases held resources; kept apart from onTerminate so either can be called alone.
     */
    void dispose();

    /**
     * 初始化Activity
     *
     * @param activity
     */
    void initActivity(Activity activity);

    /**
     * 清除管理的Activity
     *
     * @param activity
     */
    void removeActivity(Activity activity);

    /**
     * 添加activity
     *
     * @param activity
     */
    void addActivity(Activity activity);

    /**
     * 初始化推送
     * @param application
     */
    void initUmengPush(Application application);

    /**
     * SDK初始化
     * @param application
     */
    void init(Application application);


    /**
     * 进入直播页面
     * @param activity
     * @param data
     */
    void joinLiveRoom(Object data,Activity activity);

    /**
     * 跳转到直播消息页面
     * @param data
     */
    void jump2LiveMsg(Context data);

    /**
     * 跳转到我的关注页面
     * @param context
     */
    void jumpMyFllowActivity(Context context);

    /**
     * SDK 登录状态
     * @return
     */
    boolean sdkIsLogin();

    /**
     * SDK注销
     */
    void signOut();

    /**
     * SDK登录
     * @param userInfo
     */
    void signIn(UserInfo userInfo);

    /**
     * 自动登录
     * @param context
     */
    void autoLogin(Context context);
}
