package com.pelrelia.android.analytics;

import android.content.Context;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传使用日志: posts the cached page usage records to USING_LOG_URL as {"data":[...]}; on
 * failure they go back to the cache.
 */
final class UploadActivityLog extends Thread {
    private final Context appContext;

    UploadActivityLog(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Checked again on the worker, since the network may drop after the caller's check; returning
     * here reads nothing, so the cache stays.
     */
    @Override
    public void run() {
        if (!CommonUtil.isNetworkAvailable(appContext)) {
            return;
        }
        File cacheDir = CommonUtil.getCachePath(appContext, HqyConstants.CACHE_DIR);
        String dataPath = new File(cacheDir, HqyConstants.CACHE_ACTIVITY).getAbsolutePath();
        // This removes the cache file; from here the records live only in data until they are sent
        // or saved back.
        JSONArray data = CommonUtil.getJsonData(dataPath, HqyConstants.CACHE_ACTIVITY);
        if (data.length() == 0) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("data", data);
        } catch (Exception e) {
            HqyLog.e(HqyConstants.LOG_TAG, e);
        }
        HqyMessage message = NetworkUtil.doPost(HqyConstants.BASE_URL + HqyConstants.USING_LOG_URL, body.toString());
        // Records made during the post sit in a new file, and saving back appends after them, so
        // their order can change.
        if (!message.isSuccess()) {
            HqyLog.e(HqyConstants.LOG_TAG, UploadActivityLog.class, " Message=" + message.getMsg());
            CommonUtil.saveInfoToFile(HqyConstants.CACHE_ACTIVITY, data, appContext);
        }
    }
}
