/*
 * Fetches one page of live rooms for a group and hands the list, or an error text, to a
 * GetLiveListCallBack. The request entity carries group_id, page and page_size exactly as passed,
 * and RxUtils.classTransform produces the typed response. BaseObserver keeps the subscription so
 * dispose() can cancel a pending call.
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.interfaces.IHqyLiveRoomItem;
import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.model.request.GetLiveRoomListEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

import java.util.List;

public class HqyLiveListController extends BaseController {

    public <T extends IHqyLiveSDKResult<List<IHqyLiveRoomItem>>> void getLiveRoomList(String group_id, int page, int page_size, Class<T> resultClass, final GetLiveListCallBack liveListCallBack) {
        // Rejects a null result class with IllegalArgumentException before any request is built.
        checkClassRef(resultClass);
        GetLiveRoomListEntity getLiveRoomListEntity = new GetLiveRoomListEntity();
        getLiveRoomListEntity.group_id = group_id;
        // Page numbers and sizes are sent unchanged; no range check happens here, so zero or
        // negative values go out as they are.
        getLiveRoomListEntity.page = page;
        getLiveRoomListEntity.page_size = page_size;
        HqyLiveSDK.getInstance().getHqyLiveApi()
                .getLiveList(getLiveRoomListEntity)
                .compose(RxUtils.<T>classTransform(resultClass))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        // A failed response and an exception end in the same getLiveRoomListError
                        // callback, so a caller cannot tell them apart by the callback alone.
                        if (liveListCallBack != null) {
                            if (result.isSuccess()) {
                                liveListCallBack.getLiveRoomListResult(result.getData());
                            } else {
                                liveListCallBack.getLiveRoomListError(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (liveListCallBack != null) {
                            liveListCallBack.getLiveRoomListError(e.getMessage());
                        }
                    }
                });
    }


    public interface GetLiveListCallBack {
        void getLiveRoomListResult(List<IHqyLiveRoomItem> iHqyLiveRoomItems);

        void getLiveRoomListError(String error);
    }

}
