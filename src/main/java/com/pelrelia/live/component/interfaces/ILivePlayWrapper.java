/*
 * Contract for a player controller: start playback from a room's detail, pause and resume it, and
 * release it through dispose from IDispose.
 */
package com.pelrelia.live.component.interfaces;

import com.pelrelia.live.sdk.interfaces.IDispose;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;

public interface ILivePlayWrapper extends IDispose {
    /**
     * 开始播放直播
     * @param detail 直播间详细信息
     */
    void startPlay(ILiveRoomDetail<IPull_url, IVod_url> detail);

    /**
     * 暂停直播
     */
    void onPause();

    /**
     * 继续播放直播
     */
    void onResume();
}
