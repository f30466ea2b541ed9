/*
 * Runs as a started, unbound Android service that reports three kinds of usage counts to the
 * statistics API. The intent's "type" extra picks the report: 1 sends a daily startup report, 2
 * sends an activation report, and 3 sends a click report that carries the caller's "data" list.
 * Each report turns the device info JSON into form parameters and posts them with HTTPClient to a
 * path under the host held in ServerURL. Startup and activation keep guard state in
 * AppSharePreference (a stored day string and a FirstOpen flag), so repeated start commands do not
 * resend them.
 */
package com.ixnevex.reslib.service.statistic;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.pelrelia.app.user.utils.DeviceInfo;
import com.loopj.android.http.RequestParams;
import com.ixnevex.assembly.httpc.HttpHelper;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.reslib.R;
import com.ixnevex.reslib.enums.NativeDataSaveKey;
import com.ixnevex.reslib.shared.AppSharePreference;
import com.ixnevex.reslib.util.HTTPClient;
import com.ixnevex.reslib.util.RequestParamsX;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种统计
 */
public class StatisticService extends Service {
    static final String TAG = "StatisticService";

    /**
     * 服务类型（1，启动次数/每日一次；2，激活次数； 3，点击量）
     */
    private static final String TYPE = "type";

    /**
     * 具体统计
     */
    private static final String DATA = "data";

    public StatisticService() {

    }

    /**
     * All instances share this field, which is filled once from the apihost string resource on the
     * first onCreate. Each report appends its path such as "api/statistics/startup" directly, so
     * the resource value must end where that path can follow.
     */
    static String ServerURL;

    @Override
    public void onCreate() {
        super.onCreate();

        if (ServerURL == null) {
            ServerURL = getResources().getString(R.string.apihost);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra gives 0, which falls to the default branch and sends
        // nothing.
        int type = intent != null ? intent.getIntExtra(TYPE, 0) : 0;
        switch (type) {
            // isTodayAppStarted stores today's day as a side effect when it returns false, so a
            // second type 1 command on the same day sends nothing.
            case 1:
                //判断当天是否已经统计过
                if (!isTodayAppStarted()) {
                    //启动次数
                    invokeStartAppStatistic(intent);
                }
                break;
            // No guard is needed here because the activation method checks its own FirstOpen flag.
            case 2:
                //激活次数
                invokeActiveAppStatistic(intent);
                break;
            // Type 3 relies on the intent carrying a parcelable list under "data"; that list's
            // toString becomes the "para" parameter.
            case 3:
                //点击量
                invokeClickAppStatistic(intent);
                break;
            default:
                break;
        }


        return super.onStartCommand(intent, START_REDELIVER_INTENT, 2);
    }

    /**
     * Posts the startup report. Device fields become form parameters, and the request text is
     * saved to startCount.txt before sending. The reply is saved to startCountSucc.txt, or the
     * failure to startCountFailed.txt. The intent argument is not read.
     */
    protected void invokeStartAppStatistic(Intent intent) {
        String url = ServerURL + "api/statistics/startup";
        HttpHelper httpHelper = new HTTPClient();
        RequestParams params = new RequestParamsX();
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(StatisticService.this);
        DeviceInfo.Device4SeverInfo device4SeverInfo = deviceInfo.getDeviceInfo4Server();
        try {
            // If the device info text is not valid JSON, the exception is printed and the post
            // still goes out with no device parameters. Only keys with a non-empty string value
            // are added, so an empty field is left out rather than sent blank.
            JSONObject jsonObject = new JSONObject(device4SeverInfo.toString());
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                String value = jsonObject.optString(key, "");
                if (!TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // url + params joins the URL with the parameters' string form, giving one line of text for
        // FileUtil.saveData with the CACHE location.
        FileUtil.saveData(url + params, FileUtil.CACHE, "startCount.txt");
        httpHelper.postData(url, params, new LoadNetworkBack<Object>() {

            @Override
            public void otherData(String data) {
                Log.d(TAG, "result" + data);
            }

            @Override
            public void Suceess(Object model) {
                Log.d(TAG, "result" + model);
                FileUtil.saveData(model.toString(), FileUtil.CACHE, "startCountSucc.txt");
            }

            @Override
            public void Failure(Object obj) {
                Log.d(TAG, "Failure" + obj);
                FileUtil.saveData(obj.toString(), FileUtil.CACHE, "startCountFailed.txt");
            }
        });
    }

    /**
     * Passed both as the first argument to AppSharePreference and as the map key for the
     * activation flag.
     */
    static String FirstOpen = "FirstOpen";

    /**
     * Sends the activation report on every type 2 command until one succeeds; after that,
     * FirstOpen is stored as true and later calls return at the start. Before posting, it calls
     * AnalysisUtils.firstOpenAppAnalysis(Context) through reflection. If that class or method
     * cannot be reached, the exception is printed and the report is still sent.
     */
    protected void invokeActiveAppStatistic(Intent intent) {
        Map<String, Object> sharedData = AppSharePreference.getSharedData(FirstOpen, StatisticService.this);
        //已经成功统计过激活的话就不再统计激活数
        boolean isFirstOpen = sharedData.containsKey(FirstOpen) ? (boolean) sharedData.get(FirstOpen) : false;
        if (isFirstOpen) {
            return;
        }

        try {
            Class<?> analysisUtilsClass = getClass().getClassLoader().loadClass("com.ixnevex.reslib.analysis.AnalysisUtils");
            Utility.invokeStaticMethod(analysisUtilsClass, "firstOpenAppAnalysis", new Object[]{this}, new Class[]{Context.class});
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Captured as final so the anonymous callback can save the flag with this service's
        // context.
        final Context context=this;
        String url = ServerURL + "api/statistics/activation";
        HttpHelper httpHelper = new HTTPClient();
        RequestParams params = new RequestParamsX();
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(StatisticService.this);
        DeviceInfo.Device4SeverInfo device4SeverInfo = deviceInfo.getDeviceInfo4Server();
        try {
            JSONObject jsonObject = new JSONObject(device4SeverInfo.toString());
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                String value = jsonObject.optString(key, "");
                if (!TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FileUtil.saveData(url + params, FileUtil.CACHE, "startActive.txt");
        httpHelper.postData(url, params, new LoadNetworkBack<Object>() {

            @Override
            public void otherData(String data) {
                Log.d(TAG, "result" + data);
            }

            @Override
            public void Suceess(Object model) {
                Log.d(TAG, "result" + model);
                FileUtil.saveData(model.toString(), FileUtil.CACHE, "startActiveSucc.txt");
                // Any reply whose text contains "true" counts as success, for example a body like
                // {"success":true}. Any other reply leaves the flag unset, so the next type 2
                // command sends again.
                if (String.valueOf("" + model).contains("true")) {
                    //true, 表示成功，只保存成功了的状态
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put(FirstOpen, true);
                    AppSharePreference.saveData(FirstOpen, map, context);
                }
            }

            @Override
            public void Failure(Object obj) {
                Log.d(TAG, "Failure" + obj);
                FileUtil.saveData(obj.toString(), FileUtil.CACHE, "startActiveFailed.txt");
            }
        });
    }

    /**
     * Posts one click report: "para" comes first, followed by the same non-empty device fields.
     * Unlike the other two reports, nothing is written to cache files.
     */
    protected void invokeClickAppStatistic(Intent intent) {
        String url = ServerURL + "api/statistics/hit";
        HttpHelper httpHelper = new HTTPClient();
        RequestParams params = new RequestParamsX();

        params.put("para", intent.getParcelableArrayListExtra(DATA).toString());
        DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(StatisticService.this);
        DeviceInfo.Device4SeverInfo device4SeverInfo = deviceInfo.getDeviceInfo4Server();
        try {
            JSONObject jsonObject = new JSONObject(device4SeverInfo.toString());
            for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
                String key = it.next();
                String value = jsonObject.optString(key, "");
                if (!TextUtils.isEmpty(value)) {
                    params.put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        httpHelper.postData(url, params, new LoadNetworkBack<Object>() {

            @Override
            public void otherData(String data) {
                Log.d(TAG, "result" + data);
            }

            @Override
            public void Suceess(Object model) {
                Log.d(TAG, "result" + model);
                if (String.valueOf("" + model).contains("true")) {
                    Log.d(TAG, "提交统计成功");
                }
            }

            @Override
            public void Failure(Object obj) {
                Log.d(TAG, "Failure" + obj);
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Returns true only when the stored day equals today's day in yyyy-MM-dd form in the default
     * time zone. Otherwise it stores today's day before returning false, so the day counts as
     * reported whatever the upload that follows does. A missing map, a missing key or an empty
     * stored value all count as not started.
     */
    protected boolean isTodayAppStarted() {
        Map<String, Object> sharedData = AppSharePreference.getSharedData(NativeDataSaveKey.StartApp, StatisticService.this);
        String beforeStartDay = "";
        if (sharedData != null && sharedData.containsKey(NativeDataSaveKey.StartApp)) {
            beforeStartDay = sharedData.get(NativeDataSaveKey.StartApp).toString();
        }
        final String format = "yyyy-MM-dd";
        final long currentTimeMillis = System.currentTimeMillis();
        String currentStartDay = new SimpleDateFormat(format).format(currentTimeMillis);
        if (!TextUtils.isEmpty(beforeStartDay) && beforeStartDay.equals(currentStartDay)) {
            //今天已经统计过一次
            return true;
        } else {
            //今天还没统计过,保存信息
            Map<String, Object> data = new HashMap<String, Object>();
            data.put(NativeDataSaveKey.StartApp, currentStartDay);
            AppSharePreference.saveData(NativeDataSaveKey.StartApp, data, StatisticService.this);
        }
        return false;
    }
}
