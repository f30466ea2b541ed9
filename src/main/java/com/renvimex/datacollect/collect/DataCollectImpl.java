/*
 * Turns each kind of event into an EventParams request and hands it, with the caller's callback,
 * to DataCollectNetInvoker. Every event starts from EventParams.generateCommonParams and an
 * EventBody filled with time, location, tenant, session, user, network and device id. The
 * app-start event attaches a full device map. Beat, click and page events attach a small app map
 * merged with the caller's custom entries. onReportEvent sends an already built request again
 * unchanged, so a retry does not rebuild it.
 */
package com.renvimex.datacollect.collect;

import android.text.TextUtils;

import com.renvimex.datacollect.collect.config.DataCollectConfig;
import com.renvimex.datacollect.datamodel.DeviceInfo;
import com.renvimex.datacollect.datamodel.EventBody;
import com.renvimex.datacollect.datamodel.EventParams;
import com.renvimex.datacollect.datamodel.EventType;
import com.renvimex.datacollect.net.DataCollectNetInvoker;
import com.renvimex.datacollect.net.INetCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description :网络Post请求实现类
 */

class DataCollectImpl extends DataCollect<Map<String, String>> {


    DataCollectImpl() {

    }


    @Override
    public void onAppInitEvent(INetCallback<EventParams> netCallback) {
        // Runs the parent's init check and refreshes mDeviceInfo first, so the device map built
        // below reads fresh values.
        super.onAppInitEvent(netCallback);
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody eventBody = generateCommonEventBody();
        eventBody.setEventType(EventType.onAppInitEvent);
        HashMap<String, String> map = generateDeviceInfoMap();
        eventBody.setData(map);
        eventParams.setBody(eventBody);
        DataCollectNetInvoker.postAppCollectData(eventParams, netCallback);
    }

    @Override
    public void onAppBeatEvent(Map<String, String> mCustomDataMap, INetCallback<EventParams> netCallback) {
        checkInit();
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody eventBody = generateCommonEventBody();
        eventBody.setEventType(EventType.onAppBeatEvent);

        HashMap<String, String> map = generateDefaultAppInfoMap();
        // Custom entries are merged after the defaults, so a custom key such as appName replaces
        // the default value. A null or empty map sends only the five default keys.
        if (null != mCustomDataMap && mCustomDataMap.size() != 0) {
            map.putAll(mCustomDataMap);
        }
        eventBody.setData(map);
        eventParams.setBody(eventBody);
        DataCollectNetInvoker.postAppCollectData(eventParams, netCallback);
    }

    @Override
    public void onButtonClick(Map<String, String> mCustomDataMap, INetCallback<EventParams> netCallback) {
        checkInit();
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody eventBody = generateCommonEventBody();
        // The body is attached before its type and data are set. This works because the same
        // EventBody object is filled in afterwards.
        eventParams.setBody(eventBody);
        eventBody.setEventType(EventType.onButtonClick);


        HashMap<String, String> map = generateDefaultAppInfoMap();
        if (null != mCustomDataMap && mCustomDataMap.size() != 0) {
            map.putAll(mCustomDataMap);
        }
        eventBody.setData(map);
        DataCollectNetInvoker.postAppCollectData(eventParams, netCallback);
    }

    @Override
    public void onPageBeatEvent(Map<String, String> mCustomDataMap, INetCallback<EventParams> netCallback) {
        checkInit();
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody eventBody = generateCommonEventBody();
        eventParams.setBody(eventBody);
        eventBody.setEventType(EventType.onPageBeatEvent);

        HashMap<String, String> map = generateDefaultAppInfoMap();
        // 若自定义的数据非空 则合并到 需要上传的数据集合中
        if (null != mCustomDataMap && mCustomDataMap.size() != 0) {
            map.putAll(mCustomDataMap);
        }

        eventBody.setData(map);
        DataCollectNetInvoker.postAppCollectData(eventParams, netCallback);
    }

    @Override
    public void onPageStartEvent(Map<String, String> mCustomDataMap, INetCallback<EventParams> netCallback) {
        checkInit();
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody eventBody = generateCommonEventBody();
        eventParams.setBody(eventBody);
        eventBody.setEventType(EventType.onPageStartEvent);

        HashMap<String, String> map = generateDefaultAppInfoMap();

        if (null != mCustomDataMap && mCustomDataMap.size() != 0) {
            map.putAll(mCustomDataMap);
        }
        eventBody.setData(map);
        DataCollectNetInvoker.postAppCollectData(eventParams, netCallback);
    }

    @Override
    public void onPageCloseEvent(Map<String, String> customDataMap, INetCallback<EventParams> netCallback) {
        checkInit();
        EventParams eventParams = EventParams.generateCommonParams();
        EventBody eventBody = generateCommonEventBody();
        eventParams.setBody(eventBody);
        eventBody.setEventType(EventType.onPageCloseEvent);

        HashMap<String, String> map = generateDefaultAppInfoMap();
        if (null != customDataMap && customDataMap.size() != 0) {
            map.putAll(customDataMap);
        }
        eventBody.setData(map);
        DataCollectNetInvoker.postAppCollectData(eventParams, netCallback);
    }


    @Override
    public void onReportEvent(EventParams eventParams, INetCallback<EventParams> netCallback) {
        // There is no init check here. The params were built by an earlier event, so this only
        // posts them again, for example on a retry.
        DataCollectNetInvoker.postAppCollectData(eventParams, netCallback);
    }


    /******************************************************************************************************************
     * 
     * 以下为 生成 接口数据的方法
     * 
     *****************************************************************************************************************/
    private <T> EventBody<T> generateCommonEventBody() {
        // Uses the platform stored in AppInfo. The overload below takes the platform as an
        // argument instead.
        return generateCommonEventBody(mAppInfo.getPlatform());
    }


    private <T> EventBody<T> generateCommonEventBody(String platform) {
        EventBody<T> eventBody = new EventBody<>();
        // The timestamp is taken when the body is built. A retried request therefore keeps its
        // first time, because onReportEvent does not rebuild the body.
        eventBody.setDateTime(System.currentTimeMillis());
        // A missing longitude or latitude in the global config is sent as an empty string instead
        // of null.
        eventBody.setLongitude(
            TextUtils.isEmpty(DataCollectConfig.getConfig().getLongitude()) ? "" : DataCollectConfig.getConfig().getLongitude());
        eventBody.setLatitude(
            TextUtils.isEmpty(DataCollectConfig.getConfig().getLatitude()) ? "" : DataCollectConfig.getConfig().getLatitude());
        eventBody.setTenantId(mAppInfo.getTenantId());
        eventBody.setAppkey(mAppInfo.getAppKey());
        eventBody.setSessionId(mAppInfo.getSessionId());
        eventBody.setPlatform(platform);
        eventBody.setSdkVersion(mAppInfo.getSdkVersion());
        eventBody.setUserId(mAppInfo.getUserId());
        eventBody.setSalt(mAppInfo.getSalt());
        // IP and network type come from static DeviceInfo helpers on each event, not from the
        // cached mDeviceInfo.
        eventBody.setIp(DeviceInfo.getIpAddress(mApplication));
        eventBody.setNetwork(DeviceInfo.getNetworkType(mApplication));
        // The device id is the IMEI text followed directly by the Wi-Fi MAC text, with no
        // separator. If either getter returns null, string concatenation inserts the text null.
        eventBody.setDeviceId(mDeviceInfo.getImei() + mDeviceInfo.getWifiMAC());
        return eventBody;
    }

    /**
     * Builds the full device and install description, which is sent only with the app-start event.
     */
    private HashMap<String, String> generateDeviceInfoMap() {
        HashMap<String, String> deviceInfoMap = new HashMap<>();
        deviceInfoMap.put("product", mDeviceInfo.getProduct());
        deviceInfoMap.put("device", mDeviceInfo.getDevice());
        deviceInfoMap.put("wifiMAC", mDeviceInfo.getWifiMAC());
        // Values that are not strings become text by concatenation with an empty string, whatever
        // type the getter returns.
        deviceInfoMap.put("tablet", mDeviceInfo.getTablet() + "");
        deviceInfoMap.put("osVersion", mDeviceInfo.getOsVersion());
        deviceInfoMap.put("language", mDeviceInfo.getLanguage());
        deviceInfoMap.put("phoneType", mDeviceInfo.getPhoneType());
        deviceInfoMap.put("imei", mDeviceInfo.getImei());
        deviceInfoMap.put("imsi", mDeviceInfo.getImsi());
        deviceInfoMap.put("mccmnc", mDeviceInfo.getMccmnc());
        deviceInfoMap.put("newInstall", mAppInfo.getNewInstall() + "");
        deviceInfoMap.put("versionCode", mAppInfo.getVersionCode());
        deviceInfoMap.put("versionName", mAppInfo.getVersionName());
        deviceInfoMap.put("appName", mAppInfo.getAppName());
        deviceInfoMap.put("sessionId", mAppInfo.getSessionId());
        return deviceInfoMap;
    }

    /**
     * Builds the five baseline keys added to beat, click and page events. Here the key device
     * holds the model, while the device map stores getDevice under the same key.
     */
    private HashMap<String, String> generateDefaultAppInfoMap() {
        // 默认在不同类型的统计数据中，都要增加的基本信息
        HashMap<String, String> defaultMap = new HashMap<>();
        defaultMap.put("versionCode", mAppInfo.getVersionCode());
        defaultMap.put("versionName", mAppInfo.getVersionName());
        defaultMap.put("appName", mAppInfo.getAppName());
        defaultMap.put("product", mDeviceInfo.getProduct());
        defaultMap.put("device", mDeviceInfo.getModel());
        return defaultMap;
    }

}
