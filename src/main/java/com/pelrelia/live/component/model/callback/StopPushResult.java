package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.model.callback.BaseResult;

/**
 * Answer of /v1/task/stop-task.
 */
public class StopPushResult extends BaseResult<StopPushData> {
}
