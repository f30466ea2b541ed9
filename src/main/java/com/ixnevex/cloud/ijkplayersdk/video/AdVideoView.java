/*
 * Plays a list of ad items one at a time by index through an IjkMediaPlayer, rendering video ads
 * into a VideoAdTextureView inserted next to the ad control view and handing image ads to
 * VideoPlayer. PlayAdVideo builds a fresh player for each item, wires the single AdEventHandle to
 * it and prepares it asynchronously. onPrepared starts a 500 ms progress loop on AdMediaHandle
 * that updates the countdown label and stops the ad once the item's countdown is reached.
 * onCompletion either replays the same item to fill a countdown longer than the clip or reports
 * completion, and both paths subtract from the shared videoPlayer.adTotalTime. setVideoPlayer,
 * setVideoAdControl, setloadingViewControl and addAdVideoItem must all be called before
 * PlayAdVideo, which dereferences each of them.
 */
package com.ixnevex.cloud.ijkplayersdk.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerEventHandle;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.cloud.ijkplayersdk.video.control.ControlBarViewControl;
import com.ixnevex.cloud.ijkplayersdk.video.control.LoadingViewControl;
import com.ixnevex.cloud.ijkplayersdk.video.control.VideoAdTextureView;
import com.ixnevex.cloud.ijkplayersdk.video.inter.VideoAdListenter;
import com.ixnevex.cloud.ijkplayersdk.video.view.VideoAdControl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AdVideoView {
    private static final String TAG = "AdVideoView";
    private Context mContext;
    /**
     * Replaced with a new player on every PlayAdVideo and set to null by stop and release, so any
     * access must first check for null or use isInPlaybackState.
     */
    public IMediaPlayer mediaPlayer = null;
    public VideoAdTextureView videoAdTextureView;
    private boolean isPrepared = false;
    private int mSurfaceHeight;
    private int mSurfaceWidth;
    /** 广告视频长宽 */
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoSarNum;
    private int mVideoSarDen;
    private int mVideoLayout = VIDEO_LAYOUT_SCALE;
    private boolean startBuffer = false;
    /**
     * One listener instance serves every player this class creates, so its isEqualsVideoTime flag
     * carries over from one item to the next.
     */
    private AdEventHandle adEventHandle = new AdEventHandle();

    /**
     * Only what 14 (the 500 ms progress tick) and 18 (the buffering progress check) have cases in
     * handleMessage; every other message falls through to default.
     */
    private AdMediaHandle mediaHandle;

    /** 是播放的广告视频下标 */
    private int currentMediaIndex;

    // all possible internal states
    private static final int STATE_ERROR = -1;
    /**
     * isInPlaybackState treats ERROR, IDLE and PREPARING as not playable; every other state lets
     * pause and start reach the player.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    private static final int STATE_SUSPEND = 6;
    private static final int STATE_RESUME = 7;
    private static final int STATE_SUSPEND_UNSUPPORTED = 8;

    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    public static final int VIDEO_LAYOUT_ZOOM = 3;
    public VideoPlayer videoPlayer;
    private String mUserAgent;

    // 广告
    private VideoAdListenter adListener;
    /**
     * Set by onError and cleared only when a new URL starts preparing; while set, onCompletion
     * returns at once, so a failed item never reports completion.
     */
    private boolean isError = false;

    // mCurrentState is a VideoView object's current state.
    // mTargetState is the state that a method caller intends to reach.
    private int mCurrentState = STATE_IDLE;
    /**
     * Records the state callers asked for even while the player cannot act on it, e.g. pause
     * before prepare leaves it at PAUSED.
     */
    private int mTargetState = STATE_IDLE;
    private int mCurrentBufferPercentage;
    private long mSeekWhenPrepared; // recording the seek position while preparing
    private long mDuration;
    private AdItem adItem;

    private ControlBarViewControl controlBarViewControl;
    protected VideoAdControl videoAdControl;
    protected LoadingViewControl loadingViewControl;
    private List<AdItem> adItemList = new ArrayList<AdItem>();
    /**
     * Position in whole seconds, refreshed only by getcurrentPlayPosition during the progress
     * tick; buffering checks compare against this cached value.
     */
    private int currentPlayPosition = 0;
    /**
     * Seconds of countdown still to fill for the current item; -1 or any value <= 0 disables the
     * early stop in the progress tick.
     */
    private int configDuration = -1;

    private boolean isAdStartPostion = false;

    public void setloadingViewControl(LoadingViewControl loadingViewControl) {
        this.loadingViewControl = loadingViewControl;
    }

    public void setControlBarViewControl(ControlBarViewControl controlBarViewControl) {
        this.controlBarViewControl = controlBarViewControl;
    }

    public void setVideoAdControl(VideoAdControl videoAdControl) {
        this.videoAdControl = videoAdControl;
    }

    public AdVideoView(Context context) {
        mediaHandle = new AdMediaHandle();
        mContext = context;
    }

    public void setVideoAdListenter(VideoAdListenter adListener) {
        this.adListener = adListener;
    }

    public void setVideoPlayer(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public AdItem getAdItem() {
        return adItem;
    }

    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    /**
     * Stops the progress tick from rescheduling itself; stop, onCompletion and onError set it and
     * only onPrepared clears it.
     */
    boolean isComplete = false;

    /**
     * True while the same item is replayed to fill its countdown, so PlayAdVideo keeps the reduced
     * configDuration instead of reloading the item's full countdown.
     */
    private boolean replay = false;// 是否是重新播放

    public void show() {

    }

    public void hide() {

    }

    public void showAdControl() {

    }

    public void hideAdControl() {

    }

    /**
     * 设置播放器监听
     */
    private void setVideoAdListener() {
        // Must run after createPlayer, since it dereferences mediaPlayer.
        mediaPlayer.setOnBufferingUpdateListener(adEventHandle);
        mediaPlayer.setOnCompletionListener(adEventHandle);
        mediaPlayer.setOnVideoSizeChangedListener(adEventHandle);
        mediaPlayer.setOnErrorListener(adEventHandle);
        mediaPlayer.setOnInfoListener(adEventHandle);
        mediaPlayer.setOnPreparedListener(adEventHandle);
        mediaPlayer.setOnSeekCompleteListener(adEventHandle);

    }

    /**
     * 是否全屏显示
     * 
     * @param isFullScreen
     */
    public void toggleFullScreen(boolean isFullScreen) {
        if (adListener != null)
            adListener.onFull(isFullScreen);
    }

    /**
     * 设置广告的倒计时
     * 
     * @param duartion
     */
    private void setconfigDuration(int duartion) {
        this.configDuration = duartion;
    }

    /**
     * 是否全屏状态
     * 
     * @return
     */
    public boolean isFullScreen() {
        // Throws if setControlBarViewControl was never called.
        return controlBarViewControl.isFullScreen();
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                // Removing the pending tick freezes the countdown while paused; start posts it
                // again.
                mediaHandle.removeMessages(14);
                mediaPlayer.pause();
                mCurrentState = STATE_PAUSED;
            }
        }
        mTargetState = STATE_PAUSED;

    }

    public Handler getHandler() {
        return mediaHandle;
    }

    public void setSurfaceHolder(Surface surface) {

    }

    /**
     * 广告播放
     */
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            // Restarts the progress tick that pause removed.
            mediaHandle.sendEmptyMessage(14);

            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    /**
     * 释放播放器 mTargetState用来控制暂停时的操作
     */
    private void release(boolean clearTargetState) {
        // Passing false keeps mTargetState, so a caller's intent survives the switch to the next
        // item.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (clearTargetState) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (mediaPlayer != null) {
            // Marking complete and removing the tick before releasing stops the countdown loop;
            // mCurrentState is left as is, but isInPlaybackState returns false because mediaPlayer
            // becomes null.
            isComplete = true;
            mediaHandle.removeMessages(14);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    public boolean isPlay() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /**
     * Check whether the ad video player is in a playable state or not. Call this
     * method before we forward certain commands to it.
     */
    protected boolean isInPlaybackState() {
        return (mediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING);
    }

    public boolean isAdStartPostion() {
        return isAdStartPostion;
    }

    public void resume() {
        // Requires videoPlayer to be set; only a PAUSED ad restarts here.
        if (videoPlayer.getSurface() == null && mCurrentState == STATE_SUSPEND) {
            // surface not ready, forward target state
            mTargetState = STATE_RESUME;
        } else if (mCurrentState == STATE_PAUSED) {
            start();
        }
    }

    public void clearData() {
        adItemList.clear();
    }

    /**
     * 获取广播的总长度
     */
    public int getDuration() {
        if (mediaPlayer != null) {
            // The long duration in milliseconds is cast, then integer-divided, so it truncates to
            // whole seconds, e.g. 15800 gives 15.
            return (int) mediaPlayer.getDuration() / 1000;
        }
        return 0;
    }

    /**
     * 获取当前播放的时间
     */
    public int getcurrentPlayPosition() {
        if (isInPlaybackState()) {
            currentPlayPosition = (int) (mediaPlayer.getCurrentPosition()) / 1000;
            return currentPlayPosition;
        }
        return 0;
    }

    /**
     * 广告是否准备好
     * 
     * @return
     */
    public boolean isPrePared() {
        return isPrepared;
    }

    /**
     * 广告是否完成
     * 
     * @return
     */
    public boolean isCompletion() {
        return isComplete;
    }

    /**
     * Replaces the list contents but leaves currentMediaIndex as it was, so callers choose the
     * starting index through PlayAdVideo.
     */
    public void addAdVideoItem(List<AdItem> list, boolean isStartAd) {
        adItemList.clear();
        adItemList.addAll(list);
        isAdStartPostion = isStartAd;
    }

    /**
     * 获取当前播放的广告下标
     * 
     * @return
     */
    public int getCurrentMediaIndex() {
        return currentMediaIndex;
    }

    /**清空广告
     */
    public void disposeAdVideoTexture() {
        if (videoAdTextureView != null) {
            videoAdTextureView.dispose();
        }
        videoAdTextureView = null;
    }

    /**
     * 广播列表
     * 
     * @return
     */
    public List<AdItem> getAdItemList() {
        return adItemList;
    }

    /**
     * 是否是最后一条广告
     * 
     * @return
     */
    public boolean isLast() {
        if (currentMediaIndex == adItemList.size() - 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 调用播放下一个广告
     */
    public void playnext() {
        // Past the last item the index check in PlayAdVideo makes this do nothing.
        PlayAdVideo(currentMediaIndex + 1);
    }

    public IjkMediaPlayer createPlayer() {
        IjkMediaPlayer ijkMediaPlayer2 = new IjkMediaPlayer();
        // Option categories 1, 2 and 4 are IjkMediaPlayer's format, codec and player option
        // groups.
        ijkMediaPlayer2.setOption(1, "http-detect-range-support", 0);
        ijkMediaPlayer2.setOption(4, "mediacodec-auto-rotate", 0);
        ijkMediaPlayer2.setOption(4, "mediacodec-handle-resolution-change", 0);
        ijkMediaPlayer2.setOption(4, "opensles", 0);

        // Asks the player to begin playing as soon as it is prepared, so no start call is needed
        // after onPrepared.
        ijkMediaPlayer2.setOption(4, "start-on-prepared", 1);// 自动播放

        // 硬解码
        ijkMediaPlayer2.setOption(4, "mediacodec", 1);// 是否开启硬解码
        ijkMediaPlayer2.setOption(4, "mediacodec-hevc", 1);
        ijkMediaPlayer2.setOption(4, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

        ijkMediaPlayer2.setOption(2, "skip_loop_filter", 0x30);
                    ijkMediaPlayer2.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);//

        return ijkMediaPlayer2;
    }

    /**
     * 播放广备
     * 
     * @param index
     */
    public void PlayAdVideo(int index) {

        // Out-of-range indexes, including any index on an empty list, are ignored without touching
        // the current player.
        if (index >= 0 && index < adItemList.size()) {
            // The previous item's player is reset and released before a new one is built, so only
            // one player exists at a time.
            release(false);

            // The texture view is created once and inserted at the ad control's own index, which
            // shifts the control one place later so it draws above the video; the loop must break
            // after inserting because the child count changes. The main video surface is then
            // hidden.
            if (videoAdTextureView == null) {
                videoAdTextureView = new VideoAdTextureView(mContext);
                ViewParent parent = videoAdControl.view.getParent();
                if (parent != null) {
                    for (int i = 0; i < ((ViewGroup) parent).getChildCount(); i++) {
                        if (((ViewGroup) parent).getChildAt(i)==videoAdControl.view) {
                            ((ViewGroup) parent).addView(videoAdTextureView, i);
                            break;
                        }

                    }
                    videoPlayer.mVideoSurfaceView.setVisibility(View.GONE);
                }


            }
            try {
                videoPlayer.showLoadingView();
                // Per-item state is reset before the new player is created so callbacks from it
                // start from a clean duration and buffer percentage.
                mDuration = -1;
                currentMediaIndex = index;
                mCurrentBufferPercentage = 0;
                mediaPlayer = createPlayer();
                videoAdTextureView.mediaPlayer = mediaPlayer;
                // Assumes a natural completion until the progress tick stops this item at its
                // countdown.
                adEventHandle.isEqualsVideoTime = true;
                setVideoAdListener();
                if (adItemList.size() > 0) {
                    adItem = adItemList.get(index);
                    if (adItem.getIsVideo()) {
                        if (videoAdTextureView.getVisibility()!= View.VISIBLE) {
                            videoAdTextureView.setVisibility(View.VISIBLE);
                        }
                        videoAdTextureView.setAdSurface();
                        if (!replay) {
                            setconfigDuration(adItem.getCountDown());// 设置播放时长
                        }

                        // With an empty URL no data source is set and nothing is prepared, so the
                        // new player sends no callbacks for this item.
                        if (adItem.getUrl() != null && !adItem.getUrl().equals("")) {
                            Log.e(TAG, "ad==" + adItem.getUrl());
                            videoPlayer.getSurface();
                            mediaPlayer.setDataSource(adItem.getUrl());
                            videoAdControl.setAdItem(adItem);
                            videoAdControl.setLinkUrl(adItem.getLinkUrl());
                            videoAdControl.setIsVideoAd(true);
                            mediaPlayer.setScreenOnWhilePlaying(true);
                            mediaPlayer.prepareAsync();
                            loadingViewControl.showLoadingView();
                            videoPlayer.showVideoAdItem(adItem, isAdStartPostion);// 显示广告组件
                            isError = false;

                            // Set after prepareAsync; onPrepared later moves the state to
                            // PREPARED.
                            mCurrentState = STATE_PREPARING;

                        }

                    } else {
                        // Image items hide the texture view and leave display, and any timing, to
                        // VideoPlayer.
                        videoAdTextureView.setVisibility(View.GONE);// 隐藏广告视频
                        Log.e(TAG, "imag=" + adItem.getUrl());
                        videoPlayer.showAdImagevertiseView(adItem, isAdStartPostion, isLast());
                        // 图片展示
                    }
                }
            } catch (IOException ex) {

                // A data source that cannot be opened marks both states as ERROR and reports it to
                // the listener with what 1 and extra 0.
                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                if (adListener != null) {
                    adListener.onAdonError(isAdStartPostion, 1, 0);
                }

            } catch (IllegalArgumentException ex) {

                mCurrentState = STATE_ERROR;
                mTargetState = STATE_ERROR;
                if (adListener != null) {
                    adListener.onAdonError(isAdStartPostion, 1, 0);
                }

            }
        }
    }

    /**
     * 广告状态更新
     */
    @SuppressLint("HandlerLeak")
    private class AdMediaHandle extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Refreshes the countdown label and reposts itself every 500 ms until isComplete is
            // set.
            case 14:// 状态更新

                if (!isComplete) {
                    videoAdControl.updateVideoTimeLabel(getcurrentPlayPosition(), videoPlayer.adTotalTime);

                    // Early stop at the countdown, e.g. countdown 5 at position 5: adTotalTime
                    // drops by 5, configDuration becomes 0, isEqualsVideoTime is cleared so
                    // onCompletion skips its own subtraction, then stop and a manual onCompletion
                    // end the item.
                    if (configDuration > 0) {
                        if (configDuration <= getcurrentPlayPosition()) {
                            videoPlayer.adTotalTime = videoPlayer.adTotalTime - configDuration;// 设置广告剩余时间
                            configDuration = configDuration - getcurrentPlayPosition();

                            adEventHandle.isEqualsVideoTime = false;// 控制错误,故停止播放是不走onCompletion事件
                            stop();
                            replay = false;
                            adEventHandle.onCompletion(mediaPlayer);

                        }
                    }
                    // Still posted after an early stop, but the next tick sees isComplete and
                    // stops.
                    mediaHandle.sendEmptyMessageDelayed(14, 500L);
                }
                break;
            case 18:// 缓冲超时检查

                // arg1 holds the position cached when the buffering update arrived 2 s earlier, so
                // progress since then means playback is moving and the loading view can go.
                if (currentPlayPosition > msg.arg1) {// 说明广播有进度
                    loadingViewControl.hideLoadingView();
                }
                break;

            default:
                break;
            }
        }
    }

    private class AdEventHandle implements VideoPlayerEventHandle {
        /**
         * Delay for the what 19 message posted with each partial buffering update.
         */
        private static final long DEAD_LOAD_CHECK_TIME = 30 * 1000;
        /**
         * True when completion comes from the clip ending naturally, so onCompletion does the
         * countdown bookkeeping; false when the progress tick stopped the item at its countdown.
         */
        public boolean isEqualsVideoTime = true;

        @Override
        public void onPrepared(IMediaPlayer mp) {
            Log.e(TAG, "onPrepared");

            if (videoPlayer != null) {
                videoPlayer.showAdcontrolview();
                videoAdTextureView.setAdSurface();
                videoPlayer.hideLoadingView();
            }
            isPrepared = true;
            isComplete = false;
            loadingViewControl.hideLoadingView();
            mCurrentState = STATE_PREPARED;

            mTargetState = STATE_PLAYING;
            // Starts the progress tick that drives the countdown label and the early stop.
            mediaHandle.sendEmptyMessage(14);

            if (adListener != null) {
                adListener.onAdPrepared(isAdStartPostion);
            }
        }

        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {

            // Cancelling the pending checks keeps only the latest update's checks queued.
            mediaHandle.removeMessages(19);
            mediaHandle.removeMessages(18);
            if (percent == 100) {
                loadingViewControl.hideLoadingView();
                mediaHandle.sendEmptyMessage(14);
            } else {
                if (startBuffer) {// 有缓冲事件
                    loadingViewControl.showBufferPercent(percent);

                } else {
                    loadingViewControl.hideLoadingView();
                }

                // Schedules the progress check two seconds out with the current cached position.
                Message message = mediaHandle.obtainMessage();
                message.arg1 = currentPlayPosition;
                message.what = 18;
                mediaHandle.sendMessageDelayed(message, 2000L);

                Message message2 = mediaHandle.obtainMessage();
                message2.arg1 = currentPlayPosition;
                message2.what = 19;
                mediaHandle.sendMessageDelayed(message2, DEAD_LOAD_CHECK_TIME);
            }

        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {

        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (isError) {
                return;
            }

            isComplete = true;
            isPrepared = false;
            // Clears the VideoPlayer flag for whichever slot, start or end, this ad list was
            // loaded for.
            if (isAdStartPostion) {
                videoPlayer.isAdstartplay = false;
            } else {
                videoPlayer.isAdeendplay = false;
            }

            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;

            // Shows the item's full countdown as finished.
            videoAdControl.updateVideoTimeLabel(adItem.getCountDown(), videoPlayer.adTotalTime);

            mediaHandle.removeMessages(14);
            if (isEqualsVideoTime) {

                // Fills a countdown longer than the clip by replaying it, e.g. countdown 15 with a
                // 6 s clip: after the first run adTotalTime drops by 6 and configDuration becomes
                // 9; after the second run both drop by 6 again, leaving 3; on the third run the
                // tick stops at 3 s. In total, 6 + 6 + 3 = 15 is subtracted.
                if (configDuration > 0) {
                    if (configDuration > getDuration()) {// 说明实际广告播放的时间小于倒计时
                        configDuration = configDuration - getDuration();// 取剩余时间

                        Log.e(TAG, "configDuration==" + configDuration + "==" + getDuration());
                        videoPlayer.adTotalTime = videoPlayer.adTotalTime - getDuration();// 设置广告剩余时间
                        Log.e(TAG, "pppgetcurrentPlayPosition()=" + getDuration());
                        replay = true;
                        PlayAdVideo(currentMediaIndex);// 再播放一次
                        return;
                    } else {
                        videoPlayer.adTotalTime = videoPlayer.adTotalTime - adItem.getCountDown();
                    }
                } else {
                    // Without a countdown the item's countdown value is still subtracted from the
                    // shared total.
                    videoPlayer.adTotalTime = videoPlayer.adTotalTime - adItem.getCountDown();
                }
            }

            // Resets the flags so the next item starts as a fresh natural-completion play.
            isEqualsVideoTime = true;
            replay = false;
            if (adListener != null) {
                adListener.onAdCompletion(isAdStartPostion);
            }

        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            isComplete = true;
            isPrepared = false;
            // isError makes any later onCompletion for this item return early, so completion is
            // not reported after an error.
            isError = true;
            if (isAdStartPostion) {
                videoPlayer.isAdstartplay = false;
            } else {
                videoPlayer.isAdeendplay = false;
            }
            loadingViewControl.hideLoadingView();// 错误时隐藏loading
            if (adListener != null) {
                adListener.onAdonError(isAdStartPostion, what, extra);
            }

            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:// 缓冲开始
                loadingViewControl.showLoadingView();
                // startBuffer tells onBufferingUpdate whether to show the buffer percent or hide
                // the loading view.
                startBuffer = true;
                break;

            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:// 缓冲结束
                loadingViewControl.hideLoadingView();
                startBuffer = false;
                break;

            default:
                break;
            }

            if (adListener != null) {
                adListener.onAdInfo(isAdStartPostion, what, extra);
            }
            return false;
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            // Takes the size from the player rather than from the width and height arguments.
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            mVideoSarNum = sarNum;
            mVideoSarDen = sarDen;

            fitSize();

        }
    }

    public void stopUpate() {
        mediaHandle.removeMessages(14);
    }
    /**
     * Fits the video inside the player view, keeping its aspect ratio and centering it. The ratios
     * are compared by cross-multiplying, e.g. a 1920x1080 video in a 1080x600 view gives 1152000 <
     * 1166400, so the width becomes 1920*600/1080 = 1066 and the result is 1066x600.
     */
    public void fitSize() {
        int height = videoPlayer.getHeight();
        int width = videoPlayer.getWidth();
        if (mVideoWidth * height < mVideoHeight * width) {
            width = mVideoWidth * height / mVideoHeight;
        } else if (mVideoWidth * height > mVideoHeight * width) {
            height = mVideoHeight * width / mVideoWidth;
        }
        ViewGroup.LayoutParams lp = videoAdTextureView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        if (lp instanceof RelativeLayout.LayoutParams)
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
        videoAdTextureView.setLayoutParams(lp);
    }
}
