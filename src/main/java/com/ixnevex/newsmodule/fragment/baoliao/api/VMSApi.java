/*
 * Builds and caches a Retrofit service for multipart video uploads. The service points at the vms
 * address in the app's server config. Helpers turn files and strings into request parts, which are
 * handed to uploadVideo together with the target URL. getBlApi creates the service lazily under
 * the class lock, while init can be called directly to rebuild it with a fresh client. Every
 * request passes through an interceptor that re-creates form bodies from their encoded pairs
 * before sending.
 */
package com.ixnevex.newsmodule.fragment.baoliao.api;

import com.pelrelia.app.user.net.HqyUserSDK;
import com.ixnevex.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.ixnevex.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public class VMSApi {
    public static String SSP_ID = "1";

    /**
     * Shared service instance; it stays null until init runs and is replaced whole on each init
     * call.
     */
    static BLApi blApi;

    /**
     * Each call builds a new OkHttp client and Retrofit, so a changed vms address in the config
     * takes effect only after init runs again. Retrofit requires a base URL ending in "/", which
     * is why one is appended.
     */
    public static synchronized void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The value is given in milliseconds, so the timeout is 10 seconds.
        builder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        // Added as an application interceptor, so it sees each request once before it is sent.
        builder.addInterceptor(new AdApiInterceptor());
        builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(HqyUserSDK.application).vms + "/")
                .addConverterFactory(GsonConverterFactory.create())
                // the form's callbacks set views and toast: they run on the main thread, as on a device
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build()).build();
        if (blApi != null) {
            blApi = null;
        }
        blApi = retrofit.create(BLApi.class);
    }

    public interface BLApi {

        /**
         * The request path comes from the url argument on each call; params become named parts,
         * and files are the parts built by the helpers below.
         */
        @POST
        @Multipart
        Call<SubmitVideoReturnData> uploadVideo(@Url String url, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);
    }

    /**
     * The null check and the build share the class lock, so threads racing here build the service
     * only once.
     */
    public static BLApi getBlApi() {
        synchronized (VMSApi.class) {
            if (blApi == null)
                init();
        }
        return blApi;
    }

    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());

        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Parts follow the iteration order of files, and each listener is looked up by the same key,
     * so a media with no entry in listeners gets null.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(Map<LocalMediaWithState, File> files, Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> listeners) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        Set<Map.Entry<LocalMediaWithState, File>> entries = files.entrySet();

        for (Map.Entry<LocalMediaWithState, File> entry : files.entrySet()) {
            ProgressRequestBody.UploadCallbacks listener = listeners.get(entry.getKey());

            ProgressRequestBody requestBody = new ProgressRequestBody(entry.getValue(), MediaType.parse("video/*"), entry.getValue().getName(), listener);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", entry.getValue().getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Wraps a string as a text/plain body, for use as a value in the params map.
     */
    public static RequestBody convertToRequestBody(String s) {
        return RequestBody.create(MediaType.parse("text/plain"), s);
    }


    /**
     * Form bodies are rebuilt and sent with the same method; any other non-null body is sent as it
     * came.
     */
    static class AdApiInterceptor implements Interceptor {
        public Response intercept(Chain chain) throws IOException {
            Request.Builder requestBuilder = chain.request().newBuilder();

            RequestBody requestBody = chain.request().body();
            if (requestBody != null) {
                Buffer requestBuffer = new Buffer();
                requestBody.writeTo(requestBuffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                // Names and values are copied with addEncoded so they are not percent-encoded a
                // second time.
                if (requestBody instanceof FormBody) {
                    FormBody.Builder newFormBody = new FormBody.Builder();
                    FormBody oidFormBody = (FormBody) requestBody;
                    for (int i = 0; i < oidFormBody.size(); i++) {
                        newFormBody.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
                    }
                    requestBuilder.method(chain.request().method(), newFormBody.build());

                }
            } else {
                // With no body, the request keeps its method and a URL parsed back from its own
                // string form.
                URL url = new URL(chain.request().url().toString());

                requestBuilder.method(chain.request().method(), chain.request().body());

                requestBuilder.url(url);
            }

            return chain.proceed(requestBuilder.build());
        }
    }


}
