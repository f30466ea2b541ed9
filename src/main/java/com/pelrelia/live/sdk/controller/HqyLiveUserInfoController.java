/*
 * Looks up live-user information for one user and reports it to a LiveUserInfoCallBack. The group
 * is not a parameter: it is read from the static HqyLiveSDK.GroupId at call time, so the request
 * uses whatever value that field holds at that moment. The response goes through classTransform
 * with the caller's result class. isSuccess() then splits it into the result and fault callbacks.
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.interfaces.ILiveUserInfo;
import com.pelrelia.live.sdk.model.request.LiveUserInfoEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

public class HqyLiveUserInfoController extends BaseController {

    public <T extends IHqyLiveSDKResult<ILiveUserInfo>> void getLiveUserInfo(String user_id, Class<T> resultClass, final LiveUserInfoCallBack callBack) {
        LiveUserInfoEntity liveUserInfo = new LiveUserInfoEntity();
        // The group comes from the SDK's static state, not from the caller.
        liveUserInfo.group_id = HqyLiveSDK.GroupId;
        liveUserInfo.user_id = user_id;
        HqyLiveSDK.getInstance().getHqyLiveApi()
                .getLiveUserInfo(liveUserInfo)
                .compose(RxUtils.classTransform(resultClass))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T iLiveResult) {
                        // With no callback the outcome is dropped; a response whose isSuccess() is
                        // false carries its server message to getLiveUserInfoFault.
                        if (callBack != null) {
                            if (iLiveResult.isSuccess()) {
                                callBack.getLiveUserInfoResult(iLiveResult.getData());
                            } else {
                                callBack.getLiveUserInfoFault(iLiveResult.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Exceptions from the request or the conversion reach the same fault
                        // callback with their message.
                        if (callBack != null) {
                            callBack.getLiveUserInfoFault(e.getMessage());
                        }
                    }
                });
    }


    public interface LiveUserInfoCallBack {
        void getLiveUserInfoResult(ILiveUserInfo liveUserInfo);

        void getLiveUserInfoFault(String error);
    }

}
