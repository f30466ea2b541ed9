package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.model.callback.BaseResult;

/**
 * Answer of /v1/task/get-tasks-by-user: one page of an anchor's past tasks.
 */
public class UserLiveTaskResult extends BaseResult<UserLiveTaskData> {
}
