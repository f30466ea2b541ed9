/*
 * Process-wide holder for the live SDK's configuration and its single Retrofit API. init copies
 * the API base URL, group id and image upload URL from the app's string resources into static
 * fields. getHqyLiveApi then lazily builds the OkHttp client and Retrofit service from those
 * fields on first use. init must run before the first getHqyLiveApi call, because the base URL is
 * read only at that point and a null ApiUrl makes the Retrofit build fail.
 */
package com.pelrelia.live.sdk.net;

import android.content.Context;

import com.pelrelia.live.sdk.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class HqyLiveSDK {
    static public String ApiUrl = null;
    static public String ImgUploadUrl = null;
    /**
     * These timeouts are applied in milliseconds, so the default of 10000 gives 10 seconds.
     */
    static public long ReadTimeOut = 10000;
    static public long ConnectTimeOut = 10000;
    static public String GroupId = null;
    /**
     * Built once and then cached, so later changes to ApiUrl or to the timeouts do not reach it.
     */
    HqyLiveApi hqyLiveApi;
    static public Context appContext = null;
    static public final String TAG = HqyLiveSDK.class.getSimpleName();
    final static HqyLiveSDK HQY_LIVE_SDK = new HqyLiveSDK();

    static public HqyLiveSDK getInstance() {
        return HQY_LIVE_SDK;
    }

    static public void init(Context context) {
        appContext = context;
        ApiUrl = appContext.getResources().getString(R.string.hqylive_sdkapi);
        GroupId = appContext.getResources().getString(R.string.hqylive_groupid);
        ImgUploadUrl = appContext.getResources().getString(R.string.hqylive_imguploadurl);
    }

    private HqyLiveSDK() {
    }

    public HqyLiveApi getHqyLiveApi() {
        // Locks on the class so that concurrent first calls create only one client and one
        // service.
        synchronized (HqyLiveSDK.class) {
            if (hqyLiveApi == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(new HqyLiveSDKInterceptor());
                builder.readTimeout(ReadTimeOut, TimeUnit.MILLISECONDS);
                builder.connectTimeout(ConnectTimeOut, TimeUnit.MILLISECONDS);
                OkHttpClient okHttpClient = builder.build();

                hqyLiveApi = new Retrofit.Builder().baseUrl(ApiUrl)
                        .addConverterFactory(new JSONObjectConvertFactory())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(okHttpClient).build().
                                create(HqyLiveApi.class);
            }
        }
        return hqyLiveApi;
    }
}
