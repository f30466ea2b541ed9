package com.pelrelia.android.analytics;

import android.content.Context;
import android.webkit.WebView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the analytics library. Page usage logs, custom events, errors, tags and
 * third-party logs are written to the HqyCache files first and posted to BASE_URL (set by
 * reSetBaseUrl) when the send policy is POST_NOW and a network is available.
 */
public final class HqyAgent {

    public enum LogLevel {
        Verbose,
        Debug,
        Info,
        Warn,
        Error
    }

    /**
     * POST_NOW uploads each record as it is made; POST_ONSTART only caches, and the cache is sent
     * when a new session starts.
     */
    public enum SendPolicy {
        POST_NOW,
        POST_ONSTART
    }

    /**
     * How a map given to customEvent is posted: as one JSON object, or as an array holding it.
     */
    public enum PostUseParamType {
        Object,
        Array
    }

    public static final double DEFAULT_LATITUDE = 0.0;
    public static final double DEFAULT_LONGITUDE = 0.0;

    /**
     * One manager for the process, shared by every page callback.
     */
    private static final UsingLogManager usingLogManager = new UsingLogManager();

    private HqyAgent() {
    }

    /**
     * Uploads read BASE_URL when they build the request, so uploads started after this call use
     * the new value.
     */
    public static void reSetBaseUrl(String baseUrl) {
        HqyConstants.BASE_URL = baseUrl;
    }

    /**
     * Must use the same key as CommonUtil's KEY_USER_IDENTIFIER, or getUserIdentifier will not
     * find the value.
     */
    public static void bindUserIdentifier(Context context, String userId) {
        SharedPrefUtil.getInstance(context).setValue("userIdentifier", userId);
    }

    public static void onActivityResume(Context context, String pageName, String name) {
        usingLogManager.onResume(context, pageName, name);
    }

    public static void onActivityPause(Context context, String pageName, String name) {
        usingLogManager.onPause(context, pageName, name);
    }

    public static void onFragmentResume(Context context, String pageName, String name) {
        usingLogManager.onFragmentResume(context, pageName, name);
    }

    public static void onFragmentPause(Context context, String pageName, String name) {
        usingLogManager.onFragmentPause(context, pageName, name);
    }

    public static void postWebPage(Context context, String url) {
        usingLogManager.onWebPage(url, context);
    }

    /**
     * Counts as one occurrence with no label.
     */
    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, 1);
    }

    public static void onEvent(Context context, String eventId, int durationInSeconds) {
        try {
            JSONObject json = eventJson(context, eventId);
            json.put("duration", durationInSeconds);
            save(context, HqyConstants.CACHE_EVENT, json);
        } catch (JSONException e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
        }
    }

    public static void onEvent(Context context, String eventId, String label, int value) {
        try {
            JSONObject json = eventJson(context, eventId);
            // putOpt leaves label out when it is null.
            json.putOpt("label", label);
            json.put("acc", value);
            save(context, HqyConstants.CACHE_EVENT, json);
        } catch (JSONException e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
        }
    }

    /**
     * A null attributes map is sent as {}.
     */
    public static void onEvent(Context context, String eventId, String label, Map<String, Object> attributes) {
        try {
            JSONObject json = eventJson(context, eventId);
            json.putOpt("label", label);
            json.put("acc", 1);
            json.put("attributes", toJson(attributes));
            save(context, HqyConstants.CACHE_EVENT, json);
        } catch (JSONException e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
        }
    }

    /**
     * code is stored as the eventId.
     */
    public static void onGenericEvent(Context context, String code, String data) {
        try {
            JSONObject json = eventJson(context, code);
            json.putOpt("data", data);
            save(context, HqyConstants.CACHE_EVENT, json);
        } catch (JSONException e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
        }
    }

    /**
     * Posts a header and a content map as one event; an empty eventId leaves the id empty.
     */
    public static void customEvent(Context context, Map<String, Object> header, Map<String, Object> content,
                                   String eventId, PostUseParamType headerType, PostUseParamType contentType) {
        try {
            JSONObject json = eventJson(context, eventId);
            // Array sends [{...}], Object sends {...}; a null map becomes {}.
            json.put("header", wrap(toJson(header), headerType));
            json.put("content", wrap(toJson(content), contentType));
            save(context, HqyConstants.CACHE_EVENT, json);
        } catch (JSONException e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
        }
    }

    /**
     * The tenant's own usage record (tenant, act_obj, user_id), sent with the third-party usage
     * logs.
     */
    public static void onHaiHeEvent(Context context, Map<String, String> params) {
        try {
            // The params keys are put first, so the fields below overwrite any params of the same
            // name.
            JSONObject json = new JSONObject(params);
            json.put("time", System.currentTimeMillis());
            json.put("sessionId", CommonUtil.getSessionId(context));
            json.put("appKey", AppInfo.getAppKey(context));
            json.put("deviceId", DeviceInfo.getInstance(context).getDeviceId());
            json.put("libVersion", HqyConstants.LIB_VERSION);
            // Goes to CACHE_THIRD, not to the event cache.
            save(context, HqyConstants.CACHE_THIRD, json);
        } catch (JSONException e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
        }
    }

    public static void onError(Context context, String name, String error) {
        try {
            DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
            JSONObject json = new JSONObject();
            json.putOpt("name", name);
            json.putOpt("stacktrace", error);
            json.put("time", deviceInfo.getDeviceTime());
            json.putOpt("version", AppInfo.getAppVersion(context));
            json.put("deviceName", deviceInfo.getDeviceName());
            json.putOpt("appKey", AppInfo.getAppKey(context));
            json.put("osVersion", deviceInfo.getOsVersion());
            json.put("deviceId", deviceInfo.getDeviceId());
            json.put("userIdentifier", CommonUtil.getUserIdentifier(context));
            json.put("errorType", 2);
            json.put("libVersion", HqyConstants.LIB_VERSION);
            save(context, HqyConstants.CACHE_ERROR, json);
        } catch (JSONException e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
        }
    }

    public static void postTags(Context context, String tags) {
        try {
            JSONObject json = new JSONObject();
            json.putOpt("tags", tags);
            json.put("time", System.currentTimeMillis());
            json.putOpt("appKey", AppInfo.getAppKey(context));
            json.put("deviceId", DeviceInfo.getInstance(context).getDeviceId());
            json.put("userIdentifier", CommonUtil.getUserIdentifier(context));
            json.put("libVersion", HqyConstants.LIB_VERSION);
            save(context, HqyConstants.CACHE_TAGS, json);
        } catch (JSONException e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
        }
    }

    /**
     * Sets window[configKey] in the page to this client's analytics config.
     */
    public static void injectConfigToJs(final WebView webView, String configKey) {
        final Context context = webView.getContext();
        JSONObject config = new JSONObject();
        try {
            config.putOpt("appKey", AppInfo.getAppKey(context));
            config.putOpt("version", AppInfo.getAppVersion(context));
            config.put("sessionId", CommonUtil.getSessionId(context));
            config.put("deviceId", DeviceInfo.getInstance(context).getDeviceId());
            config.put("userIdentifier", CommonUtil.getUserIdentifier(context));
            config.put("libVersion", HqyConstants.LIB_VERSION);
        } catch (JSONException e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
        }
        // quote turns configKey into a JS string literal, e.g. a"b becomes "a\"b". If building
        // config failed, the fields put so far are still injected.
        final String script = "window[" + JSONObject.quote(configKey) + "]=" + config + ";";
        // post runs evaluateJavascript on the view's UI thread, so this method may be called from
        // any thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * Fields shared by every event; a null eventId is stored as "", so the key is always present.
     */
    private static JSONObject eventJson(Context context, String eventId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("eventId", eventId == null ? "" : eventId);
        json.put("time", System.currentTimeMillis());
        json.put("sessionId", CommonUtil.getSessionId(context));
        json.putOpt("appKey", AppInfo.getAppKey(context));
        json.putOpt("version", AppInfo.getAppVersion(context));
        json.put("deviceId", DeviceInfo.getInstance(context).getDeviceId());
        json.put("userIdentifier", CommonUtil.getUserIdentifier(context));
        json.put("salt", CommonUtil.getSALT(context));
        json.put("libVersion", HqyConstants.LIB_VERSION);
        return json;
    }

    private static JSONObject toJson(Map<String, ?> map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }

    private static Object wrap(JSONObject json, PostUseParamType type) {
        return type == PostUseParamType.Array ? new JSONArray().put(json) : json;
    }

    /**
     * Cached first, so the record survives a skipped or failed upload; each POST_NOW save starts
     * its own upload thread.
     */
    private static void save(Context context, String cacheKey, JSONObject json) {
        CommonUtil.saveInfoToFile(cacheKey, json, context);
        if (CommonUtil.getReportPolicyMode(context) == SendPolicy.POST_NOW && CommonUtil.isNetworkAvailable(context)) {
            new UploadHistoryLog(context).start();
        }
    }
}
