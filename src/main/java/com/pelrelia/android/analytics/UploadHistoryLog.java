/*
 * A thread that, when run, resends cached records one category at a time, always in the order
 * tags, clientData, errorInfo, eventInfo, thirdInfo. For each category, postData reads a JSON
 * array from the file named by the key under the HqyCache cache directory and wraps it as {"data":
 * [...]}. It then posts that to BASE_URL plus the category's endpoint. When the post fails or the
 * network has dropped in the meantime, the array is handed back to saveInfoToFile.
 */
package com.pelrelia.android.analytics;

import android.content.Context;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传缓存中日志
 */
final class UploadHistoryLog extends Thread {
    private final Context appContext;

    /**
     * The application context is kept because the thread may outlive the caller.
     */
    UploadHistoryLog(Context context) {
        appContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        // 上送标签数据
        postData("tags", "/tag");
        // 上送用户数据
        postData("clientData", "/clientData");
        // 上送错误信息
        postData("errorInfo", "/errorLog");
        // 自定义事件日志
        postData("eventInfo", "/eventLog");
        // 第三方使用
        postData("thirdInfo", "/thirdUsingLog");
    }

    private void postData(String key, String endPoint) {
        // Without a network the category is skipped and its file is not read.
        if (CommonUtil.isNetworkAvailable(appContext)) {
            File cacheFile = CommonUtil.getCachePath(appContext, "HqyCache");
            String dataPath = new File(cacheFile, key).getAbsolutePath();

            JSONObject jsonObject = new JSONObject();
            JSONArray jsonData = CommonUtil.getJsonData(dataPath, key);

            // An empty array sends no request.
            if (jsonData.length() != 0) {
                try {
                    jsonObject.put("data", jsonData);
                } catch (Exception e) {
                    HqyLog.e("HQYAgent", e);
                }

                // The network is checked again; if it was lost while the file was read, the data
                // is saved back rather than posted.
                if (CommonUtil.isNetworkAvailable(appContext)) {
                    HqyMessage hqyMessage = NetworkUtil.doPost(
                            HqyConstants.BASE_URL + endPoint, jsonObject.toString());
                    // Only a failed post saves the data again; a success leaves nothing to save.
                    if (!hqyMessage.isSuccess()) {
                        String message = hqyMessage.getMsg();
                        HqyLog.e("HQYAgent", UploadHistoryLog.class,
                                " Message=" + message);

                        CommonUtil.saveInfoToFile(key, jsonData, appContext);
                    }
                } else {
                    CommonUtil.saveInfoToFile(key, jsonData, appContext);
                }
            }
        }
    }
}
