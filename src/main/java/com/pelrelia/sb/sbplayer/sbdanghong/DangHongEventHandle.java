/*
 * Turns ArcMediaPlayer playback callbacks into changes on one shared VideoPlayer: it writes that
 * object's public fields, drives its loading view and control bar, and posts numbered messages to
 * its mediaHandle. Several events are also forwarded to each VideoPlayerListener in listhandle,
 * tagged with currentMediaIndex. The callbacks coordinate through flags on VideoPlayer. onInfo
 * sets and clears startBuffer, which decides whether onBufferingUpdate shows a percentage. onError
 * sets isErrorLine, which onCompletion consumes to switch lines. The handler keeps no state of its
 * own beyond the VideoPlayer reference.
 */
package com.pelrelia.sb.sbplayer.sbdanghong;

import android.os.Message;
import android.view.View;

import com.arcvideo.MediaPlayer.ArcMediaPlayer;
import com.pelrelia.sb.sbplayer.sbdanghong.impl.ISBDangHongPlayerListener;
import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;
import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;

public class DangHongEventHandle implements ISBDangHongPlayerListener{
    /**
     * 30 * 1000 = 30000, passed to Handler.sendMessageDelayed, which takes milliseconds, so the
     * dead-load check fires 30 seconds after the latest incomplete buffering update.
     */
    private static final long DEAD_LOAD_CHECK_TIME = 30 * 1000l;
    /**
     * Set once in the constructor and read and written by every callback, so it must be non-null
     * or the first callback throws a NullPointerException.
     */
    VideoPlayer videoPlayer;
    public DangHongEventHandle(VideoPlayer videoPlayer){
        this.videoPlayer = videoPlayer;
    }

    /**
     * \brief 视频尺寸改变时回调
     * \param originalVideoWidth 视频原始宽度
     * \param originalVideoHeight 视频原始高度
     * \param sarNum Sample Aspect Ratio(SAR)分子
     * \param sarDen Sample Aspect Ratio(SAR)分母
     */
    @Override
    public void onVideoSizeChanged(ArcMediaPlayer player, int originalVideoWidth, int originalVideoHeight, int sarNum, int sarDen) {
        // The display size is read back from the player, while the original size comes from the
        // callback arguments.
        videoPlayer.mVideoWidth = player.getVideoWidth();
        videoPlayer.mVideoHeight = player.getVideoHeight();
        videoPlayer.originalVideoWidth = originalVideoWidth;
        videoPlayer.originalVideoHeight = originalVideoHeight;
        // isFIrst makes setVideoFit_Full run only on the first size callback while the flag is
        // set; later size changes just update the stored dimensions.
        if (videoPlayer.isFIrst) {
            videoPlayer.isFIrst = false;
            videoPlayer.setVideoFit_Full();
        }

    }

    /**
     * \brief 视频尺寸改变时回调
     * \param originalVideoWidth 视频原始宽度
     * \param originalVideoHeight 视频原始高度
     */
    @Override
    public void onVideoSizeChanged(ArcMediaPlayer player, int originalVideoWidth, int originalVideoHeight) {
        // Same steps as the five-argument overload; this callback carries no SAR values.
        videoPlayer.mVideoWidth = player.getVideoWidth();
        videoPlayer.mVideoHeight =player.getVideoHeight();
        videoPlayer.originalVideoWidth = originalVideoWidth;
        videoPlayer.originalVideoHeight = originalVideoHeight;
        if (videoPlayer.isFIrst) {
            videoPlayer.isFIrst = false;
            videoPlayer.setVideoFit_Full();
        }
    }

    /**
     * \brief 缓冲状态发生改变
     * \param percent 缓冲百分比
     */
    @Override
    public void onBufferingUpdate(ArcMediaPlayer player, int percent) {
        // Pending 18 and 19 messages are removed first, so each update replaces the earlier checks
        // rather than stacking them. For example, updates at 40 and then 60 percent leave only the
        // checks queued by the 60 percent update.
        videoPlayer.mediaHandle.removeMessages(19);
        videoPlayer.mediaHandle.removeMessages(18);
        for (VideoPlayerListener listener : videoPlayer.listhandle) {
            listener.onPlayingBufferCache(videoPlayer.currentMediaIndex,percent);
        }
        // Buffering finished: both seek flags are cleared, the loading view is hidden and message
        // 14 is posted at once; no new 18/19 checks are queued.
        if (percent == 100) {
            videoPlayer.isHandSeek = false;
            videoPlayer.isSeekAction = false;
            videoPlayer.loadingViewControl.hideLoadingView();
            videoPlayer.mediaHandle.sendEmptyMessage(14);
        } else {
            // startBuffer is set by onInfo's 701 case and cleared by its 702/900 case. Outside
            // that window a partial percent hides the loading view instead of showing it.
            if (videoPlayer.startBuffer) {
                videoPlayer.loadingViewControl.showBufferPercent(percent);
            } else {
                videoPlayer.loadingViewControl.hideLoadingView();
            }
            // buffering still in progress: schedule a short re-check and a dead-load check
            Message msg1 = videoPlayer.mediaHandle.obtainMessage();
            // arg1 carries currentPlayPosition as of this update, so the handler gets the position
            // from when the check was scheduled, not from when it runs.
            msg1.arg1 = videoPlayer.currentPlayPosition;
            msg1.what = 18;
            videoPlayer.mediaHandle.sendMessageDelayed(msg1, 2000);

            Message msg2 = videoPlayer.mediaHandle.obtainMessage();
            msg2.arg1 = videoPlayer.currentPlayPosition;
            msg2.what = 19;
            videoPlayer.mediaHandle.sendMessageDelayed(msg2, DEAD_LOAD_CHECK_TIME);
        }

    }

    @Override
    public void onCompletion(ArcMediaPlayer player) {
        // State fields are updated and message 14 removed before any branch, so even the early
        // returns below leave the player marked complete and not playing.
        videoPlayer.loadingViewControl.hideLoadingView();
        videoPlayer.mCurrentState = 5;
        videoPlayer.mTargetState = 5;
        videoPlayer.mediaHandle.removeMessages(14);
        videoPlayer.isComplete = true;
        videoPlayer.isPlay = false;
        // In hand mode, completion stops after this bookkeeping: no line switch, replay, end ads
        // or listener notification.
        if (videoPlayer.isHandeModeComplete) {
            return;
        }
        // The current line is added to errorLines and getNextLineIndex picks a replacement. A
        // result of -1 shows the error view and stops here.
        if (videoPlayer.isErrorLine) {
            videoPlayer.isErrorLine = false;
            videoPlayer.errorLines.add(videoPlayer.playLineIndex);
            int nextLineIndex = videoPlayer.getNextLineIndex();

            if (nextLineIndex == -1) {
                videoPlayer.setErrorViewVisible(View.VISIBLE);
                return;
            } else {
                // A replacement line was found: the index and the control bar selection switch to
                // it, and execution continues to the duration check below, which decides between
                // replaying and finishing.
                videoPlayer.playLineIndex = nextLineIndex;
                videoPlayer.controlBarViewControl.selectedIndex = videoPlayer.playLineIndex;
                videoPlayer.setErrorViewVisible(View.GONE);
                videoPlayer.controlBarViewControl.refreshLineList();
            }
        }

        // Neither the media nor the configuration gives a positive length, so playback restarts
        // from position 0 instead of ending.
        if (videoPlayer.videoDuration <= 0 && videoPlayer.configDuration <= 0) {
            videoPlayer.showLoadingView();
            videoPlayer.currentPlayPosition = 0;
            videoPlayer.play();
        } else {
            // Playback ends only when position + 1 reaches a positive duration. For example,
            // videoDuration 120 with currentPlayPosition 119 gives 120 >= 120 and finishes.
            // Position 100 instead takes the else branch and calls play() again without resetting
            // the position. A position one unit short of the duration still counts as the end.
            if ( (videoPlayer.videoDuration > 0 && videoPlayer.currentPlayPosition + 1 >= videoPlayer.videoDuration)  ||
                    (videoPlayer.configDuration > 0 && videoPlayer.currentPlayPosition + 1 >= videoPlayer.configDuration )
                    ) {
                videoPlayer.currentPlayPosition = 0;
                videoPlayer.controlBarViewControl.showPoster();
                videoPlayer.controlBarViewControl.showReplayBtn();
                videoPlayer.isComplete = true;
                videoPlayer.controlBarViewControl.updateVideoTimeLabel(0, (int) videoPlayer.getDuration());
                videoPlayer.playEnd();
                videoPlayer.clearAdStartItem();
                // With end ads queued, the main surface is detached when a mediaPlayer exists, the
                // controls are hidden and the ad view plays adendList from index 0; otherwise the
                // controller view is shown. Listeners get oncomplete in both cases.
                if (videoPlayer.adendList.size() > 0) {
                    if (videoPlayer.mediaPlayer != null) {
                        videoPlayer.mediaPlayer.setSurface(null);
                    }
                    videoPlayer.controlBarViewControl.hideView();
                    videoPlayer.adVideoView.clearData();
                    videoPlayer.adVideoView.show();
                    videoPlayer.adTotalTime = 0;
                    videoPlayer.setAdEndTotalTime();
                    videoPlayer.isAdeendplay = true;
                    videoPlayer.adVideoView.addAdVideoItem(videoPlayer.adendList, false);
                    videoPlayer.adVideoView.setVideoAdListenter(videoPlayer.adVideoPlayListener);
                    videoPlayer.adVideoView.PlayAdVideo(0);
                    videoPlayer.hideVideoSurfaceView();

                } else
                    videoPlayer.controlBarViewControl.showControlerView();
                for (VideoPlayerListener listener : videoPlayer.listhandle) {
                    listener.oncomplete(videoPlayer.currentMediaIndex);
                }
            } else {
                videoPlayer.showLoadingView();
                videoPlayer.play();
            }
        }
    }

    @Override
    public boolean onError(ArcMediaPlayer player, int what, int extra) {
        // Both states go to -1 and message 14 is cancelled. isErrorLine is left set for
        // onCompletion to act on, and this method always returns false.
        videoPlayer.mCurrentState = -1;
        videoPlayer.mTargetState = -1;

        videoPlayer.isErrorLine = true;
        videoPlayer.mediaHandle.removeMessages(14);
        for (VideoPlayerListener listener : videoPlayer.listhandle) {
            listener.onError(videoPlayer.currentMediaIndex,what,extra);
        }
        videoPlayer.isPlay = false;
        return false;
    }

    @Override
    public boolean onInfo(ArcMediaPlayer player, int what, int extra) {
        // Any other what code is ignored; every path returns false.
        switch (what) {
            // buffering start
            case 701:
                videoPlayer.startBuffer = true;
                // Any queued 14 is removed before re-posting it 200 ms later, so repeated 701
                // events keep only one pending message.
                videoPlayer.mediaHandle.removeMessages(14);
                videoPlayer.mediaHandle.sendEmptyMessageDelayed(14, 200);
                videoPlayer.showLoadingView();
                for (VideoPlayerListener listener : videoPlayer.listhandle) {
                    listener.onstartBuffer(videoPlayer.currentMediaIndex);
                }
                break;
            // buffering end
            case 702:
                // The empty statement falls through, so 702 and 900 share the same
                // end-of-buffering handling.
                ;
            case 900:
                videoPlayer.startBuffer = false;
                videoPlayer.loadingViewControl.hideLoadingView();
                videoPlayer.hideLoadingView();
                videoPlayer.mediaHandle.sendEmptyMessage(14);
                for (VideoPlayerListener listener : videoPlayer.listhandle) {
                    listener.onEndBuffer(videoPlayer.currentMediaIndex);
                }

                break;
        }
        return false;
    }

    @Override
    public void onPrepared(ArcMediaPlayer player) {
        // The flags are set before the optional seek and before listeners are notified, so
        // listeners already see isPrepared and isPlay as true.
        videoPlayer.controlBarViewControl.hidePoster();
        videoPlayer.isComplete = false;
        videoPlayer.isPrepared = true;
        videoPlayer.isPlay = true;
        // netChangePosition is divided by 1000 for seek, so 45000 becomes seek(45). It is then
        // zeroed so the next prepare does not seek again.
        if (videoPlayer.netChangePosition != 0) {
            videoPlayer.seek((int) (videoPlayer.netChangePosition / 1000));
            videoPlayer.netChangePosition = 0;
        }
        videoPlayer.mCurrentState = 2;
        videoPlayer.mTargetState = 3;
        videoPlayer.mediaHandle.sendEmptyMessage(14);
        for (VideoPlayerListener listener : videoPlayer.listhandle) {
            listener.onPrepared(videoPlayer.currentMediaIndex);
        }
        // start() runs only after every listener's onPrepared has returned; messages 200 and 204
        // are posted after it.
        videoPlayer.start();
        videoPlayer.mediaHandle.sendEmptyMessage(200);
        videoPlayer.mediaHandle.sendEmptyMessage(204);
    }

    @Override
    public void onSeekComplete(ArcMediaPlayer player) {
        // When isBeforeChangeQualitPause is set, playback is paused again after the seek and the
        // controller is shown, so the seek does not leave the video running.
        if (videoPlayer.isBeforeChangeQualitPause) {
            videoPlayer.pause();
            videoPlayer.showControlerView();
        }
        for (VideoPlayerListener listener : videoPlayer.listhandle) {
            listener.onSeekComplete(videoPlayer.currentMediaIndex);
        }
        // Both seek flags are cleared only after listeners are notified, so a listener still sees
        // them set.
        videoPlayer.isHandSeek = false;
        videoPlayer.isSeekAction = false;
        videoPlayer.mediaHandle.sendEmptyMessage(14);
        videoPlayer.loadingViewControl.hideLoadingView();
    }
}
