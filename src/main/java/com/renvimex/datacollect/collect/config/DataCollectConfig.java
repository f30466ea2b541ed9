/*
 * Holds the collection settings in one static current instance that starts as a default object and
 * can be swapped through updateConfig. Every setter and updateConfig call configChange, which
 * hands the static current config to each registered listener in turn. Code reads settings through
 * getConfig and the IConfig getters. Heartbeat intervals are stored as int milliseconds and
 * widened to long when read.
 */
package com.renvimex.datacollect.collect.config;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 动态更新的配制信息
 */
public class DataCollectConfig implements IConfig {
    private static DataCollectConfig DEFAULT_CONFIG = new DataCollectConfig();
    /**
     * Starts as the default instance, whose host field is never assigned, so getHost returns null
     * until setHost or updateConfig supplies one.
     */
    private static DataCollectConfig config = DEFAULT_CONFIG;
    /**
     * Listeners are notified in registration order, and the same listener can be added twice, in
     * which case it is called twice per change.
     */
    private static ArrayList<OnConfigChangedListener> onConfigChangedListeners = new ArrayList<>();
    private String host;
    //页面心跳间隔时间
    private int pageDelayTime = 5 * 1000;
    //App总时间心跳间隔
    private int appDelayTime = 60 * 1000;
    //重试次数
    private int retryCount = 3;
    //纬度
    private String latitude = "";
    //经度
    private String longitude = "";
    //是否开启采集
    private boolean enableCollect = true;

    private String userId = "";

    public static void registerOnConfigChangedListener(OnConfigChangedListener onConfigChangedListener) {
        if (onConfigChangedListener == null) {
            throw new RuntimeException("not allow register null into onConfigChangedListeners");
        }
        onConfigChangedListeners.add(onConfigChangedListener);
    }

    public static void unRegisterOnConfigChangedListener(OnConfigChangedListener onConfigChangedListener) {
        // ArrayList.remove drops only the first matching entry, so a listener registered twice
        // needs two calls.
        onConfigChangedListeners.remove(onConfigChangedListener);
    }

    /**
     * Passes the static current config, not the instance whose setter ran. A setter on an instance
     * that is not current still notifies with the current one.
     */
    private static void configChange() {
        for (OnConfigChangedListener listener : onConfigChangedListeners) {
            listener.onConfigChange(config);
        }
    }

    /**
     * The shared instance is replaced before notifying, so listeners already see the new values.
     */
    public static void updateConfig(@NotNull DataCollectConfig newConfig) {
        config = newConfig;
        configChange();
    }

    public static DataCollectConfig getConfig() {
        return config;
    }

    @Override
    public String getLatitude() {
        return latitude;
    }

    @Override
    public String getLongitude() {
        return longitude;
    }

    @Override
    public long getAppBeatTime() {
        return appDelayTime;
    }

    @Override
    public long getPageBeatTime() {
        return pageDelayTime;
    }

    @Override
    public int getRepeatCount() {
        return retryCount;
    }

    @Override
    public boolean getEnableCollect() {
        return enableCollect;
    }


    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
        configChange();
    }

    public void setPageDelayTime(int pageDelayTime) {
        this.pageDelayTime = pageDelayTime;
        configChange();
    }

    public void setAppDelayTime(int appDelayTime) {
        this.appDelayTime = appDelayTime;
        configChange();
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        configChange();
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
        configChange();
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
        configChange();
    }

    public void setEnableCollect(boolean enableCollect) {
        this.enableCollect = enableCollect;
        configChange();
    }

    public void setUserId(String userId) {
        this.userId = userId;
        configChange();
    }

    public interface OnConfigChangedListener {
        void onConfigChange(DataCollectConfig config);
    }
}
