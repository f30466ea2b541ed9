/*
 * Fetches a page of live tasks for the users named in user_ids and hands the result to a
 * UserTaskCallBack. The field overload fills a UserLiveTaskEntity, taking the group from the
 * static HqyLiveSDK.GroupId, and delegates to the entity overload. That overload checks the result
 * class, runs the API call through classTransform and schedulersTransformer, and routes the
 * outcome by isSuccess().
 */
package com.pelrelia.live.sdk.controller;

import com.pelrelia.live.sdk.interfaces.IHqyLiveSDKResult;
import com.pelrelia.live.sdk.interfaces.IUserLiveTaskData;
import com.pelrelia.live.sdk.model.request.UserLiveTaskEntity;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.RxUtils;

public class HqyLiveUserTaskController extends BaseController {

    public <T extends IHqyLiveSDKResult<IUserLiveTaskData>> void getLiveUserTaskList(String user_ids, int page, int page_size, Class<T> resultClazz, final UserTaskCallBack callBack) {
        // user_ids is passed through as one string, and page and page_size are sent unchanged
        // without range checks.
        UserLiveTaskEntity userLiveTask = new UserLiveTaskEntity();
        userLiveTask.group_id = HqyLiveSDK.GroupId;
        userLiveTask.page = page;
        userLiveTask.page_size = page_size;
        userLiveTask.user_ids = user_ids;
        getLiveUserTaskList(userLiveTask, resultClazz, callBack);
    }


    public <T extends IHqyLiveSDKResult<IUserLiveTaskData>> void getLiveUserTaskList(UserLiveTaskEntity UserLiveTaskEntity, Class<T> resultClazz, final UserTaskCallBack callBack) {
        // A null result class throws IllegalArgumentException before any request; the entity
        // itself is sent as given, including its group_id.
        checkClassRef(resultClazz);
        HqyLiveSDK.getInstance().getHqyLiveApi()
                .getUserLiveTask(UserLiveTaskEntity)
                .compose(RxUtils.classTransform(resultClazz))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    public void onNext(T result) {
                        // A server failure and a transport error both end in getTaskListError, the
                        // first with the response message and the second with the exception
                        // message.
                        if (callBack != null) {
                            if (result.isSuccess()) {
                                callBack.getTaskListResult(result.getData());
                            } else {
                                callBack.getTaskListError(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null) {
                            callBack.getTaskListError(e.getMessage());
                        }
                    }
                });
    }

    public interface UserTaskCallBack {
        void getTaskListResult(IUserLiveTaskData UserLiveTask);

        void getTaskListError(String error);
    }
}
