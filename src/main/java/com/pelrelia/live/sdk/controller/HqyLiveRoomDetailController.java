/*
 * Loads the detail record of one live room for a given group and user and passes it to a
 * LiveRoomResultCallBack. The detail is typed as ILiveRoomDetail over IPull_url and IVod_url. The
 * caller's result class must implement IHqyLiveSDKResult of that type so classTransform can
 * produce it. As in the other controllers, the observer is registered for dispose().
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;
import com.pelrelia.live.sdk.model.request.GetLiveRoomDetailEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

public class HqyLiveRoomDetailController extends BaseController {


    public <T extends IHqyLiveSDKResult<ILiveRoomDetail<IPull_url, IVod_url>>> void getLiveRoomDetail(String group_id, String user_id, Class<T> resultClazz, final LiveRoomResultCallBack callBack) {
        // Throws IllegalArgumentException for a null result class, so no request is sent in that
        // case.
        checkClassRef(resultClazz);
        GetLiveRoomDetailEntity getLiveRoomDetailEntity = new GetLiveRoomDetailEntity();
        getLiveRoomDetailEntity.group_id = group_id;
        getLiveRoomDetailEntity.user_id = user_id;
        HqyLiveSDK.getInstance().getHqyLiveApi()
                .getLiveRoomDetail(getLiveRoomDetailEntity)
                .compose(RxUtils.<T>classTransform(resultClazz))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseController.BaseObserver<T>() {
                    @Override
                    public void onNext(T iLiveResult) {
                        // Skipped entirely without a callback; otherwise isSuccess() routes the
                        // data to getLiveDetailResult or the server message to getLiveDetailFault.
                        if (callBack != null) {
                            if (iLiveResult.isSuccess()) {
                                callBack.getLiveDetailResult(iLiveResult.getData());
                            } else {
                                callBack.getLiveDetailFault(iLiveResult.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception in the chain is reported through the same fault callback,
                        // using its message.
                        if (callBack != null) {
                            callBack.getLiveDetailFault(e.getMessage());
                        }
                    }
                });
    }


    /**
     * Callback pair for the detail request; when a callback was given, one of its methods is
     * called for each response or error.
     */
    public interface LiveRoomResultCallBack {
        void getLiveDetailResult(ILiveRoomDetail<IPull_url, IVod_url> roomDetail);

        void getLiveDetailFault(String error);
    }

}
