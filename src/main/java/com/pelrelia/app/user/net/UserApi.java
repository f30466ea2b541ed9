package com.pelrelia.app.user.net;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit API of the user server. Login takes what the sign-in pages send: the (RSA-encrypted)
 * user name, the platform and the (RSA-encrypted) password.
 * Every answer is the server's JSON envelope ({state, data: {meta: ...}, error: {description}}).
 */
public interface UserApi {

    /**
     * Paths have no leading "/", so they resolve under the base URL's path. Retrofit leaves out
     * any field whose argument is null. Each answer goes through JSONObjectConvertFactory.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<JSONObject> login(@Field("username") String username,
                                 @Field("platform") String platform,
                                 @Field("password") String password,
                                 @Field("country") String country,
                                 @Field("password_md5") String passwordMd5,
                                 @Field("app_version") String appVersion,
                                 @Field("device_name") String deviceName,
                                 @Field("device_flag") String deviceFlag,
                                 @Field("device_type") String deviceType,
                                 @Field("language_id") String languageId,
                                 @Field("system_version") String systemVersion);

    /**
     * ext is one form field carrying a JSON text.
     */
    @FormUrlEncoded
    @POST("user/socialLogin")
    Observable<JSONObject> socialLogin(@Field("openid") String openId,
                                       @Field("platform") String platform,
                                       @Field("social_platform") String socialPlatform,
                                       @Field("ext") String extJsonString);

    /**
     * Takes the stored token and userid and answers with the same envelope as login.
     */
    @FormUrlEncoded
    @POST("user/refreshLoginInfo")
    Observable<JSONObject> refreshLoginInfo(@Field("token") String token,
                                            @Field("userid") String userid,
                                            @Field("platform") String platform,
                                            @Field("language_id") String languageId);

    @FormUrlEncoded
    @POST("user/signUp")
    Observable<JSONObject> signUp(@Field("platform") String platform,
                                  @Field("username") String username,
                                  @Field("country") String country,
                                  @Field("email") String email,
                                  @Field("mobile") String mobile,
                                  @Field("password") String password,
                                  @Field("device_flag") String deviceFlag);

    @FormUrlEncoded
    @POST("user/getMobileCaptcha")
    Observable<JSONObject> getMobileCaptcha(@Field("mobile") String mobile,
                                            @Field("type") String type);

    /**
     * A GET, so userid and token travel as query parameters; a null one is left out.
     */
    @GET("user/getUserInfo")
    Observable<JSONObject> getUserInfo(@Query("userid") String userid,
                                       @Query("token") String token);

    /**
     * identifier is the user's chat id, sent as a query parameter.
     */
    @GET("user/imSign")
    Observable<JSONObject> imSign(@Query("identifier") String userChatId);
}
