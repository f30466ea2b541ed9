/*
 * Declares the live service's HTTP endpoints as a Retrofit interface. HqyLiveSDK.getHqyLiveApi
 * builds the implementation against ApiUrl, and every call passes through HqyLiveSDKInterceptor.
 * Each JSON endpoint posts one request entity as its body and yields an RxJava Observable of the
 * raw JSONObject, which the caller must parse. With the RxJava2 call adapter, no request is sent
 * until the Observable is subscribed.
 */
package com.pelrelia.live.sdk.net;

import com.pelrelia.live.sdk.model.request.GetLiveRoomDetailEntity;
import com.pelrelia.live.sdk.model.request.GetLiveRoomListEntity;
import com.pelrelia.live.sdk.model.request.HeartPackageEntity;
import com.pelrelia.live.sdk.model.request.ImSignEntity;
import com.pelrelia.live.sdk.model.request.LiveUserInfoEntity;
import com.pelrelia.live.sdk.model.request.StartLiveEntity;
import com.pelrelia.live.sdk.model.request.StopLiveEntity;
import com.pelrelia.live.sdk.model.request.UserLiveTaskEntity;

import io.reactivex.Observable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface HqyLiveApi {

    /**
     * The paths start with a slash, so Retrofit resolves them from the host root of the base URL
     * and drops any path segment that ApiUrl carries.
     */
    @Headers({"Content-Type:application/json"})
    @POST("/v1/task/get-tasks-by-user")
    Observable<JSONObject> getUserLiveTask(@Body UserLiveTaskEntity body);

    @Headers({"Content-Type:application/json"})
    @POST("/v1/anchor/index")
    Observable<JSONObject> getLiveList(@Body GetLiveRoomListEntity body);

    @Headers({"Content-Type:application/json"})
    @POST("/v1/anchor/info")
    Observable<JSONObject> getLiveUserInfo(@Body LiveUserInfoEntity body);

    @Headers({"Content-Type:application/json"})
    @POST("/v1/task/latest-task")
    Observable<JSONObject> getLiveRoomDetail(@Body GetLiveRoomDetailEntity body);

    @Headers({"Content-Type:application/json"})
    @POST("/v1/task/start-task")
    Observable<JSONObject> startLiveTask(@Body StartLiveEntity body);

    @Headers({"Content-Type:application/json"})
    @POST("/v1/task/stop-task")
    Observable<JSONObject> stopLiveTask(@Body StopLiveEntity body);

    @Headers({"Content-Type:application/json"})
    @POST("/v1/task/set-life-period")
    Observable<JSONObject> sendHeartPackage(@Body HeartPackageEntity body);

    @Headers({"Content-Type:application/json"})
    @POST("/v1/im/get-sig")
    Observable<JSONObject> getImSign(@Body ImSignEntity body);

    /**
     * Multipart upload: the image goes as a single part and upload_type travels as a URL query
     * parameter rather than inside the body.
     */
    @Multipart
    @POST("/v1/upload-file/image")
    Observable<JSONObject> uploadLiveFile(@Part MultipartBody.Part file, @Query(value = "upload_type") String upload_type);

    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @Retention(RetentionPolicy.RUNTIME)
    @interface PIC_UPLOAD_TYPE {
    }

    /**
     * The two values declared for the upload_type query of uploadLiveFile, one for report pictures
     * and one for task pictures.
     */
    String PIC_UPLOAD_TYPE_REPORT = "nrl_complaint_pic";
    String PIC_UPLOAD_TYPE_TASK = "nrl_task_pic";

}
