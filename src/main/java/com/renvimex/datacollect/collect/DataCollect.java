/*
 * Holds the app and device information that every event shares, and blocks event methods until
 * appInit has run: appInit fills the fields and sets the flag, and checkInit throws if the flag is
 * still false. updateConfig refreshes the user id from a new config. Subclasses build and send the
 * actual events.
 */
package com.renvimex.datacollect.collect;

import android.app.Application;
import android.text.TextUtils;

import com.renvimex.datacollect.collect.config.IConfig;
import com.renvimex.datacollect.datamodel.AppInfo;
import com.renvimex.datacollect.datamodel.DeviceInfo;
import com.renvimex.datacollect.datamodel.EventParams;
import com.renvimex.datacollect.net.INetCallback;

/**
 * @Description :数据采集实现类，未实现的网络Post请求方法，由子类实现
 */
public abstract class DataCollect<T> implements IDataCollect<T> {
    DataCollect() {

    }

    /**
     * Package-visible so the subclass can read these when it builds events; they stay null until
     * appInit runs.
     */
    Application mApplication;
    DeviceInfo mDeviceInfo;
    AppInfo mAppInfo;
    private boolean init = false;

    void checkInit() {
        if (!init) {
            throw new RuntimeException("before use data collect must be init");
        }
    }

    /**
     * 初始化
     *
     * @param application 传当前的application
     * @param versionCode 应用的 versionCode
     * @param versionName 应用的 versionName
     * @param tenantId    租户ID；可能随着配置项更新
     * @param title       应用名字
     */
    public void appInit(Application application, String versionCode,
                        String versionName, String title, String tenantId, String userId) {
        mApplication = application;
        mAppInfo = new AppInfo(mApplication, versionCode, versionName, title, tenantId, userId);
        mDeviceInfo = new DeviceInfo(mApplication);
        init = true;
    }

    /**
     * 应用启动事件
     */
    public void onAppInitEvent(INetCallback<EventParams> netCallback) {
        checkInit();
        // Device info is rebuilt on each app-start event, so the values are read again at that
        // point instead of reusing the ones captured in appInit.
        mDeviceInfo = new DeviceInfo(mApplication);
    }

    public void updateConfig(IConfig config) {
        // A null or empty user id in the config is stored as an empty string.
        mAppInfo.setUserId(TextUtils.isEmpty(config.getUserId()) ? "" : config.getUserId());
    }

}
