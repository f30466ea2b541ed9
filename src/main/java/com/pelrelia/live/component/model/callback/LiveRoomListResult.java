/*
 * BaseResult whose payload is a list of live room items.
 */
package com.pelrelia.live.component.model.callback;

import com.pelrelia.live.sdk.model.callback.BaseResult;

import java.util.List;

public class LiveRoomListResult extends BaseResult<List<LiveRoomItem>> {
}
