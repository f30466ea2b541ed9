package com.ixnevex.reslib.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.assembly.util.StringSort;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.R;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The app's CMS endpoints: the request constants every signed request carries (tenant, app ids,
 * versions, language, sign secret), the server address, and the calls to the CMS API: the
 * callback style (LoadNetworkBack), the blocking "sys" style (run on a worker thread) and the
 * Retrofit API of getLanmeLorApi(), all over one OkHttp client that signs every request.
 *
 * <p>The values come from string resources (apihost, tenantid, http_api_version,
 * httprequest_encrypt_key, cms_app_id, app_id, is_bird_language, current_language, adapihost)
 * through initVariable; ServerURL and ADAPI are plain fields, so a test or a debug build may point
 * them elsewhere (e.g. at 127.0.0.1) before the first request.
 */
public class DataInvokeUtil {
    private static final String TAG = "DataInvokeUtil";

    /** Base address of the app-factory API, ending with "/". */
    public static String ServerURL = "http://127.0.0.1/";
    /** Base address of the ad (SSP) API, ending with "/". */
    public static String ADAPI = "http://127.0.0.1/";
    public static String TenantId = "";
    /** Secret appended to the sorted parameters before the MD5 of the "sign" parameter. */
    public static String Sign = "";
    public static String HTTPInterfaceVersion = "1";
    public static String APP_VERSION_CODE = "1";
    public static String Cms_App_Id = "";
    public static String VALUE_App_Id = "";
    public static boolean IsBirdLanguage = false;
    public static String API_LANGUAGE = "cn";
    /** Whether AFP ads are requested along with lists and details. */
    public static boolean OpenAfpAdv = false;
    /** The device's address as reported to web pages; empty while unknown. */
    public static String NetIPforWeb = "";

    private static LanmeLorApi lanmeLorApi;
    private static String lanmeLorApiBase;
    private static OkHttpClient okHttpClient;

    /**
     * Reads the request constants from the (possibly language-wrapped) context's resources. Called
     * at app start and again after the language changes.
     */
    public static synchronized void initVariable(Context context) {
        android.content.res.Resources res = context.getResources();
        ServerURL = withSlash(res.getString(R.string.apihost));
        ADAPI = withSlash(res.getString(R.string.adapihost));
        TenantId = res.getString(R.string.tenantid);
        Sign = res.getString(R.string.httprequest_encrypt_key);
        HTTPInterfaceVersion = res.getString(R.string.http_api_version);
        Cms_App_Id = res.getString(R.string.cms_app_id);
        VALUE_App_Id = res.getString(R.string.app_id);
        IsBirdLanguage = "1".equals(res.getString(R.string.is_bird_language));
        String language = res.getString(R.string.current_language);
        API_LANGUAGE = language.contains("_") ? language.substring(0, language.indexOf('_')) : language;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            APP_VERSION_CODE = String.valueOf(info.versionCode);
        } catch (Exception e) {
            Log.w(TAG, "no package info", e);
        }
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The common parameters of every signed request plus "sign": md5 of the key/value pairs of all
     * parameters sorted by key, followed by the Sign secret.
     */
    public static Map<String, String> signParams(Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                map.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        putIfAbsent(map, "tenantid", TenantId);
        putIfAbsent(map, "cms_app_id", Cms_App_Id);
        putIfAbsent(map, "app_id", VALUE_App_Id);
        putIfAbsent(map, "api_version", HTTPInterfaceVersion);
        putIfAbsent(map, "app_version", APP_VERSION_CODE);
        putIfAbsent(map, "client", "android");
        if (IsBirdLanguage) {
            putIfAbsent(map, "language", API_LANGUAGE);
        }
        map.remove("sign");
        map.put("sign", Md5Encryption.md5(StringSort.getMapSortKeyValue(StringSort.sortMap(map)) + Sign));
        return map;
    }

    private static void putIfAbsent(Map<String, String> map, String key, String value) {
        if (!map.containsKey(key)) {
            map.put(key, value);
        }
    }

    private static synchronized OkHttpClient okHttp() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new SignInterceptor())
                    .build();
        }
        return okHttpClient;
    }

    /**
     * The Retrofit API on ServerURL; rebuilt when ServerURL has changed since the last call.
     */
    public static synchronized LanmeLorApi getLanmeLorApi() {
        if (lanmeLorApi == null || !ServerURL.equals(lanmeLorApiBase)) {
            lanmeLorApiBase = ServerURL;
            lanmeLorApi = new Retrofit.Builder()
                    .baseUrl(ServerURL)
                    .client(okHttp())
                    .addConverterFactory(new JSONObjectConverterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(LanmeLorApi.class);
        }
        return lanmeLorApi;
    }

    // ---- callback style: the reply is parsed into the given model and handed over on the main thread ----

    /** Weather for a position; style is the top bar's weather style. */
    public static void getWeather(String latitude, String longitude, String style,
                                  LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = new HashMap<>();
        params.put("lat", latitude);
        params.put("lng", longitude);
        params.put("style", style);
        getNetData("api/weather", params, back, parsable);
    }

    /** A page of the "find" list of sub accounts. */
    public static void getSubFindPage(String platform, String formatCoding, int pageNo, String osystem,
                                      LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = new HashMap<>();
        params.put("platform", platform);
        params.put("format", formatCoding);
        params.put("page", String.valueOf(pageNo));
        params.put("os", osystem);
        getNetData("api/sub/find", params, back, parsable);
    }

    /** A page of a column's articles; relateId (may be null) narrows it to related items. */
    public static void getArticleListById(String catalogId, int page, int perPage, String relateId,
                                          LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("perPage", String.valueOf(perPage));
        if (relateId != null) {
            params.put("relate_id", relateId);
        }
        getNetData("api/content/list/" + catalogId, params, back, parsable);
    }

    /** The child columns of a column; isDefaultShow is 1 for the default-shown ones only. */
    public static void getNavigateChildren(String catalogId, int isDefaultShow,
                                           LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = new HashMap<>();
        params.put("default_show", String.valueOf(isDefaultShow));
        getNetData("api/catalog/" + catalogId, params, back, parsable);
    }

    /** A page of the articles matching a keyword. */
    public static void searchNews(String keyword, int page, int perPage,
                                  LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", String.valueOf(page));
        params.put("perPage", String.valueOf(perPage));
        getNetData("api/content/search", params, back, parsable);
    }

    /** The hot search words of a kind. */
    public static void hotSearch(String type, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        getNetData("api/content/hot-search", params, back, parsable);
    }

    /** A page of an item's comments; type is the kind of item, tag the caller's label. */
    public static void getCommentList(int type, String articleId, int page, String tag,
                                      LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        if (tag != null) {
            params.put("tag", tag);
        }
        getNetData("api/comment/" + articleId, params, back, parsable);
    }

    /** The tenant's app config, for a reload (e.g. after a language change). */
    public static void getServerAppConfig(Context context, LoadNetworkBack<BaseMessageReciver> back) {
        getNetData("api/configuration", new HashMap<String, String>(), back, new BaseMessageReciver());
    }

    /** An article's detail, in a column (tagId may be null). */
    public static void getArticleById(String articleId, String catalogId, String tagId, int page, int perPage,
                                      LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = new HashMap<>();
        params.put("catalog_id", catalogId == null ? "" : catalogId);
        if (tagId != null) {
            params.put("tag_id", tagId);
        }
        params.put("page", String.valueOf(page));
        params.put("perPage", String.valueOf(perPage));
        getNetData("api/content/show/" + articleId, params, back, parsable);
    }

    /** An article's detail with the signed-in user's state (liked, collected ...). */
    public static void getArticleByIdWithUid(String articleId, String catalogId, String tagId, int page, int perPage,
                                             LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getArticleById(articleId, catalogId, tagId, page, perPage, back, parsable);
    }

    /** A page of a column's articles as grouped by the CMS (isAdv "1" asks for ads in the list). */
    public static void getCMSArticleListById(String groupId, String catalogId, int page, String isAdv,
                                             LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = new HashMap<>();
        params.put("group_id", groupId == null ? "" : groupId);
        params.put("page", String.valueOf(page));
        params.put("is_adv", isAdv == null ? "" : isAdv);
        getNetData("api/content/list/" + catalogId, params, back, parsable);
    }

    /** A page of the articles related to an article. */
    public static void getRelateArticleListById(String articleId, int page, int perPage,
                                                LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("perPage", String.valueOf(perPage));
        getNetData("api/content/related/" + articleId, params, back, parsable);
    }

    /** A page of a topic (special) column. */
    public static void getTopicDetailById(String topicId, int page, int perPage,
                                          LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("perPage", String.valueOf(perPage));
        getNetData("api/content/special/" + topicId, params, back, parsable);
    }

    /**
     * Signed GET of ServerURL + path; the JSON reply is read into parsable, then back.Suceess (or
     * back.Failure with the error) runs on the main thread.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void getNetData(String path, Map<String, String> params, final LoadNetworkBack back,
                           final IJsonParsable parsable) {
        HttpUrl base = HttpUrl.parse(ServerURL + path);
        if (base == null) {
            return;
        }
        HttpUrl.Builder url = base.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        okHttp().newCall(new Request.Builder().url(url.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (back != null) back.Failure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Object result;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    parsable.readFromJson(new JSONObject(body.string()));
                    result = parsable;
                } catch (Exception e) {
                    result = e;
                }
                final Object done = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (back == null) return;
                        if (done == parsable) back.Suceess(parsable);
                        else back.Failure(done);
                    }
                });
            }
        });
    }

    // ---- blocking style: call from a worker thread; the reply text, or "" on failure ----

    /** Article detail with the user's state, for a column. */
    public static String sysGetArticleByIdWithUid(String articleId, String navigateId, String userId,
                                                  int page, int perPage) {
        Map<String, String> params = new HashMap<>();
        params.put("catalog_id", navigateId == null ? "" : navigateId);
        params.put("uid", userId == null ? "" : userId);
        params.put("page", String.valueOf(page));
        params.put("perPage", String.valueOf(perPage));
        return syncGet("api/content/show/" + articleId, params);
    }

    /** Records reads of an article. */
    public static String sysreadStatisticsCMS(String articleId, int reads) {
        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        params.put("reads", String.valueOf(reads));
        return syncPost("api/content/read", params);
    }

    /**
     * The user's like status of an article. Without a callback the request blocks and returns
     * the reply text ("" on failure); with one it runs in the background and the callback gets the
     * reply on the main thread (and null is returned).
     */
    public static String getArticleSupport(String articleId, String userId, int type,
                                           final RequestCallBack<String> callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("article_id", articleId);
        params.put("uid", userId == null ? "" : userId);
        params.put("type", String.valueOf(type));
        if (callBack == null) {
            return syncGet("api/content/support", params);
        }
        HttpUrl.Builder url = HttpUrl.parse(ServerURL + "api/content/support").newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        okHttp().newCall(new Request.Builder().url(url.build()).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException(e), e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                final int code = response.code();
                final String text;
                try (ResponseBody body = response.body()) {
                    text = body == null ? "" : body.string();
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code >= 200 && code < 300) {
                            callBack.onSuccess(new ResponseInfo<>(text));
                        } else {
                            callBack.onFailure(new HttpException(code, text), text);
                        }
                    }
                });
            }
        });
        return null;
    }

    static String syncGet(String path, Map<String, String> params) {
        HttpUrl base = HttpUrl.parse(ServerURL + path);
        if (base == null) {
            return "";
        }
        HttpUrl.Builder url = base.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        return execute(new Request.Builder().url(url.build()).get().build());
    }

    static String syncPost(String path, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        return execute(new Request.Builder().url(ServerURL + path).post(body.build()).build());
    }

    private static String execute(Request request) {
        try (okhttp3.Response response = okHttp().newCall(request).execute()) {
            ResponseBody body = response.body();
            return response.isSuccessful() && body != null ? body.string() : "";
        } catch (IOException e) {
            Log.w(TAG, "request failed: " + request.url(), e);
            return "";
        }
    }

    /**
     * Adds the common parameters and "sign" to every OkHttp request: to the query of a GET, to the
     * form of a form POST.
     */
    static class SignInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            RequestBody body = request.body();
            if (body == null || body instanceof FormBody) {
                Map<String, String> params = new HashMap<>();
                HttpUrl url = request.url();
                for (String name : url.queryParameterNames()) {
                    params.put(name, url.queryParameter(name));
                }
                if (body != null) {
                    FormBody form = (FormBody) body;
                    for (int i = 0; i < form.size(); i++) {
                        params.put(form.name(i), form.value(i));
                    }
                }
                Map<String, String> signed = signParams(params);
                if (body == null) {
                    HttpUrl.Builder newUrl = url.newBuilder();
                    for (Map.Entry<String, String> e : signed.entrySet()) {
                        newUrl.setQueryParameter(e.getKey(), e.getValue());
                    }
                    request = request.newBuilder().url(newUrl.build()).build();
                } else {
                    FormBody.Builder newBody = new FormBody.Builder();
                    for (Map.Entry<String, String> e : signed.entrySet()) {
                        if (url.queryParameter(e.getKey()) == null) {
                            newBody.add(e.getKey(), e.getValue());
                        }
                    }
                    request = request.newBuilder().method(request.method(), newBody.build()).build();
                }
            }
            return chain.proceed(request);
        }
    }

    /** Reads every reply body as an org.json JSONObject; writes JSONObject bodies as JSON text. */
    static class JSONObjectConverterFactory extends Converter.Factory {
        private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return new Converter<ResponseBody, JSONObject>() {
                @Override
                public JSONObject convert(ResponseBody value) throws IOException {
                    try {
                        return new JSONObject(value.string());
                    } catch (org.json.JSONException e) {
                        throw new IOException("reply is not a JSON object", e);
                    } finally {
                        value.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) {
                    return RequestBody.create(JSON_TYPE, String.valueOf(value));
                }
            };
        }
    }

    /**
     * The CMS API. Every reply is the usual envelope {state, data, error} as a JSONObject.
     */
    public interface LanmeLorApi {
        /** The tenant's app config (frame, colours, navigate, hosts ...). */
        @GET("api/configuration")
        Observable<Response<JSONObject>> getConfiguration();

        /** Second-level navigation of a column: data is the list of children. */
        @GET("api/navigate/{id}")
        Observable<JSONObject> getSecondNav(@Path("id") String catId);

        /** Reports a config that came back for another tenant. */
        @FormUrlEncoded
        @POST("api/configuration/report")
        Observable<JSONObject> report(@Field("content") String content, @Field("tenant") String tenant,
                                      @Field("url") String url);

        /** The activity behind an interaction trigger (data.meta: act_name, act_url). */
        @GET("api/interact/ambush/{id}")
        Observable<JSONObject> getAmbushDetail(@Path("id") String ambushId);

        @GET("api/privacy-policy")
        Observable<JSONObject> getPrivacyPolicy();

        @GET("api/content/list/{id}")
        Observable<JSONObject> getContentList(@Path("id") String catalogId, @Query("page") int page,
                                              @Query("perPage") int perPage, @Query("platform") String platform);

        @GET("api/content/search")
        Observable<JSONObject> searchNews(@Query("query") String keyword, @Query("page") int page,
                                          @Query("perPage") int perPage);

        @GET("api/app/search")
        Observable<JSONObject> searchApp(@Query("query") String keyword, @Query("page") int page,
                                         @Query("perPage") int perPage);

        @GET("api/collection")
        Observable<JSONObject> getCollectionList(@Query("uid") String uid, @Query("page") int page,
                                                 @Query("perPage") int perPage);

        @GET("api/collection/status")
        Observable<JSONObject> isCollection(@Query("uid") String uid, @Query("source") int source,
                                            @Query("source_id") String sourceId);

        @FormUrlEncoded
        @POST("api/collection")
        Observable<JSONObject> toCollection(@Field("uid") String uid, @Field("logo") String logo,
                                            @Field("source") int source, @Field("source_id") String sourceId,
                                            @Field("summary") String summary, @Field("title") String title,
                                            @Field("type") int type, @Field("url") String url);

        /** method is the form's "_method" override ("DELETE"). */
        @FormUrlEncoded
        @POST("api/collection/{id}")
        Observable<JSONObject> deleteCollection(@Path("id") int id, @Field("uid") String uid,
                                                @Field("_method") String method);

        @GET("api/message/note")
        Observable<JSONObject> getMsgNoteList(@Query("messageUserId") String messageUserId,
                                              @Query("page") int page, @Query("perPage") int perPage);

        @GET("api/pay/assets")
        Observable<JSONObject> getPayAssets(@Query("uid") String uid);

        @GET("api/pay/vip-goods")
        Observable<JSONObject> getVipGoods(@Query("cps_id") String cpsId);

        @GET("api/pay/article")
        Observable<JSONObject> getPayArticleContent(@Query("spu_id") String spuId, @Query("class_type") String classType,
                                                    @Query("cps_id") String cpsId, @Query("token") String token);

        @GET("api/pay/gold")
        Observable<JSONObject> getMyGold(@Query("uid") String uid);

        @GET("api/pay/given-people")
        Observable<JSONObject> getGivenMoneyPeople(@Query("page") int page, @Query("cps_id") String cpsId);

        @GET("api/red-packet")
        Observable<JSONObject> redPacketList(@Query("uid") String uid, @Query("status") int status,
                                             @Query("page") int page, @Query("perPage") int perPage);

        @FormUrlEncoded
        @POST("api/red-packet/receive")
        Observable<JSONObject> receiveRedEnvelope(@FieldMap Map<String, String> params);

        @GET("api/red-packet/withdraw")
        Observable<JSONObject> withdrawList(@Query("uid") String uid, @Query("page") int page,
                                            @Query("perPage") int perPage);

        @GET("api/revelation/mine")
        Observable<JSONObject> getMyTipOff(@Query("uid") String uid, @Query("status") String status,
                                           @Query("page") int page, @Query("perPage") int perPage);

        @GET("api/revelation/{id}")
        Observable<JSONObject> getTipOffDetail(@Path("id") String id);

        @GET("api/revelation/about")
        Observable<JSONObject> getTipOffAbout(@Query("catalog_id") int catalogId, @Query("id") int id,
                                              @Query("page") int page, @Query("perPage") int perPage);

        @GET("api/politics")
        Observable<JSONObject> getPoliticsList(@Query("author_id") String authorId,
                                               @Query("operation_status") String operationStatus,
                                               @Query("page") int page, @Query("perPage") int perPage,
                                               @Query("order_field") String orderField);

        @GET("api/politics/mine")
        Observable<JSONObject> getMyPoliticsList(@Query("uid") String uid,
                                                 @Query("operation_status") String operationStatus,
                                                 @Query("page") int page, @Query("perPage") int perPage,
                                                 @Query("order_field") String orderField);

        @GET("api/politics/{id}")
        Observable<JSONObject> getPoliticsDetail(@Path("id") long id, @Query("type") int type,
                                                 @Query("uid") String uid, @Query("author_id") String authorId);

        @FormUrlEncoded
        @POST("api/politics")
        Observable<JSONObject> addPolitics(@FieldMap Map<String, String> params);

        @GET("api/politics/reply")
        Observable<JSONObject> getPoliticReplyList(@Query("id") String id, @Query("interaction_id") String interactionId,
                                                   @Query("uid") String uid);

        @FormUrlEncoded
        @POST("api/politics/reply")
        Observable<JSONObject> politicsAddReply(@Field("interaction_id") String interactionId,
                                                @Field("rela_id") String relaId, @Field("content") String content,
                                                @Field("nickname") String nickName, @Field("avatar") String avatar,
                                                @Field("parent_id") String parentId);

        @GET("api/politics/author")
        Observable<JSONObject> getPoliticsAuthorList(@QueryMap Map<String, String> params);

        @GET("api/politics/media-type")
        Observable<JSONObject> politicsMediaNumberTypeGroup(@QueryMap Map<String, String> params);

        @GET("api/spider/attention")
        Observable<JSONObject> getLanmeLorAttentionList(@Query("account_id") String accountId, @Query("page") int page,
                                                        @Query("perPage") int perPage, @Query("token") String token);

        @GET("api/spider/author-menu")
        Observable<JSONObject> getAuthorMenu(@Query("author_id") String authorId);

        @GET("api/spider/author-menu/content")
        Observable<JSONObject> getAuthorMenuContent(@Query("author_id") String authorId, @Query("menu_id") String menuId,
                                                    @Query("page") int page);

        @GET("api/spider/author")
        Observable<JSONObject> getSelfMediaNumberInfo(@Query("author_id") String authorId, @Query("token") String token);

        @GET("api/spider/author/articles")
        Observable<JSONObject> getSelfMediaNumberArticle(@Query("author_id") String authorId, @Query("type") int type,
                                                         @Query("page") int page, @Query("perPage") int perPage);

        @GET("api/report/type")
        Observable<JSONObject> getReportTypeList(@Query("type") String type);

        @FormUrlEncoded
        @POST("api/report")
        Observable<JSONObject> submitReport(@Field("article_id") String articleId, @Field("report_type") String reportType,
                                            @Field("reason") String reason, @Field("image_urls") String imageUrls,
                                            @Field("image_names") String imageNames);

        @GET("api/contacts/department")
        Observable<JSONObject> getDepartment(@Query("department_id") String departmentId, @Query("mobile") String mobile);

        @GET("api/contacts/department/users")
        Observable<JSONObject> getDepartmentUser(@Query("department_id") String departmentId, @Query("mobile") String mobile,
                                                 @Query("page") int page, @Query("perPage") int perPage);

        @GET("api/contacts/search")
        Observable<JSONObject> searchZCUser(@Query("name") String name, @Query("mobile") String mobile,
                                            @Query("page") int page, @Query("perPage") int perPage);

        @GET("api/contacts/by-phone")
        Observable<JSONObject> zcUserbyphone(@Query("mobile") String mobile);
    }
}
