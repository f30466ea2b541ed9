package com.pelrelia.app.user.net;

import android.app.Application;

import androidx.annotation.StringDef;

import com.google.gson.Gson;
import com.pelrelia.app.user.R;
import com.pelrelia.app.user.utils.DeviceInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Process-wide holder of the user SDK: the application, the device snapshot sent with each login,
 * and the Retrofit clients of the user server and the spider server.
 */
public final class HqyUserSDK {

    public static final String DefaultPlatform = "appfactory";

    /** Captcha purposes, as the sign-in pages send them: SMS sign-in and binding a mobile. */
    public static final String CAPTCHA_SIGN_IN = "5";
    public static final String CAPTCHA_BIND_MOBILE = "6";

    /**
     * Lint flags any other string passed where MobileCaptchaType is required; source retention
     * means nothing of it exists at runtime.
     */
    @StringDef({CAPTCHA_SIGN_IN, CAPTCHA_BIND_MOBILE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MobileCaptchaType {
    }

    public static Application application;
    public static DeviceInfo deviceInfo;
    public static final Gson gson = new Gson();

    /**
     * Base URLs of the user server and the spider server; init reads both from R.string.apihost.
     */
    public static String ApiUrl;
    public static String SpiderUrl;

    private static UserApi userApi;
    private static String userApiUrl;
    private static SpiderApi spiderApi;
    private static String spiderApiUrl;

    private HqyUserSDK() {
    }

    /**
     * Must run before any controller is used.
     */
    public static void init(Application app) {
        application = app;
        deviceInfo = DeviceInfo.getDeviceInfo(app);
        // Retrofit rejects a base URL without a trailing "/", so apihost must end in one.
        ApiUrl = app.getString(R.string.apihost);
        // The spider server shares the user server's host unless SpiderUrl is set afterwards.
        SpiderUrl = ApiUrl;
    }

    /**
     * Built on first use and again whenever ApiUrl has been changed since.
     */
    public static synchronized UserApi getUserApi() {
        // ApiUrl is null before init, so this throws NullPointerException. After ApiUrl changes,
        // callers holding the old UserApi still reach the old host.
        if (userApi == null || !ApiUrl.equals(userApiUrl)) {
            userApi = retrofit(ApiUrl).create(UserApi.class);
            userApiUrl = ApiUrl;
        }
        return userApi;
    }

    public static synchronized SpiderApi getSpiderApi() {
        if (spiderApi == null || !SpiderUrl.equals(spiderApiUrl)) {
            spiderApi = retrofit(SpiderUrl).create(SpiderApi.class);
            spiderApiUrl = SpiderUrl;
        }
        return spiderApi;
    }

    /**
     * Every build creates a new OkHttpClient with 15 s connect and read timeouts.
     */
    private static Retrofit retrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // Retrofit asks converters in the order they were added, so JSONObject answers are handled
        // here before Gson can take them.
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(new JSONObjectConvertFactory())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
    }
}
