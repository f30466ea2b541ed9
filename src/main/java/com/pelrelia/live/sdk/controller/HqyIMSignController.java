/*
 * Requests an IM signature for a user and reports it through an IHqyIMSignResult.
 * RxUtils.classTransform converts the raw API response to the caller's result class, and
 * RxUtils.schedulersTransformer then schedules it. The BaseObserver registers the request so the
 * controller's dispose() can cancel it.
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.interfaces.IHqyIMSignResult;
import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.model.request.ImSignEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

public class HqyIMSignController extends BaseController {

    public <T extends IHqyLiveSDKResult<String>> void getImSign(String userid, Class<T> resultClass, final IHqyIMSignResult callBack) {
        ImSignEntity imSignEntity = new ImSignEntity();
        imSignEntity.userid = userid;
        HqyLiveSDK.getInstance().getHqyLiveApi()
                .getImSign(imSignEntity)
                .compose(RxUtils.classTransform(resultClass))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T iLiveResult) {
                        // With a null callback the result is consumed silently; otherwise a
                        // response whose isSuccess() is false goes to getImSignError with the
                        // server message, not to the success path.
                        if (callBack != null) {
                            if (iLiveResult.isSuccess()) {
                                callBack.getImSignResult(iLiveResult.getData());
                            } else {
                                callBack.getImSignError(iLiveResult.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or conversion failures reach the same error callback as
                        // server-side failures, carrying the Throwable's message, which may be
                        // null.
                        if (callBack != null) {
                            callBack.getImSignError(e.getMessage());
                        }
                    }
                });
    }


}
