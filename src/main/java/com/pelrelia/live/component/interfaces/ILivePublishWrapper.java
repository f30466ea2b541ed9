/*
 * Contract for a camera publishing controller: preview, pushing to the URL in a push result,
 * pause, resume and stop, camera and flash switching, beauty level, and a network-status callback.
 */
package com.pelrelia.live.component.interfaces;

import android.os.Bundle;

import com.pelrelia.live.sdk.interfaces.IDispose;
import com.pelrelia.live.sdk.interfaces.ILivePushResultData;

public interface ILivePublishWrapper extends IDispose {
    /**
     * 开始推流预览
     */
    void startPreview();

    /**
     * 暂停推流
     */
    void onPause();

    /**
     * 继续推流
     */
    void onResume();

    /**
     * 停止推流
     */
    void onStop();

    /**
     * 停止推流sdk
     */
    void stopPush();

    /**
     * 切换摄像头
     */
    void switchCamera();

    /**
     * 开启、关闭闪光灯
     */
    void toggleCameraLight();

    /**
     * Starts pushing to the address carried by the push result.
     */
    void startPush(ILivePushResultData pushResultData);
    void setHomeOrientation(int orientation);
    void setOnNetStatusEvent(OnNetStatusEvent onNetStatusEvent);

    /**
     * Callback that receives each network status bundle the pusher reports.
     */
    interface OnNetStatusEvent {
        /**
         * 获取最新的网络状态
         * @param param
         */
        void onNetStatus(Bundle param);
    }

    /**
     * 设置美颜程度
     * @param beautyValue
     */
    void setBeautyFilter(int beautyValue);

    /**
     * 得到当前美颜值
     * @return
     */
    int getBeautyValue();
}
