/*
 * Records user events through SHWAnalytics as string maps. initialize starts the SDK with a fixed
 * log server, then stores the app key and organization ID from resources. readEnter, readExit,
 * favor, share, comment and playVideo each build an ArrayMap of the same base fields: user ID,
 * gender label, empty profession and age, ip, appID as targetID, url, organization and app key.
 * Each records that map under a fixed event name, with comment and playVideo adding their own
 * fields. click, collect, login and sign do nothing, and getAppCode returns null.
 */
package com.torvarex.collect;

import android.app.Application;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.pelrelia.app.user.model.UserInfo;
import com.shuwen.analytics.SHWAnalytics;
import com.shuwen.analytics.SHWAnalyticsConfig;

public class SHWAcquisitionProcessor implements AcquisitionProcessor {

    private String mAppKey;
    private String mOrgeId;

    @Override
    public void initialize(Application context) {
        // The SDK is started before the keys are read, and every event map includes mAppKey and
        // mOrgeId, so initialize must finish before any event method for applicationID and
        // organization to be set.
        SHWAnalytics.init(context, new SHWAnalyticsConfig.Builder()
                .logServer("dot.wts.xinwen.cn")
                .build());
        mAppKey = context.getResources().getString(R.string.shw_acquisition_appkey);
        mOrgeId = context.getResources().getString(R.string.shw_acquisition_orgeid);
    }

    @Override
    public void readEnter(@Nullable UserInfo user, String appID, String ip, String url, String title, String comment) {
        // A fresh map per event; title and the comment argument are not included in this payload.
        ArrayMap<String, String> map = new ArrayMap<>();
        // A null user gives an empty userid and, through getGender, an empty sex, so anonymous
        // events still send every key.
        map.put("userid", user == null ? "" : user.getUserid());
        map.put("sex", getGender(user));
        map.put("profession", "");
        map.put("age", "");
        // ip, appID and url are put as given, so null arguments stay null in the map rather than
        // becoming empty strings.
        map.put("ip", ip);
        map.put("targetID", appID);
        map.put("url", url);
        map.put("organization", getOrganization());
        map.put("applicationID", getAppKey());

        SHWAnalytics.recordEvent("comeIn", map, true);
    }

    /**
     * Maps the numeric sex code to a label: 1 gives the first label and 2 the second. Any other
     * code, such as 0, or a null user gives "".
     */
    private String getGender(UserInfo user) {
        if (user == null) {
            return "";
        }

        switch (user.getSex()) {
            case 1:
                return "男";
            case 2:
                return "女";
            default:
                return "";
        }
    }

    @Override
    public void readExit(@Nullable UserInfo user, String appID, String ip, String url, String title, String comment) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", user == null ? "" : user.getUserid());
        map.put("sex", getGender(user));
        map.put("profession", "");
        map.put("age", "");
        map.put("ip", ip);
        map.put("targetID", appID);
        map.put("url", url);
        map.put("organization", getOrganization());
        map.put("applicationID", getAppKey());

        // Same fields as readEnter; the two are told apart only by the event name "leave".
        SHWAnalytics.recordEvent("leave", map, true);
    }

    @Override
    public String getAppKey() {
        return mAppKey;
    }

    public String getOrganization() {
        return mOrgeId;
    }

    @Override
    public void favor(@Nullable UserInfo user, String appID, String ip, String url, String title, String content) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", user == null ? "" : user.getUserid());
        map.put("sex", getGender(user));
        map.put("profession", "");
        map.put("age", "");
        map.put("ip", ip);
        map.put("targetID", appID);
        map.put("url", url);
        map.put("organization", getOrganization());
        map.put("applicationID", getAppKey());

        // A favor is recorded under the event name "praise".
        SHWAnalytics.recordEvent("praise", map, true);
    }

    @Override
    public void share(@Nullable UserInfo user, String appID, String ip, String url, String title, String content, String sharedDestination) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", user == null ? "" : user.getUserid());
        map.put("sex", getGender(user));
        map.put("profession", "");
        map.put("age", "");
        map.put("ip", ip);
        map.put("targetID", appID);
        map.put("url", url);
        map.put("organization", getOrganization());
        map.put("applicationID", getAppKey());

        // A share is recorded as "forward"; sharedDestination, title and content are not sent.
        SHWAnalytics.recordEvent("forward", map, true);
    }

    @Override
    public void comment(@Nullable UserInfo user, String appID, String ip, String url, String title, String content, String comment) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", user == null ? "" : user.getUserid());
        map.put("sex", getGender(user));
        map.put("profession", "");
        map.put("age", "");
        map.put("ip", ip);
        map.put("targetID", appID);
        map.put("url", url);
        map.put("organization", getOrganization());
        map.put("applicationID", getAppKey());
        // targetURL repeats url, and comment is the only event that also carries the user's
        // comment text.
        map.put("targetURL", url);
        map.put("comment", comment);

        SHWAnalytics.recordEvent("comment", map, true);
    }

    /**
     * Not part of AcquisitionProcessor, so the manager never calls it; it builds the same map as
     * playVideo under the same event name.
     */
    public void listVideoPlay(@Nullable UserInfo user, String appID, String ip, String url, String title, String content, String videoUrl) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", user == null ? "" : user.getUserid());
        map.put("sex", getGender(user));
        map.put("profession", "");
        map.put("age", "");
        map.put("ip", ip);
        map.put("targetID", appID);
        map.put("url", url);
        map.put("organization", getOrganization());
        map.put("applicationID", getAppKey());
        map.put("videoUrl", videoUrl);

        SHWAnalytics.recordEvent("playVideo", map, true);
    }

    @Override
    public void playVideo(@Nullable UserInfo user, String appID, String ip, String url, String title, String content, String videoUrl) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("userid", user == null ? "" : user.getUserid());
        map.put("sex", getGender(user));
        map.put("profession", "");
        map.put("age", "");
        map.put("ip", ip);
        map.put("targetID", appID);
        map.put("url", url);
        map.put("organization", getOrganization());
        map.put("applicationID", getAppKey());
        // videoUrl is the only extra field; title and content are dropped.
        map.put("videoUrl", videoUrl);

        SHWAnalytics.recordEvent("playVideo", map, true);
    }

    /**
     * click, collect, login and sign are no-ops here, so those events reach only the other back
     * end when it is enabled.
     */
    @Override
    public void click(@Nullable UserInfo user, String appID, String domain, String url, String title, String content) {

    }

    @Override
    public void collect(@Nullable UserInfo info, String appID, String ip, String url, String title) {

    }

    /**
     * This back end exposes its key through getAppKey; getAppCode returns null.
     */
    @Override
    public String getAppCode() {
        return null;
    }

    @Override
    public void login(@Nullable UserInfo user) {

    }

    @Override
    public void sign(@Nullable UserInfo user) {

    }
}
