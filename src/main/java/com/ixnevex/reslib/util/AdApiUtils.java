/*
 * Builds and caches a Retrofit client for the ad API and helps read its replies. getAdApi calls
 * init lazily. init makes an OkHttp client with AdApiInterceptor, uses DataInvokeUtil.ADAPI as the
 * base URL and creates the AdApi proxy. Both methods are synchronized on the class, so they never
 * run at the same time. Replies arrive as JSONObject, and SimpleAdCallBack turns them into a typed
 * result with fastjson.
 */
package com.ixnevex.reslib.util;

import android.util.Log;

import com.pelrelia.admode.IAdResults;
import com.pelrelia.app.user.net.JSONObjectConvertFactory;


import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;


import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 其它模块的接口工具类 可以参考DataInvokeUtil
 */
public class AdApiUtils {

    /**
     * Replaced each time init runs; a caller that kept an older reference keeps using the old
     * client.
     */
    static AdApi adApi;

    public static String SSP_ID = "1";

    /**
     * 同步
     */
    synchronized static public void init() {

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The unit is milliseconds, so 10000 here allows 10 seconds before a read times out;
        // the connect timeout below is the same.
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new AdApiInterceptor());
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        // The AdApi methods return Call<JSONObject>, so the converter set here must produce
        // org.json JSONObject bodies. The RxJava2 adapter is registered as well.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(DataInvokeUtil.ADAPI)
                .addConverterFactory(new JSONObjectConvertFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build()).build();
        if (adApi != null) {
            adApi = null;
        }
        adApi = retrofit.create(AdApi.class);
    }

    synchronized static public AdApi getAdApi() {
        if (adApi == null) {
            init();
        }
        return adApi;
    }

    /**
     * Logs any request body before the request proceeds. Requests without a body are rebuilt with
     * the same method and URL, form bodies are rebuilt from the same pairs, and other body types
     * pass through unchanged.
     */
    static class AdApiInterceptor implements Interceptor {

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request.Builder request = chain.request().newBuilder();
            RequestBody requestBody = chain.request().body();
            if (requestBody != null) {
                // The body is copied into a separate buffer only for logging. It is decoded with
                // the charset from its content type, or with UTF-8 when the type gives none.
                Buffer buffer2 = new Buffer();
                requestBody.writeTo(buffer2);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                Log.w("zxd", buffer2.readString(charset));
            }

            if (requestBody == null) {
                URL url = new URL(chain.request().url().toString());
                request.method(chain.request().method(), chain.request().body());
                request.url(url);

                Log.w("FUCK", url.toString());
            } else if (requestBody instanceof FormBody) {
                FormBody.Builder newFormBody = new FormBody.Builder();
                FormBody oidFormBody = (FormBody) requestBody;
                for (int i = 0; i < oidFormBody.size(); i++) {
                    // addEncoded keeps each name and value exactly as already encoded, so nothing
                    // is encoded a second time.
                    newFormBody.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
                }
                request.method(chain.request().method(), newFormBody.build());
            }

            okhttp3.Response response = chain.proceed(request.build());
            return response;
        }
    }

    /**
     * The values go in without quotes, so the result is valid JSON only for numeric text. For
     * example, parseSSPParam("12", "1") gives {"ext":{"adslot_id":12,"ssp_id":1}}.
     */
    public static String parseSSPParam(String adSlot, String SSPId) {
        return "{\"ext\":{\"adslot_id\":" + adSlot + ",\"ssp_id\":" + SSPId + "}}";
    }

    /**
     * The body is turned into text with "" + body, so a null body becomes the text "null".
     * fastjson then maps that text onto clazz, and any exception goes back to the caller.
     */
    public static <T> T parseResponse(Response<JSONObject> obj, Class<T> clazz) throws Exception {
        try {
            return com.alibaba.fastjson.JSONObject.parseObject("" + obj.body(), clazz);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Subclasses implement onResponse(T) for the parsed result, and they also implement
     * Callback.onFailure, which receives any parse exception raised here.
     */
    public abstract static class SimpleAdCallBack<T extends IAdResults> implements Callback<JSONObject> {

        Class<T> typeClass;

        public SimpleAdCallBack(Class<T> typeClass) {
            this.typeClass = typeClass;
        }

        @Override
        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {

            try {
                T t = AdApiUtils.parseResponse(response, typeClass);
                onResponse(t);
            } catch (Exception e) {
                onFailure(call, e);
            }
        }

        protected abstract void onResponse(T responseAdModel);
    }

    public interface AdApi {

        @Headers("Content-type:application/json;charset=UTF-8")
        @GET("fetch_creative?fetchtype=1&model=1")
        public Call<JSONObject> getImgAdData(@Query("bidrequest") String msg);
    }
}
