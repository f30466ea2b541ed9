/*
 * BaseResult carrying room details, with Pull_url and Vod_url fixed as types.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.model.callback.BaseResult;

public class LiveRoomDetailResult extends BaseResult<LiveRoomDetailData<Pull_url,Vod_url>> {
}
