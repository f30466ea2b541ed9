/*
 * Routes callbacks from the ad video view back into VideoPlayer for start and end ads. Each
 * callback's start_ad argument picks the branch, and adVideoView.isLast() decides between playnext
 * and leaving ad mode. Leaving a start ad restores the main surface, hides the ad controls and ad
 * view, clears the start-ad items and plays the current index. Leaving an end ad restores the
 * surface and calls showView. Errors follow the same flow but skip adComplete.
 */
package com.ixnevex.cloud.ijkplayersdk.untils;

import android.util.Log;

import com.ixnevex.cloud.ijkplayers.listener.AdPlayListener;
import com.ixnevex.cloud.ijkplayersdk.obj.Msg;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.cloud.ijkplayersdk.video.inter.VideoAdListenter;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class AdVideoPlayListener implements VideoAdListenter {
    private VideoPlayer player;
    private String TAG = "AdVideoPlayListener";

    public AdVideoPlayListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onAdPrepared(boolean start_ad) {
        Log.e(TAG, "onAdPrepared=" + start_ad);
        if (start_ad) {
            // Only start ads swap the main surface for the ad view here. The end-ad branch only
            // shows the control bar and leaves the surface and the ad view as they are.
            player.hideVideoSurfaceView();/*开始广告时隐藏主窗口*/
            player.adVideoView.show();/*显示广告窗口*/
            player.adVideoView.showAdControl();/*显示视频广告控制栏*/
        } else {
            player.adVideoView.showAdControl();/*显示视频广告控制栏*/
        }
    }

    /*广告播放完成*/
    @Override
    public void onAdCompletion(boolean start_ad) {
        Log.e(TAG, "onAdCompletion=" + start_ad + "==" + player.adVideoView.isLast());
        if (start_ad) {/*播放开始广告*/
            // isLast is read once, so adComplete and the branch below always see the same value.
            boolean is_last = player.adVideoView.isLast();/*是否是最后一条*/
            player.adComplete(is_last, AdPlayListener.ADType.START_AD);
            if (is_last) {/*最后一条广告播放完成*/
                player.showVideoSurfaceView();/*显示主播放窗口*/
                player.hideAdcontrolview();/*隐藏控制栏*/
                // Pending time label updates are dropped before the ad view is hidden, so the ad's
                // label stops refreshing.
                player.getHandler().removeMessages(Msg.UPDATE_TIMELABEL);/*停止更新进度label*/
                player.adVideoView.hide();/*隐藏播放窗口*/
                Log.e(TAG, "currentMediaIndex==" + player.currentMediaIndex);
                player.clearAdStartItem();/*清除开始广告*/
                player.showLoadingView();/*显示加载动画*/
                player.playobj(player.currentMediaIndex);/*播放主视频*/
            } else {
                player.adVideoView.playnext();/*播放下一条*/
            }
        } else {/*播放结束广告*/
            boolean is_last = player.adVideoView.isLast();
            // 播放结束广告回调
            player.adComplete(is_last, AdPlayListener.ADType.END_AD);
           /*最后一条广告*/
            if (is_last) {
                player.showVideoSurfaceView();
                player.getHandler().removeMessages(Msg.UPDATE_TIMELABEL);
                player.adVideoView.hide();
                player.hideAdcontrolview();/*设置播放器控制栏隐藏*/
                player.showView();
            } else {
                player.adVideoView.playnext();
            }
        }
    }

    @Override
    public void onAdonError(boolean start_ad, int what, int extra) {
        // The loading view is hidden for both branches. Unlike completion, an error calls no
        // adComplete and leaves queued UPDATE_TIMELABEL messages in place.
        player.getLoadingViewControl().hideLoadingView();
        Log.e(TAG, "onAdonError=" + start_ad);
        if (start_ad) {/*开始广告*/
            if (player.adVideoView.isLast()) {/*如果是最后一条广告*/ /*设置播放器显示*/
                player.showVideoSurfaceView();
                player.hideAdcontrolview();/*设置播放器控制栏隐藏*/
                player.adVideoView.hide();/*设置广告播放器隐藏*/
                /*播放主视频*/
                player.clearAdStartItem();/*清除开始广告*/
                player.playobj(player.getCurrentMediaIndex());
            } else {/*播放下一条*/
                player.adVideoView.playnext();
            }
        } else {/*结束广告*/
            if (player.adVideoView.isLast()) {/*如果是最后一条广告*/
                player.showVideoSurfaceView();
                player.hideAdcontrolview();/*设置播放器控制栏隐藏*/
                player.adVideoView.hide();/*设置广告播放器隐藏*/
                player.showView();/*显示播放场地*/
            } else {/*播放下一条*/
                player.adVideoView.playnext();
            }
        }
    }

    @Override
    public void onAdInfo(boolean start_ad, int what, int extra) {
        Log.e(TAG, "onAdInfo=" + start_ad);
        // Only buffering start is acted on: it cancels pending time label updates. Every other
        // info code, including buffering end, falls through with no effect.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                player.getHandler().removeMessages(Msg.UPDATE_TIMELABEL);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFull(boolean full) {
        Log.e(TAG, "onFull=" + full);
        // Full-screen requests from the ad view toggle the main player's full-screen state.
        player.toggleFullScreen(full);
    }
}
