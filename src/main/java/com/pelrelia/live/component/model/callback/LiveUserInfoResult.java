/*
 * BaseResult whose payload is a LiveUserInfo object.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.model.callback.BaseResult;

public class LiveUserInfoResult extends BaseResult<LiveUserInfo> {
}
