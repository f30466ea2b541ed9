package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.model.callback.BaseResult;

/**
 * Answer of /v1/task/start-task: the push session of the new task.
 */
public class LivePushResult extends BaseResult<LivePushResultData> {
}
