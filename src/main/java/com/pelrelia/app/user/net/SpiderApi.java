package com.pelrelia.app.user.net;

import com.pelrelia.app.user.model.token.SpiderResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Spider (self-media) server: trades the user's token for the CMS access token.
 */
public interface SpiderApi {

    /**
     * Sent to SpiderUrl, which init sets to the user server's host.
     */
    @FormUrlEncoded
    @POST("spider/getToken")
    Observable<SpiderResult> getSpiderToken(@Field("token") String token,
                                            @Field("userid") String userid);
}
