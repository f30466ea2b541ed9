/*
 * Samples network speed through NetSpeed every two seconds and pushes each reading to an
 * OnNetSpeedCall listener. The interval never completes by itself. BaseObserver registers the
 * subscription, so the controller's dispose() is what ends the sampling.
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.NetSpeed;
import com.pelrelia.live.sdk.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class HqyLiveSpeedController extends BaseController {
    NetSpeed netSpeed = new NetSpeed();

    public void getCurrentSpeed(final OnNetSpeedCall onNetSpeedCall) {
        // The first sample is taken at once and then one every 2 seconds, so readings arrive at 0
        // s, 2 s, 4 s and so on.
        Observable.interval(0, 2, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long tick) throws Exception {
                        // Reads through one shared NetSpeed instance, using the SDK's application
                        // context.
                        return netSpeed.getNetSpeed(HqyLiveSDK.appContext);
                    }
                })
                .compose(RxUtils.<Long>schedulersTransformer())
                .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onNext(Long speed) {
                        if(onNetSpeedCall != null)
                                onNetSpeedCall.onSpeedChange(speed);
                    }

                    // Errors are ignored here, but an error still ends the interval stream, after
                    // which no more readings arrive.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    public interface OnNetSpeedCall{
        void onSpeedChange(long speed);
    }
}
