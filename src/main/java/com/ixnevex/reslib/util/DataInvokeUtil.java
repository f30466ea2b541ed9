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
import com.ixnevex.reslib.R;

import io.reactivex.Observable;

import java.io.File;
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
import okhttp3.MultipartBody;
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

    /** The request parameters given as name, value, name, value, ...; a null value is sent empty. */
    private static Map<String, String> paramsOf(String... namesAndValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1]);
        }
        return params;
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
        getNetData("api/weather", paramsOf("lat", latitude, "lng", longitude, "style", style), back, parsable);
    }

    /** A page of the "find" list of sub accounts for the user signed in with token. */
    public static void getSubFindPage(String userId, String token, int pageNo, String osystem,
                                      LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/sub/find", paramsOf(
                "uid", userId,
                "token", token,
                "page", String.valueOf(pageNo),
                "os", osystem), back, parsable);
    }

    /** A page of a column's articles; relateId (may be null) narrows it to related items. */
    public static void getArticleListById(String catalogId, int page, int perPage, String relateId,
                                          LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = paramsOf("page", String.valueOf(page), "perPage", String.valueOf(perPage));
        if (relateId != null) {
            params.put("relate_id", relateId);
        }
        getNetData("api/content/list/" + catalogId, params, back, parsable);
    }

    /** The child columns of a column; isDefaultShow is 1 for the default-shown ones only. */
    public static void getNavigateChildren(String catalogId, int isDefaultShow,
                                           LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/catalog/" + catalogId, paramsOf("default_show", String.valueOf(isDefaultShow)), back, parsable);
    }

    /** A page of the articles matching a keyword. */
    public static void searchNews(String keyword, int page, int perPage,
                                  LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/content/search", paramsOf(
                "keyword", keyword,
                "page", String.valueOf(page),
                "perPage", String.valueOf(perPage)), back, parsable);
    }

    /** The hot search words of a kind. */
    public static void hotSearch(String type, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/content/hot-search", paramsOf("type", type), back, parsable);
    }

    /** A page of an item's comments as the user (may be null) sees them; type is the kind of item. */
    public static void getCommentList(int type, String articleId, int page, String userId,
                                      LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = paramsOf("type", String.valueOf(type), "page", String.valueOf(page));
        if (userId != null) {
            params.put("uid", userId);
        }
        getNetData("api/comment/" + articleId, params, back, parsable);
    }

    /** The tenant's app config, for a reload (e.g. after a language change). */
    public static void getServerAppConfig(Context context, LoadNetworkBack<? extends IJsonParsable> back,
                                          IJsonParsable parsable) {
        getNetData("api/configuration", new HashMap<String, String>(), back, parsable);
    }

    /** An article's detail for a user (empty: a guest), in a column (may be null). */
    public static void getArticleById(String articleId, String userId, String catalogId, int page, int perPage,
                                      LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = paramsOf("catalog_id", catalogId, "uid", userId);
        params.put("page", String.valueOf(page));
        params.put("perPage", String.valueOf(perPage));
        getNetData("api/content/show/" + articleId, params, back, parsable);
    }

    /** An article's detail with the signed-in user's state (liked, collected ...). */
    public static void getArticleByIdWithUid(String articleId, String catalogId, String userId, int page, int perPage,
                                             LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getArticleById(articleId, userId, catalogId, page, perPage, back, parsable);
    }

    /** A page of a column's articles as grouped by the CMS (isAdv "1" asks for ads in the list). */
    public static void getCMSArticleListById(String groupId, String catalogId, int page, String isAdv,
                                             LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/content/list/" + catalogId, paramsOf(
                "group_id", groupId,
                "page", String.valueOf(page),
                "is_adv", isAdv), back, parsable);
    }

    /** A page of the articles related to an article. */
    public static void getRelateArticleListById(String articleId, int page, int perPage,
                                                LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/content/related/" + articleId, paramsOf(
                "page", String.valueOf(page),
                "perPage", String.valueOf(perPage)), back, parsable);
    }

    /** A page of a topic (special) column. */
    public static void getTopicDetailById(String topicId, int page, int perPage,
                                          LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/content/special/" + topicId, paramsOf(
                "page", String.valueOf(page),
                "perPage", String.valueOf(perPage)), back, parsable);
    }

    // ---- sign-in, sign-up and account ----

    /** Signs in with account and password; version is the app config's version. */
    public static void signIn(String account, String password, String tenantId, String version, String openId,
                              String type, Object deviceInfo, LoadNetworkBack<? extends IJsonParsable> back,
                              IJsonParsable parsable) {
        Map<String, String> params = paramsOf(
                "account", account,
                "password", password,
                "tenantid", tenantId == null ? TenantId : tenantId,
                "version", version);
        if (openId != null) params.put("openid", openId);
        if (type != null) params.put("type", type);
        params.put("device_info", String.valueOf(deviceInfo));
        postNetData("api/login", params, back, parsable);
    }

    /** Signs in with a mobile number and the SMS code sent to it. */
    public static void loginBySmsVerificationCode(Object deviceInfo, String mobile, String code, String tenantId,
                                                  LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/login-sms", paramsOf(
                "mobile", mobile,
                "code", code,
                "tenantid", tenantId == null ? TenantId : tenantId,
                "device_info", String.valueOf(deviceInfo)), back, parsable);
    }

    /** The signed-in user's info again (after a change elsewhere). */
    public static void refreshLoginInfo(String userId, String tenantId, String userType,
                                        LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/member/refresh", paramsOf(
                "uid", userId,
                "tenantid", tenantId == null ? TenantId : tenantId,
                "usertype", userType), back, parsable);
    }

    /** Registers a mobile number (userId) with a password, the SMS code and a nick name. */
    public static void signUp(String mobile, String password1, String password2, String code, String name,
                              Object deviceInfo, String token, LoadNetworkBack<? extends IJsonParsable> back,
                              IJsonParsable parsable) {
        postNetData("api/register", paramsOf(
                "mobile", mobile,
                "password", password1,
                "password2", password2,
                "code", code,
                "nickname", name,
                "token", token,
                "device_info", String.valueOf(deviceInfo)), back, parsable);
    }

    /** Signs up (or in) through a third-party account. */
    public static void SharePop(String type, String userName, String unionId, String uid,
                                LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/social-login", paramsOf(
                "platform", type,
                "nickname", userName,
                "unionid", unionId,
                "openid", uid), back, parsable);
    }

    /**
     * Signs in through a third-party account with its union id, where the config asks for a bound
     * phone (BaseLoginActivity hands on the social user's avatar, platform, openid, nickname and
     * union id in this order).
     */
    public static void outwardLoginBind(String avatar, String platform, String openId, String nickName, String unionId,
                                        LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/social-login", paramsOf(
                "avatar", avatar,
                "platform", platform,
                "openid", openId,
                "nickname", nickName,
                "unionid", unionId), back, parsable);
    }

    /** Binds a mobile number, checked by the SMS code (verify), to the third-party account openid of platform. */
    public static void outwardBindMobile(String mobile, String openId, String platform, String verify, String type,
                                         LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/user/outward/bind-mobile", paramsOf(
                "mobile", mobile,
                "openid", openId,
                "platform", platform,
                "verify", verify,
                "type", type), back, parsable);
    }

    /** The third-party accounts bound to a user (SocialAccountBindingActivity passes token first). */
    public static void getOutwardList(String token, String userId,
                                      LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/user/outward", paramsOf("uid", userId, "token", token), back, parsable);
    }

    /** Unbinds the bound third-party account with that openid. */
    public static void deleteOutward(String token, String userId, String openId,
                                     LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/user/outward/delete", paramsOf("uid", userId, "token", token, "openid", openId), back, parsable);
    }

    /**
     * Binds a third-party account: the social user's openid, nickname, avatar and sex on platform
     * ("appfactory_" + the social platform).
     */
    public static void bindOutward(String token, String userId, String openId, String nickName, String platform,
                                   String avatar, String mobile, String code, String password, String unionId,
                                   String sex, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/user/outward/bind", paramsOf(
                "uid", userId,
                "token", token,
                "openid", openId,
                "nickname", nickName,
                "platform", platform,
                "avatar", avatar,
                "mobile", mobile,
                "code", code,
                "password", password,
                "unionid", unionId,
                "sex", sex), back, parsable);
    }

    /** Sets the nick name and password of a user (TelNumberBindSettingActivity passes them, then token and user id). */
    public static void userInfo(String nickName, String password, String token, String userId,
                                LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/member/nickname", paramsOf(
                "uid", userId,
                "nickname", nickName,
                "password", password,
                "token", token), back, parsable);
    }

    /** Sets a new password with the SMS code sent to the mobile number. */
    public static void findpsw(String mobile, String password, String code, String tenantId, Object deviceInfo,
                               LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/password", paramsOf(
                "mobile", mobile,
                "password", password,
                "code", code,
                "tenantid", tenantId == null ? TenantId : tenantId,
                "device_info", String.valueOf(deviceInfo)), back, parsable);
    }

    /** Changes the signed-in user's password: the old one, the new one and its confirmation; method is "put". */
    public static void restpsw(String userId, String method, String oldPassword, String token, String password,
                               String passwordConfirmation, Object deviceInfo,
                               LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/password", paramsOf(
                "uid", userId,
                "_method", method,
                "old_password", oldPassword,
                "token", token,
                "password", password,
                "password_confirmation", passwordConfirmation,
                "device_info", String.valueOf(deviceInfo)), back, parsable);
    }

    public static void modifynickname(String userId, String tenantId, String nickName, String userType,
                                      Object deviceInfo, LoadNetworkBack<? extends IJsonParsable> back,
                                      IJsonParsable parsable) {
        postNetData("api/member/nickname", paramsOf(
                "uid", userId,
                "tenantid", tenantId == null ? TenantId : tenantId,
                "nickname", nickName,
                "usertype", userType,
                "device_info", String.valueOf(deviceInfo)), back, parsable);
    }

    /** Moves the account from the old to the new mobile number (code sent to the new one). */
    public static void modifyphone(String userId, String oldMobile, String newMobile, String code, String token,
                                   Object deviceInfo, LoadNetworkBack<? extends IJsonParsable> back,
                                   IJsonParsable parsable) {
        postNetData("api/member/mobile", paramsOf(
                "uid", userId,
                "old_mobile", oldMobile,
                "mobile", newMobile,
                "code", code,
                "token", token,
                "device_info", String.valueOf(deviceInfo)), back, parsable);
    }

    /** Uploads a new avatar image file (multipart "avatar"); callBack gets the reply text. */
    public static void uploadUserHead(String userId, String token, String avatarPath, String userName,
                                      Object deviceInfo, RequestCallBack<String> callBack) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Map<String, String> params = paramsOf(
                "uid", userId,
                "token", token,
                "username", userName,
                "device_info", String.valueOf(deviceInfo));
        for (Map.Entry<String, String> e : signParams(params).entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        File file = new File(avatarPath);
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        enqueueText(new Request.Builder().url(ServerURL + "api/avatar").post(body.build()).build(), callBack);
    }

    /** Sends an SMS code to a mobile number; type is what it is for (the screens pass "2", "5", "6"). */
    public static void getMobileCaptcha(String mobile, String type,
                                        LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/mobile-verify", paramsOf("mobile", mobile, "type", type), back, parsable);
    }

    /** Checks an SMS code sent to a mobile number. */
    public static void checkMobileCaptcha(String mobile, String code, String nickName,
                                          LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/mobile-verify/check", paramsOf(
                "mobile", mobile,
                "code", code,
                "nickname", nickName), back, parsable);
    }

    /** A new picture captcha for this device. */
    public static void getPictureCaptcha(Object deviceInfo, LoadNetworkBack<? extends IJsonParsable> back,
                                         IJsonParsable parsable) {
        getNetData("api/captcha/picture", paramsOf("device_info", String.valueOf(deviceInfo)), back, parsable);
    }

    /** Checks the text typed for this device's picture captcha. */
    public static void checkPictureCaptcha(String verify, Object deviceInfo,
                                           LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/captcha/picture/check", paramsOf(
                "verify", verify,
                "device_info", String.valueOf(deviceInfo)), back, parsable);
    }

    /** Enters an invitation code for the signed-in user (InvitationCodeActivity passes the token first). */
    public static void invitationCode(String token, String userId, String invitationCode,
                                      LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/user/invitation-code", paramsOf(
                "uid", userId,
                "token", token,
                "invitation_code", invitationCode), back, parsable);
    }

    // ---- integral (points) ----

    /** Completes integral task taskId (1 is the daily sign). */
    public static void integral(int taskId, String token, String userId,
                                LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/integral", paramsOf(
                "task_id", String.valueOf(taskId),
                "token", token,
                "uid", userId), back, parsable);
    }

    /** Whether the user has signed on a date (yyyy-MM-dd); data is the status. */
    public static void integralSignStatus(String date, String userId,
                                          LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/integral/sign-status", paramsOf("date", date, "uid", userId), back, parsable);
    }

    /** The integral tasks and how far the user is with each. */
    public static void integraltask(String token, String userId,
                                    LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/integral/task", paramsOf("token", token, "uid", userId), back, parsable);
    }

    /** Adds the integral of an action (read, share, comment ...); Addintegral hands on token, then user id. */
    public static void addintegral(int action, String token, String userId,
                                   LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/integral/add", paramsOf(
                "action", String.valueOf(action),
                "uid", userId,
                "token", token), back, parsable);
    }

    // ---- comments ----

    /**
     * Submits a comment on item id by the signed-in user (its avatar and nick name go along);
     * parentId names the comment replied to ("0"/null for none).
     */
    public static void submitComment(int type, String avatar, String nickName, String id, String parentId,
                                     String content, int isSecret, String address, String areaInfo, String street,
                                     Object deviceInfo, LoadNetworkBack<? extends IJsonParsable> back,
                                     IJsonParsable parsable) {
        Map<String, String> params = paramsOf(
                "type", String.valueOf(type),
                "avatar", avatar,
                "nickname", nickName,
                "parent_id", parentId,
                "content", content,
                "is_secret", String.valueOf(isSecret));
        if (address != null) params.put("address", address);
        if (areaInfo != null) params.put("area", areaInfo);
        params.put("street", street == null ? "" : street);
        params.put("device_info", String.valueOf(deviceInfo));
        postNetData("api/comment/" + id, params, back, parsable);
    }

    /** Submits a comment with a media file (multipart "file", may be null). */
    public static void submitMediaComment(String avatar, String nickName, String articleId, String userId,
                                          String content, File file, int isSecret, String address, String areaInfo,
                                          String street, Object deviceInfo,
                                          final org.xutils.common.Callback.CommonCallback<String> callBack) {
        Map<String, String> params = paramsOf(
                "avatar", avatar,
                "nickname", nickName,
                "uid", userId,
                "content", content,
                "is_secret", String.valueOf(isSecret),
                "address", address,
                "area", areaInfo,
                "street", street,
                "device_info", String.valueOf(deviceInfo));
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : signParams(params).entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        if (file != null) {
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        final Handler main = new Handler(Looper.getMainLooper());
        okHttp().newCall(new Request.Builder().url(ServerURL + "api/comment/media/" + articleId).post(body.build()).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onError(e, false);
                                callBack.onFinished();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        final int code = response.code();
                        final String text;
                        try (ResponseBody b = response.body()) {
                            text = b == null ? "" : b.string();
                        }
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (code >= 200 && code < 300) callBack.onSuccess(text);
                                else callBack.onError(new IOException("HTTP " + code), false);
                                callBack.onFinished();
                            }
                        });
                    }
                });
    }

    /**
     * Replies to a comment of an item, with the arguments in the order ReplyCommentInvoker passes
     * them on from CommentPopupWindow: the comment type, the replier's avatar, the comment replied
     * to, the text, the replier's nickname, the item, the replied-to author (avatar, nickname, uid),
     * the replier's id and whether the reply is anonymous.
     */
    public static void submitReplayComment(int type, String avatar, String commentId, String content, String nickname,
                                           String articleId, String replyAvatar, String replyNickname,
                                           String replyUid, String userId, String anonymous, String mapXY, String areas,
                                           String street, Object deviceInfo,
                                           LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = paramsOf(
                "commentid", commentId,
                "id", articleId,
                "type", String.valueOf(type),
                "uid", userId,
                "avatar", avatar,
                "nickname", nickname,
                "content", content,
                "reply_avatar", replyAvatar,
                "reply_nickname", replyNickname,
                "reply_uid", replyUid,
                "anonymous", anonymous);
        if (mapXY != null) params.put("mapxy", mapXY);
        if (areas != null) params.put("area", areas);
        params.put("street", street == null ? "" : street);
        params.put("device_info", String.valueOf(deviceInfo));
        postNetData("api/comment/reply", params, back, parsable);
    }

    /** A page of the replies to a comment; type is the kind of item commented on. */
    public static void getReplyCommentList(int type, String commentId, String page,
                                           LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/comment/reply-list/" + commentId, paramsOf(
                "type", String.valueOf(type),
                "page", page), back, parsable);
    }

    /** Upvotes a comment of an item. */
    public static void upvote_comment(String articleId, String commentId, String userId,
                                      LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/comment/upvote", paramsOf(
                "commentid", commentId,
                "id", articleId,
                "uid", userId), back, parsable);
    }

    /** A page of a user's own comments. */
    public static void user_comment(String userId, int page,
                                    LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/comment/user/" + userId, paramsOf("page", String.valueOf(page)), back, parsable);
    }

    /** Sets a comment's anonymous flag (0 shows the name again). */
    public static void cancleAnonymous(long commentId, int anonymous,
                                       LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/comment/anonymous", paramsOf(
                "comment_id", String.valueOf(commentId),
                "is_secret", String.valueOf(anonymous)), back, parsable);
    }

    /** A page of the users who commented on an item. */
    public static void getCommentUserList(String articleId, int page, int perPage,
                                          LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/comment/" + articleId + "/users", paramsOf(
                "page", String.valueOf(page),
                "perPage", String.valueOf(perPage)), back, parsable);
    }

    /** A page of a community post's comments (token and uid may be null). */
    public static void getCommunityCommentList(String id, String page, String token, String userId,
                                               LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = paramsOf("page", page);
        if (token != null) params.put("token", token);
        if (userId != null) params.put("uid", userId);
        getNetData("api/community/comment/" + id, params, back, parsable);
    }

    /** A page of the replies to a community comment. */
    public static void getCommunityReplyCommentList(String commentId, String page, String token, String userId,
                                                    LoadNetworkBack<? extends IJsonParsable> back,
                                                    IJsonParsable parsable) {
        Map<String, String> params = paramsOf("page", page);
        if (token != null) params.put("token", token);
        if (userId != null) params.put("uid", userId);
        getNetData("api/community/comment/" + commentId + "/reply", params, back, parsable);
    }

    /**
     * Comments on a community post with the spider access token; a reply names the comment replied
     * to and its author (both null for a new comment).
     */
    public static void publishCommunityComment(String id, String token, String content, String commentId,
                                               String replyUid, LoadNetworkBack<? extends IJsonParsable> back,
                                               IJsonParsable parsable) {
        postNetData("api/community/comment/" + id, paramsOf(
                "token", token,
                "content", content,
                "comment_id", commentId,
                "reply_uid", replyUid), back, parsable);
    }

    /** Publishes a post to a plate of a community. */
    public static void communityPublish(String plateId, String communityId, String content, String userId,
                                        String token, String bussType, LoadNetworkBack<? extends IJsonParsable> back,
                                        IJsonParsable parsable) {
        postNetData("api/community/publish", paramsOf(
                "plate_id", plateId,
                "community_id", communityId,
                "content", content,
                "uid", userId,
                "token", token,
                "buss_type", bussType), back, parsable);
    }

    // ---- likes, reads, shares ----

    /** Likes an item (type 5 is a tip-off). */
    public static void articlepointslike(long articleId, String userId, int type,
                                         LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/content/support", paramsOf(
                "article_id", String.valueOf(articleId),
                "uid", userId,
                "type", String.valueOf(type)), back, parsable);
    }

    /** Takes a like back. */
    public static void cancelArticlepointslike(long articleId, String userId, int type,
                                               LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/content/support", paramsOf(
                "article_id", String.valueOf(articleId),
                "uid", userId,
                "type", String.valueOf(type),
                "_method", "DELETE"), back, parsable);
    }

    /** Records a read of an item in a column (dataType -1: an article). */
    public static void readStatisticsCMS(String articleId, int catalogId, int dataType,
                                         LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/content/read", paramsOf(
                "article_id", articleId,
                "catalog_id", String.valueOf(catalogId),
                "type", String.valueOf(dataType)), back, parsable);
    }

    /** Reports user behaviour (a JSON text). */
    public static void pushBehavior(String behavior, LoadNetworkBack<? extends IJsonParsable> back,
                                    IJsonParsable parsable) {
        postNetData("api/analytics/behavior", paramsOf("behavior", behavior), back, parsable);
    }

    /** Records the share of an item to a platform. */
    public static void shareStatistics(String articleId, String from, String platform, String userId,
                                       String userName, LoadNetworkBack<? extends IJsonParsable> back,
                                       IJsonParsable parsable) {
        postNetData("api/share", paramsOf(
                "article_id", articleId,
                "from", from,
                "platform", platform,
                "uid", userId == null ? "0" : userId,
                "username", userName), back, parsable);
    }

    /** Calls an AFP show or click tracking address (a full URL, sent as is). */
    public static void invokeAfpStatics(String url) {
        HttpUrl target = url == null ? null : HttpUrl.parse(url);
        if (target == null) {
            return;
        }
        OkHttpClient.Builder plain = okHttp().newBuilder();
        plain.interceptors().clear();
        plain.build().newCall(new Request.Builder().url(target).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "afp statics failed: " + url, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                response.close();
            }
        });
    }

    // ---- attention (follow), interest tags, spider (self-media) ----

    /** Follows a self-media account (blocking; reply read into cls). */
    public static <T> T attention(String token, String attentionUserId, Class<T> cls) {
        return parse(syncPost("api/spider/attention", paramsOf("token", token, "author_id", attentionUserId)), cls);
    }

    /** Stops following a self-media account (blocking). */
    public static <T> T unAttention(String token, String attentionUserId, Class<T> cls) {
        return parse(syncPost("api/spider/attention/cancel", paramsOf(
                "token", token,
                "author_id", attentionUserId)), cls);
    }

    /** Likes a self-media dynamic (blocking). */
    public static <T> T like(String token, String dynamicId, Class<T> cls) {
        return parse(syncPost("api/spider/like", paramsOf("token", token, "dynamic_id", dynamicId)), cls);
    }

    /** Takes back a like of a self-media dynamic (blocking). */
    public static <T> T unLike(String token, String dynamicId, Class<T> cls) {
        return parse(syncPost("api/spider/like/cancel", paramsOf("token", token, "dynamic_id", dynamicId)), cls);
    }

    /** A self-media dynamic's detail (blocking). */
    public static <T> T getLanmeLorDetail(String id, String token, Class<T> cls) {
        return parse(syncGet("api/spider/dynamic/" + id, paramsOf("token", token)), cls);
    }

    /** The account types of the public numbers (blocking); hisUserId may be another user. */
    public static <T> T getPublicNumberType(String token, String hisUserId, Class<T> cls) {
        return parse(syncGet("api/spider/author/type", paramsOf("token", token, "uid", hisUserId)), cls);
    }

    /** A page of the public numbers of a type (blocking). */
    public static <T> T getPublicNumberTypeByTagId(String token, String page, String perPage, String tagId, Class<T> cls) {
        return parse(syncGet("api/spider/author/list", paramsOf(
                "token", token,
                "page", page,
                "perPage", perPage,
                "tag_id", tagId)), cls);
    }

    /** A page of the public numbers matching a name (blocking). */
    public static <T> T searchPublicNumberType(String token, String page, String perPage, String name, Class<T> cls) {
        return parse(syncGet("api/spider/author/search", paramsOf(
                "token", token,
                "page", page,
                "perPage", perPage,
                "name", name)), cls);
    }

    /** A page of the public numbers the user follows (blocking). */
    public static <T> T getMyAttentionPublicNumberList(String token, String page, String perPage, Class<T> cls) {
        return parse(syncGet("api/spider/attention/mine", paramsOf(
                "token", token,
                "page", page,
                "perPage", perPage)), cls);
    }

    /** Follows a self-media account with the spider access token. */
    public static void attention(String token, String authorId, LoadNetworkBack<? extends IJsonParsable> back,
                                 IJsonParsable parsable) {
        postNetData("api/spider/attention", paramsOf("token", token, "author_id", authorId), back, parsable);
    }

    public static void unAttention(String token, String authorId, LoadNetworkBack<? extends IJsonParsable> back,
                                   IJsonParsable parsable) {
        postNetData("api/spider/attention/cancel", paramsOf("token", token, "author_id", authorId), back, parsable);
    }

    /** Gets a spider access token for the user signed in with token. */
    public static void spiderAuth(String token, String userId, LoadNetworkBack<? extends IJsonParsable> back,
                                  IJsonParsable parsable) {
        postNetData("api/spider/auth", paramsOf("token", token, "uid", userId), back, parsable);
    }

    /** Whether the token's user follows an account. */
    public static void checkIsAttentioned(String attentionId, String token,
                                          LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/spider/attention/status", paramsOf("author_id", attentionId, "token", token), back, parsable);
    }

    /** Follows (subscribe_type 1) or unfollows a sub account. */
    public static void subAttention(String token, String userId, String attentionedId, String subscribeType,
                                    LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/attention", paramsOf(
                "token", token,
                "uid", userId,
                "author_id", attentionedId,
                "subscribe_type", subscribeType), back, parsable);
    }

    /** A page of the accounts the token's user follows (a guest's token is null), through xUtils3. */
    public static <T> org.xutils.common.Callback.Cancelable guanzhuliebiao(int page, int perPage, String token,
                                                                      org.xutils.common.Callback.CommonCallback<T> callBack) {
        Map<String, String> params = paramsOf(
                "page", String.valueOf(page),
                "perPage", String.valueOf(perPage),
                "token", token);
        org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(ServerURL + "api/selfmedia/list");
        for (Map.Entry<String, String> e : signParams(params).entrySet()) {
            request.addQueryStringParameter(e.getKey(), e.getValue());
        }
        return org.xutils.x.http().get(request, callBack);
    }

    /** A page of the interest tags. */
    public static void getInterestTagList(int page, int perPage,
                                          LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/interest", paramsOf(
                "page", String.valueOf(page),
                "perPage", String.valueOf(perPage)), back, parsable);
    }

    /** The user's interest tags become these (tag names, comma-separated). */
    public static void addInterestTag(String userId, String tagNames,
                                      LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/interest", paramsOf("uid", userId, "tag_name", tagNames), back, parsable);
    }

    // ---- party, drama, live, components, misc ----

    /** Registers the signed-in user's party membership as PartyInfo names its fields. */
    public static void addPartyInfoPost(String userId, String token, String realName, String mobilePhone,
                                        String idNumber, String groupInfo, String joinPartyTime,
                                        String partyMemberNum, String platform,
                                        LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        postNetData("api/party/info", paramsOf(
                "uid", userId,
                "token", token,
                "realname", realName,
                "mobilephone", mobilePhone,
                "idnumber", idNumber,
                "groupinfo", groupInfo,
                "joinpartytime", joinPartyTime,
                "partymembernum", partyMemberNum,
                "platform", platform), back, parsable);
    }

    /** The member's party info for a post. */
    public static void getPartyInfo(String userId, String postId, String userIps, String userBrowsers,
                                    LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/party/info", paramsOf(
                "uid", userId,
                "post_id", postId,
                "user_ip", userIps,
                "user_browser", userBrowsers), back, parsable);
    }

    public static void getDramaDetail(String videoId, LoadNetworkBack<? extends IJsonParsable> back,
                                      IJsonParsable parsable) {
        getNetData("api/content/drama-info", paramsOf("id", videoId), back, parsable);
    }

    /** The programme of a live channel on a date. */
    public static void getLiveVideoProgramList(String channelId, String date,
                                               LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/live/program/" + channelId, paramsOf("date", date), back, parsable);
    }

    /**
     * The play-back address of a live line's review address (reviewUrl) between two times
     * (milliseconds); code is the line's CDN auth code (may be null or empty).
     */
    public static void getLiveUrlPlayBackUrl(String reviewUrl, String code, long beginTime, long endTime,
                                             LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/live/playback", paramsOf(
                "reviewUrl", reviewUrl,
                "code", code,
                "starttime", String.valueOf(beginTime),
                "endtime", String.valueOf(endTime)), back, parsable);
    }

    /** A micro live's messages; order "desc"/"asc", refreshDate the newest already shown (may be null). */
    public static void getMicroLiveData(boolean autoRefresh, String order, String id, String refreshDate,
                                        RequestCallBack<String> callBack) {
        Map<String, String> params = paramsOf("auto_refresh", autoRefresh ? "1" : "0", "order", order);
        if (refreshDate != null) params.put("refresh_date", refreshDate);
        enqueueText(getRequest("api/content/micro-live/" + id, params), callBack);
    }

    /**
     * A page of a detail component's list: the component (navigateId), the article (category), the
     * user (null: a guest), the live channel (timeline, may be null), the component type and, when
     * perPage is above 0, the page.
     */
    public static void contentComponent(String navigateId, String category, String userId, String timeline,
                                        int type, int page, int perPage,
                                        LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = paramsOf("navigate_id", navigateId, "category", category, "type", String.valueOf(type));
        if (perPage > 0) params.putAll(paramsOf("page", String.valueOf(page), "perPage", String.valueOf(perPage)));
        if (userId != null) params.put("uid", userId);
        if (timeline != null) params.put("timeline", timeline);
        getNetData("api/content/component", params, back, parsable);
    }

    /** A page of the special effect (second floor) list of navigate nid. */
    public static void getSpecialEffect(int page, int perPage, String nid,
                                        LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/content/special-effect/" + nid, paramsOf(
                "page", String.valueOf(page),
                "perPage", String.valueOf(perPage)), back, parsable);
    }

    /** The videos related to an article (AudioVodDetailActivity passes the article's id). */
    public static void getRelativeVideoList(String articleId, int perPage,
                                            LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/content/related-video", paramsOf(
                "article_id", articleId,
                "perPage", String.valueOf(perPage)), back, parsable);
    }

    /**
     * The player ads of a position type (1 before, 2 paused, 3 after) in a column, asked of the ad
     * host: AdDataInvoker hands on its callers' ad host, tenant id, type and catalog id in this order.
     */
    public static void getPlayerAd(String adHost, String tenantId, int type, String catalogId,
                                   LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Request request = getRequest(withSlash(adHost), "api/ad/player", paramsOf(
                "tenantid", tenantId,
                "type", String.valueOf(type),
                "catalog_id", catalogId));
        if (request != null) {
            enqueueParsed(request, back, parsable);
        }
    }

    public static void getYouZanToken(String token, LoadNetworkBack<? extends IJsonParsable> back,
                                      IJsonParsable parsable) {
        getNetData("api/youzan/token", paramsOf("token", token), back, parsable);
    }

    /** The feedback kinds. */
    public static void feedback(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/feedback", new HashMap<String, String>(), back, parsable);
    }

    /** Sends a feedback of a kind (typeId); source 2 is Android. */
    public static void addfeedbackl(String appVersion, int typeId, String content, int source, String osVersion,
                                    String contact, String userMobile, String userName,
                                    LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        Map<String, String> params = paramsOf(
                "version", appVersion,
                "type_id", String.valueOf(typeId),
                "content", content,
                "source", String.valueOf(source),
                "os_version", osVersion,
                "contact", contact);
        if (userMobile != null) params.put("mobile", userMobile);
        if (userName != null) params.put("uid", userName);
        postNetData("api/feedback", params, back, parsable);
    }

    /** The app's introduction (about us). */
    public static void getAppIntroduce(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/about/introduce", new HashMap<String, String>(), back, parsable);
    }

    /** The disclaimer / user agreement text. */
    public static void getDeclared(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/about/statement", new HashMap<String, String>(), back, parsable);
    }

    /** The links of the user home page (member image ...). */
    public static void getH5LinkList(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable parsable) {
        getNetData("api/app/h5-link", new HashMap<String, String>(), back, parsable);
    }

    private static <T> T parse(String text, Class<T> cls) {
        return text == null || text.isEmpty() ? null : com.alibaba.fastjson.JSON.parseObject(text, cls);
    }

    /** Sends a request; callBack gets the reply text on the main thread. */
    private static void enqueueText(Request request, final RequestCallBack<String> callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        okHttp().newCall(request).enqueue(new Callback() {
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
    }

    /** Signed form POST of ServerURL + path, handled like getNetData. */
    @SuppressWarnings("rawtypes")
    static void postNetData(String path, Map<String, String> params, final LoadNetworkBack back,
                            final IJsonParsable parsable) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        enqueueParsed(new Request.Builder().url(ServerURL + path).post(body.build()).build(), back, parsable);
    }

    /**
     * Signed GET of ServerURL + path; the JSON reply is read into parsable, then back.Suceess (or
     * back.Failure with the error) runs on the main thread.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void getNetData(String path, Map<String, String> params, final LoadNetworkBack back,
                           final IJsonParsable parsable) {
        Request request = getRequest(path, params);
        if (request != null) {
            enqueueParsed(request, back, parsable);
        }
    }

    /** GET of host (ServerURL) + path with params as its query; null when that is no valid address. */
    private static Request getRequest(String path, Map<String, String> params) {
        return getRequest(ServerURL, path, params);
    }

    private static Request getRequest(String host, String path, Map<String, String> params) {
        HttpUrl base = HttpUrl.parse(host + path);
        if (base == null) {
            return null;
        }
        HttpUrl.Builder url = base.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            url.addQueryParameter(e.getKey(), e.getValue());
        }
        return new Request.Builder().url(url.build()).get().build();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void enqueueParsed(Request request, final LoadNetworkBack back, final IJsonParsable parsable) {
        final Handler main = new Handler(Looper.getMainLooper());
        okHttp().newCall(request).enqueue(new Callback() {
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
        return syncGet("api/content/show/" + articleId, paramsOf(
                "catalog_id", navigateId,
                "uid", userId,
                "page", String.valueOf(page),
                "perPage", String.valueOf(perPage)));
    }

    /** Records reads of an article. */
    public static String sysreadStatisticsCMS(String articleId, int reads) {
        return syncPost("api/content/read", paramsOf("article_id", articleId, "reads", String.valueOf(reads)));
    }

    /**
     * The user's like status of an article. Without a callback the request blocks and returns
     * the reply text ("" on failure); with one it runs in the background and the callback gets the
     * reply on the main thread (and null is returned).
     */
    public static String getArticleSupport(String articleId, String userId, int type,
                                           final RequestCallBack<String> callBack) {
        return getArticleSupport(paramsOf(
                "article_id", articleId,
                "uid", userId,
                "type", String.valueOf(type)), callBack);
    }

    /**
     * The like status of several articles at once: with batch 1, articleIds is a comma list and
     * the reply's data gives each id 1 (liked) or 0. Blocks or calls back as the one-article form.
     */
    public static String getArticleSupport(String articleIds, String userId, int type, int batch,
                                           final RequestCallBack<String> callBack) {
        return getArticleSupport(paramsOf(
                "article_id", articleIds,
                "uid", userId,
                "type", String.valueOf(type),
                "batch", String.valueOf(batch)), callBack);
    }

    private static String getArticleSupport(Map<String, String> params, final RequestCallBack<String> callBack) {
        if (callBack == null) {
            return syncGet("api/content/support", params);
        }
        enqueueText(getRequest("api/content/support", params), callBack);
        return null;
    }

    static String syncGet(String path, Map<String, String> params) {
        Request request = getRequest(path, params);
        return request == null ? "" : execute(request);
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

        @GET("api/politics")
        Observable<JSONObject> getPoliticsList(@Query("author_id") String authorId,
                                               @Query("operation_status") String operationStatus,
                                               @Query("page") int page, @Query("perPage") int perPage,
                                               @Query("order_field") String orderField, @Query("title") String title);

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
