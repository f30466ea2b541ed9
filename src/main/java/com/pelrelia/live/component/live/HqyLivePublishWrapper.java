/*
 * Controls a Tencent TXLivePusher bound to a TXCloudVideoView: camera preview, pushing to a URL,
 * pausing, camera and flash switching, and beauty level. The constructor creates the pusher and
 * one TXLivePushConfig; later calls change that config and re-apply it with setConfig.
 * setHomeOrientation also starts the preview, and startPush then begins sending. onPause and
 * onStop pause both video and audio, and onResume resumes the pusher. The wrapper listens to the
 * pusher itself, logging push events and forwarding each network status bundle to the registered
 * OnNetStatusEvent.
 */
package com.pelrelia.live.component.live;

import android.os.Bundle;
import android.util.Log;

import com.pelrelia.live.component.interfaces.ILivePublishWrapper;
import com.pelrelia.live.sdk.interfaces.ILivePushResultData;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.TXLivePushEventDes;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class HqyLivePublishWrapper implements ILivePublishWrapper, ITXLivePushListener {

    /** 手电筒是否打开了 */
    boolean cameraLightOpened = false;
    /** 是否前置摄像头 */
    boolean isFrontCamera = true;
    /** 销毁了 */
    boolean isDisposed = false;
    /** 美颜值 */
    int beautyValue = 0;
    TXCloudVideoView mTxCloudVideoView;
    TXLivePusher mLivePusher;
    /**
     * Shared config: each change is made on this object and applied with setConfig, so earlier
     * settings stay in effect.
     */
    TXLivePushConfig mLivePushConfig;
    /**
     * Receives forwarded network status; while null, bundles are only logged.
     */
    OnNetStatusEvent onNetStatusEvent;

    public HqyLivePublishWrapper(TXCloudVideoView view) {
        this.mTxCloudVideoView = view;
        mLivePusher = new TXLivePusher(mTxCloudVideoView.getContext());
        //先停止
        mLivePusher.stopPusher();
        mLivePusher.setPushListener(this);
        mLivePushConfig = new TXLivePushConfig();
    }

    @Override
    public void startPreview() {
        mLivePusher.startCameraPreview(mTxCloudVideoView);
    }

    @Override
    public void onPause() {
        onStop();
    }

    @Override
    public void onResume() {
        mTxCloudVideoView.onResume();
        mLivePusher.resumePusher();
    }

    @Override
    public void onStop() {
        // Both pause flags are combined so video and audio pause together; the flags remain set in
        // the shared config afterwards.
        mLivePushConfig.setPauseFlag(TXLiveConstants.PAUSE_FLAG_PAUSE_VIDEO | TXLiveConstants.PAUSE_FLAG_PAUSE_AUDIO);
        mLivePusher.setConfig(mLivePushConfig);
        //页面暂停时触发onPause生命周期
        mTxCloudVideoView.onPause();
        //推流暂停
        mLivePusher.pausePusher();
    }

    @Override
    public void dispose() {
        // Repeated dispose calls return here, so the pusher is stopped and the view destroyed only
        // once.
        if (isDisposed) {
            return;
        }
        isDisposed = true;
        stopTXPushSDK();
        //页面销毁时同时触发onDestroy生命周期，sdk内部会做相应的资源清理
        mTxCloudVideoView.onDestroy();
    }

    /**
     * 停止腾讯推流SDK
     */
    void stopTXPushSDK() {
        if (mLivePusher != null) {
            mLivePusher.stopCameraPreview(true);
            mLivePusher.stopPusher();
            // Clearing the listener ends event logging and network-status forwarding.
            mLivePusher.setPushListener(null);
        }
    }

    @Override
    public void setHomeOrientation(int orientation) {
        // 将传入的方向值映射为推流的 home 方向
        int screenOritation = 1;
        // Example: 1 maps to 0, 3 maps to 2, and 0, 2 or any other value maps to 1.
        switch (orientation) {
            case 1:
                screenOritation = 0;
                break;
            case 3:
                screenOritation = 2;
                break;
            default:
                screenOritation = 1;
                break;

        }
        mLivePusher.setRenderRotation(0);
        mLivePushConfig.setHomeOrientation(screenOritation);
        mLivePushConfig.setTouchFocus(false);
        mLivePusher.setConfig(mLivePushConfig);
        // Calling this starts the camera preview, so startPreview need not be called separately.
        startPreview();
    }

    @Override
    public void switchCamera() {
        if (mLivePusher != null) {
            // The local flag starts true and flips with each switch; it only decides whether the
            // flash may turn on.
            isFrontCamera = !isFrontCamera;
            mLivePusher.switchCamera();
        }
    }

    @Override
    public void toggleCameraLight() {
        if (mLivePusher != null) {
            cameraLightOpened = !cameraLightOpened;
            // On the front camera the flag is forced to false and the light is turned off; on the
            // back camera, off becomes on and on becomes off.
            if (isFrontCamera) cameraLightOpened = false;
            mLivePusher.turnOnFlashLight(cameraLightOpened);
        }
    }


    @Override
    public void startPush(ILivePushResultData pushResultData) {
        mLivePusher.startPusher(pushResultData.getPush_url());
    }

    @Override
    public void stopPush() {
        stopTXPushSDK();
    }

    @Override
    public void setOnNetStatusEvent(OnNetStatusEvent onNetStatusEvent) {
        this.onNetStatusEvent = onNetStatusEvent;
    }

    @Override
    public void setBeautyFilter(int beautyValue) {
        this.beautyValue = beautyValue;
        // The value is stored even without a pusher and is applied as style 0, with the same level
        // for all three parameters.
        if (mLivePusher != null)
            mLivePusher.setBeautyFilter(0, beautyValue, beautyValue, beautyValue);
    }

    @Override
    public int getBeautyValue() {
        return beautyValue;
    }

    @Override
    public void onPushEvent(int event, Bundle bundle) {
        if (TXLivePushEventDes.TXLIVE_EVENT_DES.containsKey(event)) {
            Log.w(HqyLiveSDK.TAG, "live push" + TXLivePushEventDes.TXLIVE_EVENT_DES.get(event));
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {
        Log.w(HqyLiveSDK.TAG, "" + bundle.toString());
        if (onNetStatusEvent != null) {
            onNetStatusEvent.onNetStatus(bundle);
        }
    }
}
