/*
 * Sends the app's HTTP calls through one shared OkHttp client and hands each result to a
 * JHRequestCallBack on the main thread. Each public request method first checks connectivity. It
 * then builds a GET query, a JSON POST or a multipart form and enqueues it asynchronously with a
 * GetBack that carries the caller's order code. GetBack posts finishBack followed by dataBack or
 * errorBack to the main looper, and skips both when the context is a finishing Activity. Callers
 * reach the object through getInstance, which creates it lazily once.
 */
package com.example.circleandburst.net;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.example.circleandburst.bean.burst.JHBurstSubmitResBean;
import com.example.circleandburst.utils.JHPreferencesUtils;
import com.example.circleandburst.utils.JHToastUtils;
import com.sina.weibo.sdk.net.HttpManager;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

//网络请求工具类
public class JHHttpManager {
    /**
     * Created by getInstance and shared by every caller, so all requests reuse one client and its
     * connection pool.
     */
    private static JHHttpManager instance = null;
    private OkHttpClient client;
    /**
     * Content type for doPost bodies, which carry the JSONObject's text encoded as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private JHHttpManager() {
        // Connect and read timeouts are 30 seconds each; a timeout reaches the caller through
        // GetBack.onFailure as an errorBack.
        client = new OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(30000, TimeUnit.MILLISECONDS)
                .build();
    }

    //获取单例
    public static JHHttpManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists. The
        // inner check stops two threads that both saw null from each building a client.
        if (instance == null) {
            synchronized (JHHttpManager.class) {
                if (instance == null) {
                    instance = new JHHttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 使用get方法请求网络
     *
     * @param context
     * @param url
     * @param method
     * @param params
     * @param callBack
     * @param order
     */
    public void doGet(Context context, String url, String method, Map<String, String> params,
                      JHRequestCallBack callBack, int order) {
        // When offline, the method only shows a toast and returns, so no callback method runs, not
        // even finishBack.
        if (!isNetworkAvailable(context)) {
            JHToastUtils.showToast(context, "当前网络不可用");
            return;
        }

        StringBuilder tempParams = new StringBuilder();
        // A null params map or a null value throws inside this try. It is then reported through
        // finishBack and errorBack instead of being thrown to the caller.
        try {
            int pos = 0;
            for (String key : params.keySet()) {
                // The separator goes before every pair but the first; pair order follows the map's
                // iteration order.
                if (pos > 0) {
                    tempParams.append("&");
                }
                //对参数进行urlencode
                tempParams.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                pos++;
            }
            // Example: url "B", method "api/x" and params {page=1, q="a b"} give
            // "B/api/x?page=1&q=a+b". An empty map leaves a trailing "?".
            String requestUrl = String.format("%s/%s?%s", url, method, tempParams.toString());
            // Only doGet adds the headers from addHeaders; the POST and upload methods send none
            // of them.
            Request request = addHeaders().url(requestUrl).build();
            Call call = client.newCall(request);
            call.enqueue(new GetBack(context, callBack, order, GetBack.HTTP_GET));
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike GetBack, this error path runs at once on the caller's thread, not posted to
            // the main looper.
            if (!isFinishing(context)) {
                callBack.finishBack();
                callBack.errorBack("网络请求异常", order);
            }
        }
    }

    /**
     * 使用POST方法请求网络
     *
     * @param context
     * @param url
     * @param method
     * @param json
     * @param callBack
     * @param order
     */
    public void doPost(Context context, String url, String method, JSONObject json, JHRequestCallBack callBack, int order) {
        if (!isNetworkAvailable(context)) {
            JHToastUtils.showToast(context, "当前网络不可用");
            return;
        }

        JHPostReqMessage message = new JHPostReqMessage();
        message.setChannel("android");
        message.setData(json.toString());
        // The path is url/method with no query string, and the JSON text is the whole body.
        String requestUrl = String.format("%s/%s", url, method);
        RequestBody body = RequestBody.create(JSON, json.toString());
        Request request = new Request.Builder().url(requestUrl).post(body).build();
        // Enqueueing holds the lock of the imported HttpManager class, the same monitor used by
        // the upload and submit methods.
        synchronized (HttpManager.class) {
            Call call = client.newCall(request);
            call.enqueue(new GetBack(context, callBack, order, GetBack.HTTP_POST));
        }
    }

    //上传图片
    public void upLoadImg(Context context, String path, JHRequestCallBack callBack, int order) {
        if (!isNetworkAvailable(context)) {
            JHToastUtils.showToast(context, "当前网络不可用");
            return;
        }

        File file = new File(path);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        // The form holds the file under field "file", with the full path as its filename, plus a
        // fixed TenantID of "default".
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", path, fileBody)
                .addFormDataPart("TenantID", "default")
                .build();
        Request request = new Request.Builder()
                .url(JHPreferencesUtils.getString(context, "upload_img") + "/api/revelation/uploadImg")
                .post(multipartBody)
                .build();
        synchronized (HttpManager.class) {
            Call call = client.newCall(request);
            call.enqueue(new GetBack(context, callBack, order, GetBack.HTTP_POST));
        }
    }

    //上传视频
    public void upLoadVideo(Context context, String path, JHRequestCallBack callBack, int order) {
        if (!isNetworkAvailable(context)) {
            JHToastUtils.showToast(context, "当前网络不可用");
            return;
        }

        File file = new File(path);
        // Unlike the image upload, the video is sent as a generic binary stream to the fixed
        // JHBaseUrl.upload_video endpoint, with an extra type=video field.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", path, fileBody)
                .addFormDataPart("type", "video")
                .addFormDataPart("TenantID", "default")
                .build();
        Request request = new Request.Builder()
                .url(JHBaseUrl.upload_video)
                .post(multipartBody)
                .build();
        synchronized (HttpManager.class) {
            Call call = client.newCall(request);
            call.enqueue(new GetBack(context, callBack, order, GetBack.HTTP_POST));
        }
    }

    //提交爆料
    public void submitBurst(Context context, JHBurstSubmitResBean resBean, JHRequestCallBack callBack, int order) {
        if (!isNetworkAvailable(context)) {
            JHToastUtils.showToast(context, "当前网络不可用");
            return;
        }

        // Each bean getter becomes one text form field; resourceList travels as a single string.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("TenantID", resBean.getTenantID())
                .addFormDataPart("title", resBean.getTitle())
                .addFormDataPart("catalogId", resBean.getCatalogId())
                .addFormDataPart("phone", resBean.getPhone())
                .addFormDataPart("address", resBean.getAddress())
                .addFormDataPart("realName", resBean.getRealName())
                .addFormDataPart("uid", resBean.getUid())
                .addFormDataPart("token", resBean.getToken())
                .addFormDataPart("nickName", resBean.getNickName())
                .addFormDataPart("userName", resBean.getUserName())
                .addFormDataPart("logo", resBean.getLogo())
                .addFormDataPart("resourceList", resBean.getResourceList())
                .build();
        Request request = new Request.Builder()
                .url(JHBaseUrl.burst_url + "/api/revelation/add")
                .post(multipartBody)
                .build();
        synchronized (HttpManager.class) {
            Call call = client.newCall(request);
            call.enqueue(new GetBack(context, callBack, order, GetBack.HTTP_POST));
        }
    }

    //添加请求头信息
    private Request.Builder addHeaders() {
        // Builds a fresh builder each time with fixed platform and app-version headers plus the
        // device model and OS release.
        Request.Builder mRequest = new Request.Builder();
        mRequest.addHeader("Connection", "keep-alive");
        mRequest.addHeader("platform", "2");
        mRequest.addHeader("phoneModel", Build.MODEL);
        mRequest.addHeader("systemVersion", Build.VERSION.RELEASE);
        mRequest.addHeader("appVersion", "3.2.0");
        return mRequest;
    }

    /**
     * 获取请求结果后回调
     */
    private class GetBack implements Callback {
        /**
         * Kept for the main-thread callbacks; if it is an Activity, its finishing state decides
         * whether anything is delivered.
         */
        private Context mContext;
        private JHRequestCallBack mCallBack;
        /**
         * Handed back unchanged in every callback, so one JHRequestCallBack shared by several
         * requests can tell their results apart.
         */
        private int mOrder = -1;
        private int mType = -1;
        public static final int HTTP_GET = 1;
        public static final int HTTP_POST = 2;

        GetBack(Context context, JHRequestCallBack callBack, int order, int type) {
            mContext = context;
            mCallBack = callBack;
            mOrder = order;
            mType = type;
        }

        @Override
        public void onFailure(Call call, final IOException e) {
            // OkHttp calls this on a background thread, so the callback is posted to the main
            // looper. Network errors and timeouts all end with the same fixed message, and the
            // exception detail is not passed on.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing(mContext)) {
                        mCallBack.finishBack();
                        mCallBack.errorBack("网络请求异常", mOrder);
                    }
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) {
            // The body is read on the background thread. A read failure leaves result null, which
            // becomes an empty string, so dataBack always gets non-null text.
            String result = null;
            try {
                result = response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (result == null) {
                result = "";
            }
            final String finalResult = result;
            // The HTTP status code is not checked, so 4xx and 5xx bodies are delivered through
            // dataBack like successes.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing(mContext)) {
                        // finishBack always comes before dataBack or errorBack, so callers can end
                        // a loading state before handling the result.
                        mCallBack.finishBack();
                        mCallBack.dataBack(finalResult, mOrder);
                    }
                }
            });
        }
    }

    /**
     * Only an Activity can count as finishing. A null context or a non-Activity context returns
     * false, so results are always delivered for those.
     */
    private boolean isFinishing(Context context) {
        if (context == null || !(context instanceof Activity))
            return false;
        Activity activity = (Activity) context;
        if (activity != null && activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * 检查网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context throws a NullPointerException here, before any toast is shown.
        ConnectivityManager mgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr == null) {
            return false;
        }
        // Returns true only when an active network exists and reports itself available; no active
        // network yields false.
        NetworkInfo[] info = {mgr.getActiveNetworkInfo()};
        return (info[0] != null && info[0].isAvailable());
    }
}
