/*
 * Posts collected event payloads as JSON to a collector endpoint through OkHttp. The target URL is
 * static and can be repointed at another host with resetBaseUrlHost. init must run before any post
 * because it creates the shared client that postAppCollectData uses. Results arrive asynchronously
 * on the supplied INetCallback, which receives the payload through setData before the request is
 * sent.
 */
package com.renvimex.datacollect.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvimex.datacollect.datamodel.EventParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class DataCollectNetInvoker {
    private static final String BASE_HOST = "203.0.113.10:8089";
    private static String BASE_URL = "http://" + BASE_HOST + "/collector";
    private static String currentHost = BASE_HOST;
    private static String TAG = "DataCollectNetInvoker";
    private static OkHttpClient okHttpClient;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Empty host is ignored; each reset swaps the host currently in BASE_URL.
     */
    public static void resetBaseUrlHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        BASE_URL = BASE_URL.replace(currentHost, host);
        currentHost = host;
    }


    public static void init() {
        okHttpClient = new OkHttpClient.Builder().build();
    }

    public static void postAppCollectData(EventParams eventParams, final INetCallback<EventParams> callback) {
        if (callback != null) {
            // Attached before sending so the callback can tell which payload succeeded or failed.
            callback.setData(eventParams);
        }
        String bodyStr = new Gson().toJson(eventParams);
        RequestBody requestBody = RequestBody.create(JSON, bodyStr);
        Request request = new Request.Builder().url(BASE_URL).post(requestBody).build();
        // enqueue runs the request on OkHttp's dispatcher threads, so the callback methods are not
        // called on the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                if (callback != null) {
                    if (response.code() == 200) {
                        // Only a 200 status counts as success, and the response is passed on open,
                        // so the callback must close it.
                        callback.onResponse(call, response);
                    } else {
                        response.close();
                        // Any other status is closed here and reported as a failure with a null
                        // IOException, so callbacks must accept a null exception.
                        callback.onFailure(call, null);
                    }
                } else {
                    response.close();
                }
            }
        });
    }
}
