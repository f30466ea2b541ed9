/*
 * Drives a Tencent TXLivePlayer inside a given TXCloudVideoView to show a live room, either live
 * or as a recording. startPlay creates the player on first use, or stops the running one, then
 * configures it and picks the source from the room detail. onPause and onResume forward to that
 * player and do nothing before the first startPlay. The wrapper is also the player's listener, so
 * onPlayEvent logs event descriptions, network disconnects and in-stream messages, and dispose
 * stops playback and destroys the view.
 */
package com.pelrelia.live.component.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelrelia.live.component.interfaces.ILivePlayWrapper;
import com.pelrelia.live.sdk.interfaces.ILiveRoomDetail;
import com.pelrelia.live.sdk.interfaces.IPull_url;
import com.pelrelia.live.sdk.interfaces.IVod_url;
import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.live.sdk.utils.TXLivePushEventDes;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HqyLivePlayWrapper  implements ILivePlayWrapper, ITXLivePlayListener {

    TXCloudVideoView mView ;
    /**
     * Created by the first startPlay and reused by later calls.
     */
    TXLivePlayer mLivePlayer;
    public HqyLivePlayWrapper(TXCloudVideoView view) {
        this.mView = view;
    }


    @Override
    public void startPlay(ILiveRoomDetail<IPull_url, IVod_url> detail) {
        if(mLivePlayer == null){
            mLivePlayer = new TXLivePlayer(mView.getContext());
        }else{
            // A repeated startPlay stops the current stream before the player is reconfigured and
            // switched to the new source.
            mLivePlayer.stopPlay(true);
        }
        if(detail.getDirection() == 0){
            mLivePlayer.setRenderMode(1);
        }else{
            mLivePlayer.setRenderMode(0);
        }
        mLivePlayer.setPlayerView(mView);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.setAutoPlay(true);
        TXLivePlayConfig config = new TXLivePlayConfig();
        // Cache time is adjusted automatically within the range 1.0 to 5.0.
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1.0f);
        config.setMaxAutoAdjustCacheTime(5.0f);
        mLivePlayer.setConfig(config);
        // An end_time of 0 means the room is still live; any other value plays the first recording
        // in the vod list.
        if(detail.getEnd_time() == 0){
            //直播还未结束，拉流播放
            if(detail.getPull_url() == null)
                return;
            // A missing pull URL or empty rtmp address returns here, leaving the player configured
            // but idle.
            if(TextUtils.isEmpty(detail.getPull_url().getRtmp()))
                return;
            mLivePlayer.startPlay(detail.getPull_url().getRtmp(), 0);
        }else{
            //直播已结束，播放录播链接
            if (detail.getVod() == null || detail.getVod().size() <= 0)
                return;
            String url = detail.getVod().get(0);
            try {
                // If decoding fails, the undecoded URL is still played.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            mLivePlayer.startPlay(url, 3);
        }
    }



    @Override
    public void onPause() {
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
    }

    @Override
    public void onResume() {
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
    }

    @Override
    public void dispose() {
        if(mLivePlayer != null)
            mLivePlayer.stopPlay(true);
        // The view is destroyed even when no player was ever created.
        mView.onDestroy();
    }

    @Override
    public void onPlayEvent(int event, Bundle bundle) {
        if (TXLivePushEventDes.TXLIVE_EVENT_DES.containsKey(event)) {
            Log.w(HqyLiveSDK.TAG, "live play:" + TXLivePushEventDes.TXLIVE_EVENT_DES.get(event));
        }
        if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            Log.w(HqyLiveSDK.TAG, "[AnswerRoom] 拉流失败：网络断开");
            Log.w(HqyLiveSDK.TAG, "-1网络断开，拉流失败");
        } else if (event == TXLiveConstants.PLAY_EVT_GET_MESSAGE) {
            try {
                // In-stream message payloads arrive as bytes under EVT_GET_MSG and are logged as
                // UTF-8 text.
                String text = new String(bundle.getByteArray(TXLiveConstants.EVT_GET_MSG), "UTF-8");
                Log.w(HqyLiveSDK.TAG, text);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Network status reports from the player are ignored.
     */
    @Override
    public void onNetStatus(Bundle bundle) {

    }
}
