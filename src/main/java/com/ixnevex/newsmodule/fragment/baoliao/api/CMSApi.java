package com.ixnevex.newsmodule.fragment.baoliao.api;

import com.pelrelia.app.user.net.HqyUserSDK;
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Holds a single Retrofit client for the CMS tip-off service (catalogs, image upload, posting a
 * tip-off), whose base URL comes from the app server config with a trailing slash appended.
 */
public class CMSApi {

    /**
     * Built on the first getBlApi call. Each init call replaces it.
     */
    static BLApi blApi;

    /**
     * Each call builds a new client and replaces blApi. The base URL is read only here, so a later
     * config change applies only after init runs again. Connect and read timeouts are both 10 s.
     */
    public static synchronized void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(10, TimeUnit.SECONDS);

        // Retrofit rejects a base URL without a trailing slash, so "/" is always appended to
        // cms_api. The relative "api/..." paths below resolve against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(HqyUserSDK.application).cms_api + "/")
                .addConverterFactory(GsonConverterFactory.create())
                // the form's callbacks set views and toast: they run on the main thread, as on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .client(builder.build()).build();
        blApi = retrofit.create(BLApi.class);
    }

    public interface BLApi {

        /**
         * Form-encoded POST that carries only the tenant.
         */
        @FormUrlEncoded
        @POST("api/revelation/getRevelationCatalogList")
        Call<CatalogListBeen> getRevelationCatalogList(@Field("TenantID") String tenantId);

        /**
         * Each map entry becomes a text part next to the file parts, which are built by
         * filesToMultipartBodyParts.
         */
        @POST("api/revelation/uploadImg")
        @Multipart
        Call<SubmitImageReturnData> uploadImg(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

        @FormUrlEncoded
        @POST("api/revelation/addRevelation")
        Call<SubmitRevelationReturnData> addRevelation(@Field("TenantID") String tenantId, @Field("CatalogID") String catalogId,
                                                       @Field("Content") String content, @Field("IsAnonymous") String isAnonymous,
                                                       @Field("NickName") String nickname, @Field("RealName") String realName,
                                                       @Field("Resources") String resources, @Field("Source") String source,
                                                       @Field("Status") String status, @Field("Mobile") String mobile,
                                                       @Field("Avatar") String avatar, @Field("Title") String title,
                                                       @Field("Platform") String platform, @Field("Email") String email,
                                                       @Field("IsPublic") String isPublic, @Field("Phone") String phone,
                                                       @Field("IsTop") String isTop, @Field("Remark") String remark,
                                                       @Field("UserID") String userId, @Field("Address") String address,
                                                       @Field("Latitude") String latitude, @Field("Longitude") String longitude);
    }

    /**
     * The lock keeps two first callers from building two clients.
     */
    public static BLApi getBlApi() {
        synchronized (CMSApi.class) {
            if (blApi == null)
                init();
        }
        return blApi;
    }

    /**
     * One "file" part per entry, each reporting progress through the listener registered for that
     * media (null when none is).
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(Map<LocalMediaWithState, File> files, Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> listeners) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (Map.Entry<LocalMediaWithState, File> entry : files.entrySet()) {
            // A media with no registered listener gets null, and its part reports no progress.
            ProgressRequestBody requestBody = new ProgressRequestBody(entry.getValue(), MediaType.parse("image/*"), entry.getValue().getName(), listeners.get(entry.getKey()));
            parts.add(MultipartBody.Part.createFormData("file", entry.getValue().getName(), requestBody));
        }
        return parts;
    }

    /**
     * A text/plain part for the params map of uploadImg.
     */
    public static RequestBody convertToRequestBody(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }
}
