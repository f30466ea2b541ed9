/*
 * Drives a live push session against the API: starting a push task, stopping it, and keeping it
 * alive with periodic heartbeat requests. Start and stop each have a field-by-field overload that
 * fills a request entity and delegates to the entity overload. That overload checks the result
 * class, converts the response with RxUtils.classTransform and reports through its callback
 * interface. The heartbeat runs on an RxJava interval that has no end of its own; like every
 * subscription here, it lands in the inherited disposable list, so calling dispose() on the
 * controller stops it.
 */
package com.pelrelia.live.sdk.controller;

import android.util.Log;

import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.interfaces.ILivePushResultData;
import com.pelrelia.live.sdk.interfaces.IStopPushData;
import com.pelrelia.live.sdk.model.request.HeartPackageEntity;
import com.pelrelia.live.sdk.model.request.StartLiveEntity;
import com.pelrelia.live.sdk.model.request.StopLiveEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class HqyLivePushController extends BaseController {

    public <T extends IHqyLiveSDKResult<ILivePushResultData>> void startPushTask(String group_id, int direction,
                                                                                 String task_pic, String task_title, String user_id, Class<T> resultClass, final StartPushCallBack callBack) {
        // Copies each argument into a StartLiveEntity one to one and passes it on to the entity
        // overload, so both paths share the same checks and callbacks.
        StartLiveEntity startLiveEntity = new StartLiveEntity();
        startLiveEntity.direction = direction;
        startLiveEntity.group_id = group_id;
        startLiveEntity.task_pic = task_pic;
        startLiveEntity.task_title = task_title;
        startLiveEntity.user_id = user_id;
        startPushTask(startLiveEntity, resultClass, callBack);
    }


    public <T extends IHqyLiveSDKResult<ILivePushResultData>> void startPushTask(StartLiveEntity STartLiveEntity, Class<T> resultClass, final StartPushCallBack startPushCallBack) {
        // A null resultClass throws IllegalArgumentException here, before the request is started.
        checkClassRef(resultClass);
        HqyLiveSDK.getInstance().getHqyLiveApi()
                .startLiveTask(STartLiveEntity)
                .compose(RxUtils.<T>classTransform(resultClass))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        // With no callback the response is dropped; otherwise isSuccess() picks
                        // startPushSuccess with the data or startPushFault with the server
                        // message.
                        if (startPushCallBack == null) return;
                        if (result.isSuccess()) {
                            startPushCallBack.startPushSuccess(result.getData());
                        } else {
                            startPushCallBack.startPushFault(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or conversion errors are reported as a start fault with the
                        // exception message.
                        if (startPushCallBack != null) {
                            startPushCallBack.startPushFault(e.getMessage());
                        }
                    }
                });
    }

    /*-------------------------------------------------------结束推流--------------------------------------------------------------------*/
    public <T extends IHqyLiveSDKResult<IStopPushData>> void stopLiveTask(String group_id, String id, String user_id, Class<T> resultClazz, final StopPushCallBack callBack) {
        // Builds the stop request from the group, task id and user, then delegates to the entity
        // overload below.
        StopLiveEntity stopLiveEntity = new StopLiveEntity();
        stopLiveEntity.group_id = group_id;
        stopLiveEntity.id = id;
        stopLiveEntity.user_id = user_id;
        stopLiveTask(stopLiveEntity, resultClazz, callBack);
    }


    public <T extends IHqyLiveSDKResult<IStopPushData>> void stopLiveTask(StopLiveEntity stopLiveEntity, Class<T> resultClazz, final StopPushCallBack stopPushCallBack) {
        // Same null guard as in startPushTask; it runs before the API call.
        checkClassRef(resultClazz);
        HqyLiveSDK.getInstance().getHqyLiveApi()
                .stopLiveTask(stopLiveEntity)
                .compose(RxUtils.<T>classTransform(resultClazz))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        // Mirrors the start flow: success data goes to stopPushSuccess, and the
                        // server message or exception message goes to stopPushFault.
                        if (stopPushCallBack != null) {
                            if (result.isSuccess()) {
                                stopPushCallBack.stopPushSuccess(result.getData());
                            } else {
                                stopPushCallBack.stopPushFault(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (stopPushCallBack != null) {
                            stopPushCallBack.stopPushFault(e.getMessage());
                        }
                    }
                });
    }

    public interface StopPushCallBack {
        void stopPushSuccess(IStopPushData liveRoomPlayEntity);

        void stopPushFault(String error);
    }

    public interface StartPushCallBack {
        void startPushSuccess(ILivePushResultData liveRoomPlayEntity);

        void startPushFault(String error);
    }

    /**
     * Sends the first heartbeat at once and then one every interval in the given unit, until the
     * controller is disposed. For example, interval 5 with TimeUnit.SECONDS sends at 0 s, 5 s, 10
     * s and so on. Calling this method twice starts two independent heartbeat streams.
     */
    public void sendHeartPackage(long interval, TimeUnit unit, String user_id, int id, String group_id) {
        // Built once and shared by every tick, so all heartbeats carry the same user, task id and
        // group.
        final HeartPackageEntity heartPackageEntity = new HeartPackageEntity();
        heartPackageEntity.group_id = group_id;
        heartPackageEntity.id = id;
        heartPackageEntity.user_id = user_id;

        Observable.interval(0, interval, unit)//立即启动，按给定间隔发送心跳包数据
                .flatMap(new Function<Long, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(Long tick) throws Exception {
                        return HqyLiveSDK.getInstance().getHqyLiveApi().sendHeartPackage(heartPackageEntity);
                    }
                })
                .compose(RxUtils.<org.json.JSONObject>schedulersTransformer())
                .subscribe(new BaseController.BaseObserver<JSONObject>() {

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        Log.w(HqyLiveSDK.TAG, "sendHeartPackage :" + jsonObject);
                    }

                    // Only logs; once an error arrives the stream has ended, so no further
                    // heartbeats are sent until sendHeartPackage is called again.
                    @Override
                    public void onError(Throwable e) {
                        Log.w(HqyLiveSDK.TAG, "sendHeartPackage Error:" + e.getMessage());
                    }
                });
    }


}
