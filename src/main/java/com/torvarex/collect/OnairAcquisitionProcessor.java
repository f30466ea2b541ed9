/*
 * Sends user events to the OnairCollect SDK as flat JSON objects. initialize reads the company ID
 * and app code from string resources, stores them, and starts the SDK with a device code built
 * from the app name. login, sign, share, collect and click each build a fresh JSONObject carrying
 * those stored IDs, an event type and a formatted timestamp, then pass it to
 * OnairCollect.getBaseMessage; the other event methods do nothing. Because every payload reads the
 * two stored fields, initialize has to run first so they are set.
 */
package com.torvarex.collect;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cdvcloud.collect.OnairCollect;
import com.pelrelia.app.user.model.UserInfo;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class OnairAcquisitionProcessor implements AcquisitionProcessor {

    /**
     * Second-resolution 24-hour timestamp; a new SimpleDateFormat is made per event, so no
     * formatter state is shared between calls or threads.
     */
    private static final String DATETIME_FORMATTER_PATTEREN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Set only in initialize from resources. mAppKey is sent as appCode in every payload and
     * returned by getAppCode(), while getAppKey() does not use it.
     */
    private String mOrgeId;
    private String mAppKey;

    @Override
    public void initialize(Application context) {
        String appName = context.getResources().getString(R.string.app_name);
        mOrgeId = context.getResources().getString(R.string.xinaotesdk_companyId);
        mAppKey = context.getResources().getString(R.string.xinaotesdk_appcode);

        // The SDK receives the composite device code, not the resource app code, which is sent per
        // event instead. For example, app name "News", model "Pixel 7" and company "c1" give
        // "News-Pixel 7-c1".
        OnairCollect.init(context, getAppCode(appName, mOrgeId), mOrgeId);
    }

    // Device identifier in the form "appName-model-companyId"
    private static String getAppCode(String appName, String orgeId) {
        return new StringBuilder(appName).append('-').append(Build.MODEL).append('-').append(orgeId).toString();
    }

    /**
     * readEnter, readExit, favor, comment and playVideo are no-ops here, so the manager's calls
     * for these events reach only the other back end.
     */
    @Override
    public void readEnter(@Nullable UserInfo user, String appID, String ip, String url, String title, String content) {
    }

    @Override
    public void readExit(@Nullable UserInfo user, String appID, String ip, String url, String title, String content) {
    }

    @Override
    public void favor(@Nullable UserInfo user, String appID, String ip, String url, String title, String content) {
    }

    @Override
    public void comment(@Nullable UserInfo user, String appID, String ip, String url, String title, String content, String comment) {
    }

    @Override
    public void login(@Nullable UserInfo user) {
        JSONObject json = new JSONObject();
        try {
            json.put("appCode", mAppKey); //  应用标识
            json.put("companyId", mOrgeId);
            json.put("eventType", "login");
            // DateFormat.format accepts a Number and treats it as epoch milliseconds, so the
            // current time is passed directly; the output uses the device's default time zone.
            json.put("eventTime", new SimpleDateFormat(DATETIME_FORMATTER_PATTEREN).format(System.currentTimeMillis()));
            json.put("userName", user.getUsername()); // 用户名
            // TextUtils.isEmpty treats null and "" alike, so a missing nickname falls back to the
            // username: nickname "" with username "amy" sends "amy".
            json.put("nickName", TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname()); //  昵称
            // A missing mobile is sent as an empty string so the phoneNumber key is still present.
            json.put("phoneNumber", user.getMobile() == null ? "" : user.getMobile());//  手机号
            json.put("other", ""); //  其他

            OnairCollect.getBaseMessage(json);

        } catch (JSONException e) {
            // A JSONException from any put leaves the try before getBaseMessage, so that event is
            // not sent and the error is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void sign(@Nullable UserInfo user) {
        JSONObject json = new JSONObject();
        try {
            json.put("appCode", mAppKey); //  应用标识
            json.put("companyId", mOrgeId);
            // Same base fields as login, plus userId and profile fields; age and address are
            // always sent empty.
            json.put("eventType", "register");
            json.put("eventTime", new SimpleDateFormat(DATETIME_FORMATTER_PATTEREN).format(System.currentTimeMillis()));
            json.put("userId", user.getUserid());  //  用户id
            json.put("userName", user.getUsername() == null ? "" : user.getUsername()); //  用户名
            json.put("nickName", TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname());     //   昵称
            json.put("sex", "" + user.getSex() == null ? "" : user.getSex());  //  性别
            json.put("age", "");              //  年龄
            json.put("address", "");         //  地址
            json.put("phoneNumber", user.getMobile() == null ? "" : user.getMobile());    //  手机号
            json.put("other ", "");         //  其他
            OnairCollect.getBaseMessage(json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public void share(@Nullable UserInfo user, String appID, String ip, String url, String title, String content, String dest) {

        // Unlike login and sign, share, collect and click guard against a null user and replace
        // each null string argument with "".
        JSONObject json = new JSONObject();
        try {
            json.put("appCode", mAppKey); //  应用标识
            json.put("companyId", mOrgeId);
            json.put("eventType", "share");
            json.put("eventTime", new SimpleDateFormat(DATETIME_FORMATTER_PATTEREN).format(System.currentTimeMillis()));
            // An empty userId is sent when user is null.
            json.put("userId", user == null ? "" : user.getUserid()); //  用户id
            // The ip argument fills the domain field; appID is not sent.
            json.put("domain", ip == null ? "" : ip); //  域名地址
            json.put("url", url == null ? "" : url); //  路径
            json.put("title", title == null ? "" : title); //  标题
            json.put("content", content == null ? "" : content); //  内容
            json.put("other ", ""); //  其他
            json.put("shareDest ", dest == null ? "" : dest); //  分享的地址
            // A null user gives an empty nickname; otherwise the nickname, or the username when
            // the nickname is empty, as in login.
            json.put("nickName", user == null ? "" : (TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname())); //  昵称
            OnairCollect.getBaseMessage(json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void collect(@Nullable UserInfo info, String domain, String url, String title, String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("appCode", mAppKey); //  应用标识
            json.put("companyId", mOrgeId);
            json.put("eventType", "collect");
            json.put("eventTime", new SimpleDateFormat(DATETIME_FORMATTER_PATTEREN).format(System.currentTimeMillis()));
            // An empty userId is sent when info is null.
            json.put("userId", info == null ? "" : info.getUserid()); //  用户id
            json.put("domain", domain == null ? "" : domain); //  域名地址
            json.put("url", url == null ? "" : url); //  路径
            json.put("title", title == null ? "" : title); //  标题
            json.put("content", content == null ? "" : content); //  内容
            json.put("other ", ""); //  其他
            json.put("nickName", info == null ? "" : (TextUtils.isEmpty(info.getNickname()) ? info.getUsername() : info.getNickname())); //  昵称
            OnairCollect.getBaseMessage(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reported with eventType "read", so clicks reach the SDK as read events; appID is not sent
     * and ip fills the domain field.
     */
    @Override
    public void click(@Nullable UserInfo user, String appID, String ip, String url, String title, String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("appCode", mAppKey); //  应用标识
            json.put("companyId", mOrgeId);
            json.put("eventType", "read");
            json.put("eventTime", new SimpleDateFormat(DATETIME_FORMATTER_PATTEREN).format(System.currentTimeMillis()));
            json.put("userId", user == null ? "" : user.getUserid()); //  用户id
            json.put("domain", ip == null ? "" : ip); //  域名地址
            json.put("url", url == null ? "" : url); //  路径
            json.put("title", title == null ? "" : title); //  标题
            json.put("nickName", user == null ? "" : (TextUtils.isEmpty(user.getNickname()) ? user.getUsername() : user.getNickname())); //  昵称
            json.put("content", content == null ? "" : content); //  内容
            json.put("other ", ""); //  其他
            OnairCollect.getBaseMessage(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playVideo(@Nullable UserInfo user, String appID, String ip, String url, String title, String content, String videoUrl) {

    }

    /**
     * Returns the resource app code, the same value sent as appCode, not the device code built for
     * the SDK in initialize.
     */
    @Override
    public String getAppCode() {
        return mAppKey;
    }
}
