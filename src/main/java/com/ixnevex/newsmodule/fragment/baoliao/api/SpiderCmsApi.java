package com.ixnevex.newsmodule.fragment.baoliao.api;

import android.content.Context;
import android.text.TextUtils;

import com.ixnevex.newsmodule.fragment.baoliao.model.polotics.PoliticsSubmitImageReturnData;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * Retrofit client of the spider (self-media) service for the pictures of a politics question, on
 * the config's "spider" host; rebuilt when that host changes. Null while the config names no host.
 */
public class SpiderCmsApi {

    private static ISpiderCmsApi spiderCmsApi;
    private static String spiderCmsApiBase;

    /**
     * Returns null when the config has no spider host, so callers must check. Adding the slash
     * makes "h" and "h/" the same base, so that difference alone never rebuilds the client.
     */
    public static synchronized ISpiderCmsApi getSpiderCmsApi(Context context) {
        String base = AppFactoryGlobalConfig.getAppServerConfigInfo(context).spider;
        if (TextUtils.isEmpty(base)) {
            return null;
        }
        if (!base.endsWith("/")) {
            base += "/";
        }
        // Rebuilt on first use or when the host differs from the last one. The read timeout is 30
        // s against 10 s for connect.
        if (spiderCmsApi == null || !base.equals(spiderCmsApiBase)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
            spiderCmsApi = new Retrofit.Builder()
                    .baseUrl(base)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(ISpiderCmsApi.class);
            spiderCmsApiBase = base;
        }
        return spiderCmsApi;
    }

    /**
     * TenantID goes in the query string here, not in the form body as in CMSApi.
     */
    public interface ISpiderCmsApi {

        /** One or more pictures as "file" parts; the answer carries the ids given to them. */
        @Multipart
        @POST("api/politics/images")
        Call<PoliticsSubmitImageReturnData> uploadImages(@PartMap Map<String, RequestBody> params,
                                                         @Part List<MultipartBody.Part> files,
                                                         @Query("TenantID") String tenantId);
    }
}
