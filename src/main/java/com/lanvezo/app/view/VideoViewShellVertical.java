/*
 * Plays video-on-demand, live and live-playback streams in a texture-backed video view, with
 * pre-roll and pause ads around the content. Public calls such as StartPlay and StartPlayLive
 * reset the previous session, set the pre-roll state and post numbered messages to a weakly bound
 * Handler. The handler then loads the ad ids and the ad. In parallel it asks the SDK logic for the
 * list of rate URLs, wraps them in proxy sessions when the proxy is enabled, resolves CDN
 * redirects and hands one URL to the video view. The volatile adState and pauseAdState fields gate
 * most callbacks. Content that becomes prepared during the pre-roll is held paused until
 * onPreAdEnded resumes it, and URL callbacks that arrive after reset (adState back to None) are
 * dropped. Buffer, seek and play-time counters gathered by the player listeners are reported when
 * playback completes, fails or is stopped.
 */
package com.lanvezo.app.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.qualezo.sdk.show.api.AdStateListener;
import cn.com.qualezo.sdk.show.api.MplusFeedAd;
import cn.com.qualezo.sdk.show.api.MplusFeedAdListener;
import cn.com.qualezo.sdk.show.api.MplusSplashAd;
import cn.com.qualezo.sdk.show.api.MplusSplashAdListener;

import com.lanvezo.app.cache.AdIdStore;
import com.lanvezo.app.cache.PlayRecordCache;
import com.lanvezo.app.config.AppConstants;
import com.lanvezo.app.data.AdSlotKeys;
import com.lanvezo.app.login.LoginCredentials;
import com.lanvezo.app.login.BestvSdkLogic;
import com.lanvezo.app.login.bean.beanThirdPart;
import com.lanvezo.app.login.callback.ChannelListCallback;
import com.lanvezo.app.login.callback.PlayUrlCallback;
import com.lanvezo.app.login.callback.ProgramListCallback;
import com.lanvezo.app.login.callback.RateListCallback;
import com.lanvezo.app.login.callback.ResultCallback;
import com.lanvezo.app.network.NetworkClient;
import com.lanvezo.app.proxy.ErrorCode;
import com.lanvezo.app.proxy.ProxySession;
import com.lanvezo.app.proxy.ProxySessionListener;
import com.lanvezo.app.report.PlaybackReport;
import com.lanvezo.app.report.VideoReport;
import com.lanvezo.app.stats.PlaybackStats;
import com.lanvezo.app.tracker.VideoTracker;
import com.lanvezo.app.util.AppConfig2;
import com.lanvezo.app.util.HttpClient;
import com.lanvezo.app.util.HttpResponse;
import com.lanvezo.app.util.StringUtil;
import com.lanvezo.app.util.UrlReporter;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoViewShellVertical extends RelativeLayout
{
    /**
     * Codes passed as the first argument of the listener's onError: 1001 when VideoViewShell
     * reports it is not initialized, 2001 when URL or track resolution fails, and 2002 when the
     * player fails during playback or the buffer watchdog fires.
     */
    public static final int ERROR_NOT_INITIALIZED = 1001;
    public static final int ERROR_SDK_CALL_FAILED = 2001;
    public static final int ERROR_VIDEO_PLAY_FAILED = 2002;
    /**
     * Has the same value as the 30005 SDK code that loadUrl maps to a "Not Login" error on two
     * platforms. startPlayInternal also sends it when the third-party VIP platform has no VIP
     * user.
     */
    public static final int LOGIN_EXPIRE = 30005;
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGOUT_SUCCESS = 0;
    /**
     * Same millisecond count as the literal that shouldRecordVipVod uses for its once-a-day
     * window.
     */
    public static final long ONE_DAY_TIME = 86400000L;
    public static final int VIDEO_LAYOUT_ZOOM = 3;
    /**
     * Pause-ad states (6, 7, 8 and 10) live in pauseAdState and pre-roll states (0 to 5) in
     * adState. Content-phase checks throughout treat Skipped or Finished as meaning the ad no
     * longer blocks the content.
     */
    public static final int AD_PauState_None = 10;
    public static final int AD_PauState_Showing = 6;
    public static final int AD_PauState_Finished = 7;
    public static final int AD_PauState_Skipped = 8;
    public static final int AD_PreState_Preparing = 2;
    public static final int AD_PreState_Showing = 3;
    public static final int AD_PreState_Finished = 4;
    public static final int AD_PreState_Skipped = 5;
    /**
     * The values of Requesting (1) and Finished (4) are also posted as handler message codes by
     * startPlayInternal and startPreAdLoad, where they select case 1 (load the ad ids) and case 4
     * (start the ad SDK).
     */
    public static final int AD_PreState_Requesting = 1;
    public static final int AD_PreState_None = 0;
    /**
     * Layout modes are handed to the video view's setVideoLayout by handler message 10, together
     * with videoLayoutScale.
     */
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    /**
     * Static, so it is shared by every instance: startPlayInternal clears it and the first prepare
     * of a load sets it when it schedules the one-time resize.
     */
    static boolean sResized;
    /**
     * Static flag set on each startPlayInternal. When true, no pre-roll is requested and pause()
     * posts no pause ad.
     */
    private static boolean sVipPlayback;
    private static boolean sUnusedFlag;
    private static boolean sInitialized;
    /**
     * Watchdog limit: if the reported position does not move for more than 120000 ms (two minutes)
     * while playing, checkBufferTimeout raises error -4001.
     */
    private final long bufferTimeoutMs = 120000;
    /**
     * Secondary listener given to each pause-ad controller; only onStop does anything, and that is
     * a console print.
     */
    AdStateListener emptyAdListener = new AdStateListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
            System.out.println("test");
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * Main listener of the pause-ad controllers; it drives pauseAdState and the listener's
     * pausing-ad notifications.
     */
    MplusFeedAdListener pauseAdListener = new MplusFeedAdListener() {
        @Override
        public void onAdClosed() {
            // Finished lets pause2, seekTo and stop treat the content as playable again.
            // startPauseAd also calls this method directly when no ad ids are cached.
            VideoViewShellVertical.this.pauseAdState = AD_PauState_Finished;
            if (playerListener != null) {
                playerListener.onPausingAdShow(false);
            }
        }

        @Override
        public void onAdClicked(View view) {
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdExpanded() {
            // Both expansion and failure are reported to the listener as a close-button click, and
            // pauseAdState is left as it was.
            if (playerListener != null) {
                playerListener.onPausingAdCloseButtonClick();
            }
        }

        @Override
        public void onAdFailed() {
            if (playerListener != null) {
                playerListener.onPausingAdCloseButtonClick();
            }

        }

        @Override
        public void onAdLoaded() {
            // Showing makes play2 skip resumePlayback and makes IsShowAd return true until the ad
            // closes.
            VideoViewShellVertical.this.pauseAdState = AD_PauState_Showing;
            if (VideoViewShellVertical.this.playerListener != null) {
                VideoViewShellVertical.this.playerListener.onPausingAdShow(true);
            }
            VideoReport.reportAd("");

        }

        @Override
        public void onAdShown(View view) {

            // If the content was resumed before the ad view arrived, or the pause ad was skipped,
            // the view is not added and the controller is told to move on.
            if (((videoView != null) && (videoView.isPlaying())) || (pauseAdState == AD_PauState_Skipped)) {
                if (pauseAdController != null) {
                    pauseAdController.showNext();
                }
                return;
            }
            // Removes the previous pause-ad view so views do not stack up across repeated pauses.
            if (adView != null) {
                removeView(adView);
            }
            adView = view;
            // The ad takes 80% of the video container in each direction, centred; for example a
            // 1000x600 container gives an 800x480 ad.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(8 * videoView.getContainerWidth() / 10, 8 * videoView.getmContainerHeight() / 10);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addView(adView, layoutParams);
            // On the full-width platform adjustAdLayout then resizes the ad to the screen width at
            // 4:3.
            if (AppConstants.platform == AppConstants.PLATFORM_AD_FULL_WIDTH) {
                VideoViewShellVertical.this.adjustAdLayout();
            }
        }
    };
    /**
     * Secondary listener of the pre-roll controllers: a stop or a resume both post message 12,
     * which ends the pre-roll phase.
     */
    AdStateListener adCloseListener = new AdStateListener() {
        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
            messageHandler.sendEmptyMessage(12);
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onResume() {
            messageHandler.sendEmptyMessage(12);
        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * Main pre-roll listener. Click, close and failure all post message 12, so onPreAdEnded always
     * runs on the handler's thread in order with the other messages.
     */
    MplusSplashAdListener preAdListener = new MplusSplashAdListener() {
        @Override
        public void onAdClicked(View view) {
            VideoViewShellVertical.this.messageHandler.sendEmptyMessage(12);
        }

        @Override
        public void onAdClosed() {
            System.out.println("onFinishVideo");
            VideoViewShellVertical.this.messageHandler.sendEmptyMessage(12);
        }

        @Override
        public void onAdDismissed() {
            // Only the full-width platform shows the close button, and closeBtnShown records that
            // it did.
            if (AppConstants.platform == AppConstants.PLATFORM_AD_FULL_WIDTH) {
                if (VideoViewShellVertical.this.playerListener != null) {
                    VideoViewShellVertical.this.playerListener.onCloseBtnShow();
                }
                closeBtnShown = true;
            }
        }

        @Override
        public void onAdExpanded() {
            // adClicked is remembered for this session and cleared by reset; onPreAdClick is sent
            // only on the full-width platform.
            VideoViewShellVertical.this.adClicked = true;
            if ((VideoViewShellVertical.this.playerListener != null) && (AppConstants.platform == AppConstants.PLATFORM_AD_FULL_WIDTH)) {
                VideoViewShellVertical.this.playerListener.onPreAdClick();
            }
        }

        @Override
        public void onAdFailed() {
            System.out.println("onFailedToPlayVideoAd");
            VideoViewShellVertical.this.messageHandler.sendEmptyMessage(12);
        }

        @Override
        public void onAdLoaded() {
            // The screen-width 4:3 layout is applied before the state change so the first frame of
            // the ad uses it.
            if (AppConstants.platform == AppConstants.PLATFORM_AD_FULL_WIDTH) {
                VideoViewShellVertical.this.adjustAdLayout();
            }
            VideoViewShellVertical.this.adState = AD_PreState_Showing;
            if (VideoViewShellVertical.this.playerListener != null) {
                VideoViewShellVertical.this.playerListener.onAdBegin();
            }
            VideoViewShellVertical.this.preAdPlaying = true;
            if (VideoViewShellVertical.this.playerListener != null) {
                // onBufferEnd clears the buffering indicator that startPlayInternal raised,
                // because the ad now fills the view; canPlayContent is set back to true as well.
                VideoViewShellVertical.this.playerListener.onBufferEnd();
            }
            VideoViewShellVertical.this.canPlayContent = true;
            // The ad impression is reported only for on-demand content.
            if (!VideoViewShellVertical.this.isLive) {
                VideoReport.reportAd("");
            }

        }

        @Override
        public void onAdShown(View view) {
            // The ad view covers the whole container. RelativeLayout.addView converts the
            // LinearLayout params through generateLayoutParams, which is why onSizeChanged can
            // later cast them to RelativeLayout.LayoutParams.
            VideoViewShellVertical.this.adState = AD_PreState_Showing;
            VideoViewShellVertical.this.adView = view;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(VideoViewShellVertical.this.videoView.getContainerWidth(), VideoViewShellVertical.this.videoView.getmContainerHeight());
            VideoViewShellVertical.this.addView(VideoViewShellVertical.this.adView, layoutParams);
        }

        @Override
        public void onCountdown(int seconds) {
            // The countdown seconds are passed straight to the listener on every tick.
            if (VideoViewShellVertical.this.playerListener != null) {
                VideoViewShellVertical.this.playerListener.onAdCountDown(seconds);
            }
        }
    };

    /**
     * All deferred work goes through this handler; see PlayerMessageHandler for the message codes.
     */
    private final Handler messageHandler = new PlayerMessageHandler(this);
    /**
     * Container size is set in onSizeChanged, pushed to the video view, and read back from the
     * video view to size the ads.
     */
    private int containerWidth = 0;
    private int containerHeight = 0;
    /**
     * False from the moment startPlayInternal asks for a pre-roll until the ad loads or ends.
     */
    private boolean canPlayContent = true;
    private CenterLayout centerLayout;
    /**
     * Created once in initLayout, so it is non-null after any constructor returns.
     */
    private IVideoView videoView;
    private Context context;
    private VideoViewListener playerListener = null;
    private volatile int adState = AD_PreState_None;             // pre-roll ad state
    private volatile int pauseAdState = AD_PauState_None;        // pause ad state
    /**
     * Rate entries from the SDK callbacks: name holds the URL, type the bitrate and value the
     * display name, as read by getCurrentVideorate and getAvailableVideorates.
     */
    private ArrayList<LoginCredentials> rateList = null;

    private boolean countDownEnabled;

    private boolean closeBtnShown = false;

    /**
     * Handles prepare in two ways: a normal start when no pre-roll is preparing or showing, and a
     * held, paused prepare while one is.
     */
    private IVideoViewOnPreparedListener preparedListener = new IVideoViewOnPreparedListener() {
        @Override
        public void onPrepared(long duration, int width, int height) {
            Log.e("VideoViewShellVertical", String.format("acmelog onPrepared, mAdState:%d", adState));

            // playMedia starts this timer, so the time from the start request to prepare is added
            // to totalPlayTime; a playMedia at 1000 ms and a prepare at 3500 ms add 2500.
            if (VideoViewShellVertical.this.playTimerRunning) {
                VideoViewShellVertical.this.playTimerRunning = false;
                VideoViewShellVertical.this.totalPlayTime += System.currentTimeMillis() - VideoViewShellVertical.this.playStartTime;
            }

            if ((adState != AD_PreState_Preparing) && (adState != AD_PreState_Showing)) {
                // Only the first prepare of a load starts the content. A later prepare with
                // prepared already true just tells the listener that playback is paused.
                if (!prepared) {
                    prepared = true;
                    VideoViewShellVertical.this.duration = duration;
                    VideoViewShellVertical.this.videoWidth = width;
                    VideoViewShellVertical.this.videoHeight = height;
                    Log.e("VideoViewShellVertical", "isPaused : " + paused);
                    // A pause requested while loading (onPause, pause2) is honoured here;
                    // otherwise playback starts and the first watchdog check runs after one
                    // second.
                    if (!paused) {
                        videoView.start();
                        VideoViewShellVertical.this.lastProgressTime = System.currentTimeMillis();
                        messageHandler.sendEmptyMessageDelayed(9, 1000L);
                    }
                    // Start reports go to PlaybackReport for live streams and to VideoReport, with
                    // duration and start position, for on-demand content.
                    VideoTracker.onPlayStarted(duration, VideoViewShellVertical.this.startPosition);
                    PlaybackStats.setDuration(duration / 1000L);
                    if (VideoViewShellVertical.this.isLive) {
                        PlaybackReport.reportVideoStart(context);
                    } else {
                        VideoReport.reportVideoStart(duration, VideoViewShellVertical.this.startPosition, context);
                    }
                    // The layout fix is scheduled once per load. SetVideorate sets resizeDone
                    // beforehand so a bitrate switch does not reschedule it.
                    if (!resizeDone) {
                        messageHandler.sendEmptyMessageDelayed(10, 300L);
                        System.out.println("resize 4");
                        resizeDone = true;
                        sResized = true;
                    }

                    Log.e("VideoViewShellVertical", String.format("mPlayerEventListner.onPrepared(%d,%d,%d), startPosition=%d", duration, VideoViewShellVertical.this.videoWidth, VideoViewShellVertical.this.videoHeight, VideoViewShellVertical.this.startPosition));
                    if (playerListener != null) {
                        playerListener.onPrepared(duration, videoWidth, videoHeight);
                    }
                    // The start position is consumed here, so a later reload through
                    // resumePlayback begins at 0 unless seekTo or scheduleUrlPlay set a new
                    // position.
                    startPosition = 0;
                } else {
                    if (playerListener != null) {
                        playerListener.onPaused();
                    }
                }
                // Clearing the flag after any content prepare keeps RestartPlay from taking its
                // full-restart path.
                errorRetryPending = false;
            }
            else if (!prepared) {
                // prepared while the pre-roll ad is running: hold the content paused
                prepared = true;
                // resetPlayState zeroes duration, so this usually takes the new value; a duration
                // already known is kept.
                if (VideoViewShellVertical.this.duration == 0)
                    VideoViewShellVertical.this.duration = duration;
                VideoViewShellVertical.this.videoWidth = width;
                VideoViewShellVertical.this.videoHeight = height;
                if (playerListener != null) {
                    playerListener.onPrepared(VideoViewShellVertical.this.duration, videoWidth, videoHeight);
                }
                // The content waits here paused; onPreAdEnded sees paused and calls
                // onVideoPrepared to start it.
                videoView.pause();
                paused = true;
            }
        }
    };

    private IVideoViewOnErrorListener errorListener = new IVideoViewOnErrorListener() {
        @Override
        public void onError(int what, int extra) {
            Log.e("VideoViewShellVertical", String.format("onError(%d, %d)", what, extra));
            // An error during pre-roll preparation cancels the ad (message 7 sets Skipped) and
            // reloads the content (message 6). The handler runs them in that order, so the
            // reload's callbacks do not see the None state.
            if (adState == AD_PreState_Preparing) {
                messageHandler.sendEmptyMessage(7);
                messageHandler.sendEmptyMessage(6);
            } else {
                onPlayError(what, extra);
            }
        }
    };

    private IVideoViewOnInfoListener infoListener = new IVideoViewOnInfoListener() {
        @Override
        public boolean onInfo(int what, int extra) {
            System.out.println("" + adState);
            // Buffering events are tracked only after the pre-roll has finished or been skipped.
            // The method always returns false, so the event is never marked as handled.
            if ((adState == AD_PreState_Finished) || (adState == AD_PreState_Skipped)) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START: // buffering start
                        // The buffering guard makes each stall count once; repeated start events
                        // are ignored until the matching end event.
                        if (!VideoViewShellVertical.this.buffering) {

                            VideoViewShellVertical.this.buffering = true;

                            // Stalls caused by a seek are not counted: seekToInternal sets seeking
                            // and onSeekComplete clears it.
                            if(!VideoViewShellVertical.this.seeking){
                                ++VideoViewShellVertical.this.bufferCount;
                                VideoViewShellVertical.this.bufferTiming = true;
                                VideoViewShellVertical.this.bufferStartTime = System.currentTimeMillis();
                            }

                            if (playerListener != null) {
                                if(adState != AD_PreState_Showing) {
                                    System.out.println("mAdState : " + adState);
                                    playerListener.onBufferStart();
                                }
                            }
                        }
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END: // buffering end
                        if (buffering) {

                            VideoViewShellVertical.this.buffering = false;

                            // The stall time is added to the total; a stall from 10000 ms to 12500
                            // ms adds 2500 to bufferDuration.
                            if (VideoViewShellVertical.this.bufferTiming) {
                                VideoViewShellVertical.this.bufferTiming = false;
                                VideoViewShellVertical.this.bufferDuration += System.currentTimeMillis() - VideoViewShellVertical.this.bufferStartTime;
                            }

                            // resumePlayback sets resumeAfterBuffer when play was asked for while
                            // still buffering before prepare; play2 is called here unless the user
                            // paused again meanwhile.
                            if (VideoViewShellVertical.this.resumeAfterBuffer) {
                                VideoViewShellVertical.this.resumeAfterBuffer = false;
                                if (!paused) {
                                    play2();
                                }
                            }

                            if (playerListener != null) {
                                playerListener.onBufferEnd();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            return false;
        }
    };

    private IVideoViewOnSeekCompleteListener seekCompleteListener = new IVideoViewOnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            // Clearing seeking lets the next stall be counted again. While the pre-roll is showing
            // the video view is also restarted after the seek.
            VideoViewShellVertical.this.seeking = false;
            if(adState == AD_PreState_Showing)
                videoView.start();

            if (playerListener != null) {
                playerListener.onSeekComplete();
            }
        }
    };
    /**
     * Video size and duration come from the prepare callback and are zeroed by resetPlayState.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private long duration = 0L;
    /**
     * When true and no ad is showing, onSizeChanged makes the container square by setting width to
     * height.
     */
    boolean keepAspect = true;
    private int videoLayoutMode = VIDEO_LAYOUT_SCALE;
    private float videoLayoutScale = 0.0f;
    private ProxySession currentMediaTask;
    /**
     * Chooses PlaybackReport over VideoReport for all reports and makes seekTo do nothing.
     */
    private boolean isLive = false;
    private List<String> cacheUrls;
    private View adView;

    /**
     * Passed to playMedia as skipPrepared by message 8 and also suppresses the listener's
     * onCompletion; scheduleUrlPlay clears it.
     */
    private boolean skipAdFlag = false;
    /**
     * True until a StartPlay call; while it is true, getVideoUrlFailed and onUrlError ignore URL
     * failures.
     */
    private boolean stopped = true;
    private String currentUrl;
    /**
     * A new random UUID for every start; loadTrackAndPlay compares it to drop results from a
     * session that has since been replaced.
     */
    private String sessionId = "";
    /**
     * May be set before any media is loaded, and onTracksLoaded, onPrepared and onPreAdEnded each
     * check it before starting playback.
     */
    private boolean paused = false;
    private boolean prepared = false;
    /**
     * True from resetPlayState until playMedia runs. Pause, seek and IsPlaying check it before
     * touching the video view.
     */
    private boolean mediaReleased = true;
    private boolean completed = false;
    private boolean buffering = false;
    private boolean seeking = false;
    /**
     * Set by onPlayError so that RestartPlay restarts the whole content request instead of only
     * replaying the URL.
     */
    private boolean errorRetryPending = false;
    private boolean resumeAfterBuffer = false;
    private long startPosition = 0L;
    private boolean adClicked = false;
    String liveId = "";
    String liveChannel = "";
    String liveExtra = "";
    boolean isLivePlayback = false;
    String contentId = "";
    String contentKey = "";
    String vipTag = "";
    /**
     * True only when getChannel() matches the literal compared in startPlayInternal and vipTag is
     * not blank; together with sVipPlayback it enables the 80% progress report in
     * getCurrentPosition.
     */
    private boolean isBaiduChannel = false;
    /**
     * playStartTime is the base for the running interval. onPause folds the interval into
     * totalPlayTime and onResume moves the base, so paused time is left out.
     */
    private boolean playTimerRunning = false;
    private long playStartTime = 0L;
    private long totalPlayTime = 0L;
    /**
     * Stall count and total stall milliseconds for the current load; they are sent with end and
     * error reports and then set back to zero.
     */
    private int bufferCount = 0;
    private long bufferDuration = 0L;
    private boolean bufferTiming = false;
    private long bufferStartTime = 0L;
    /**
     * seekLog holds comma-separated "seconds:position" entries, one per seek, such as
     * "120:58000,300:9000"; it is reset together with seekCount after each report.
     */
    int seekCount = 0;
    String seekLog = "";
    /**
     * Listener attached to every proxy session; all of its callbacks are empty.
     */
    ProxySessionListener trackListener = new ProxySessionListener() {
        @Override
        public void onProgress(ProxySession session, float progress, long currentSize, long speed) {
        }

        @Override
        public void onSize(ProxySession session, long size) {
        }

        @Override
        public void onError(ProxySession session, ErrorCode error, String errorMsg) {
        }

        @Override
        public void onMessage(ProxySession session, String data) {
        }
    };
    /**
     * Last SDK failure code, used by getVideoUrlFailed and onUrlError in their URL-error reports.
     */
    private Integer errorCode = 0;
    /**
     * When the proxy is enabled there is one proxy session per rateList entry, in the same order,
     * so rateIndex selects currentMediaTask.
     */
    private ArrayList<ProxySession> mediaTasks = null;
    /**
     * Redirect-chain responses from the last track resolution; error reports list their URLs and
     * status codes.
     */
    List<HttpResponse> cdnTracks = null;
    private String sessionTag;
    private String sourceTag;
    private String adSessionTag;
    private List<String> urlListA;
    private List<String> urlListB;
    /**
     * Request headers are set only by StartPlay(url, headers) and used by setVideoURI and
     * traceRedirects; reset sets them back to null.
     */
    private Map<String, String> headers = null;
    /**
     * May be set before the rate list arrives (SetVideorate); each list callback then clamps it to
     * the last index.
     */
    private int rateIndex = 0;
    /**
     * Set by initActivity; activity-based ad controllers and isActivityOnTop use it.
     */
    private Activity activity;
    /**
     * Allows one track resolution at a time. onTracksLoaded clears it for the current session and
     * stop() clears it always.
     */
    private boolean trackLoading = false;          // CDN track request running
    private Boolean preAdPlaying = false;          // pre-roll ad playing or not
    private MplusSplashAd preAdController;
    private MplusFeedAd pauseAdController;
    private int retryCount = 0;
    /**
     * When true, play2 calls finishPendingAd after resuming playback.
     */
    private boolean pendingCleanup = false;
    private boolean resizeDone = false;
    /**
     * Time of the last observed position change; the watchdog measures its timeout from here.
     */
    private long lastProgressTime = 0L;
    // last playback position seen by the buffer watchdog
    private long lastPosition = 0;

    /**
     * Runs every deferred action on the handler's thread. Messages are dropped once the view has
     * been collected or release() has cleared the context.
     */
    private class PlayerMessageHandler extends WeakReferenceHandler<VideoViewShellVertical> {
        public PlayerMessageHandler(VideoViewShellVertical l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoViewShellVertical view = getTarget();

            if((view == null) || (context == null)){
                return;
            }

            switch(msg.what){
                case 1:  // start request pre-roll ads.
                    view.startPreAdLoad();
                    break;

                case 3:
                    // Sets the current URL again as the source without starting it, because
                    // skipPrepared is true.
                    view.playMedia(view.currentUrl, true);
                    break;

                case 4: // start pre-roll ads.
                    view.startPreAdSdk();
                    break;

                case 6:  // play content.
                    view.loadCurrentSource();
                    break;

                case 7: // User interrupt pre-roll ad.
                    view.onAdCancelled();
                    break;

                case 8:
                    // With the proxy on, the player is fed the proxy session's local URL instead
                    // of the remote one; skipAdFlag decides whether playMedia starts playback.
                    if ((AppConfig2.proxyEnabled) && (currentMediaTask != null)){
                        view.playMedia(VideoViewShellVertical.this.currentMediaTask.getLocalUrl(), view.skipAdFlag);
                    }
                    else{
                        view.playMedia(view.currentUrl, view.skipAdFlag);
                    }
                    break;

                case 9: // buffer timeout check.
                    view.checkBufferTimeout();
                    // The check reschedules itself every three seconds until pausePlayback,
                    // stopPlaybackInternal or reset remove message 9.
                    messageHandler.sendEmptyMessageDelayed(9, 3000);
                    break;

                case 10: // Fixed layout size.
                    if(videoView != null){
                        System.out.println("doing Resize");
                        // An arg1 above zero overrides the stored layout mode for this message
                        // only; sendEmptyMessage leaves arg1 at 0, so those senders use
                        // videoLayoutMode.
                        int flag = msg.arg1;
                        if( flag > 0){
                            view.videoView.setVideoLayout( flag, videoLayoutScale);
                        }
                        else{
                            view.videoView.setVideoLayout(videoLayoutMode, videoLayoutScale);
                        }
                    }
                    break;

                case 11:
                    // Posted by pause() for on-demand, non-VIP playback.
                    view.startPauseAd();
                    break;

                case 12:   // pre roll ad stopped, status = ad_finished.
                    onPreAdEnded();
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Asks the SDK logic for a user id with the token; on success the callback marks the user as
     * VIP and reports retCode 0.
     */
    public static void ThirdPartyLogin(String userToken, ThirdPartyCallBack callBack) {
        BestvSdkLogic.getInstance().requestUserId(userToken, new ThirdPartyLoginCallback(callBack));
    }

    /**
     * Asks for the login status; on success the callback clears the VIP flag and reports retCode
     * 0, and on failure it passes the SDK code and message on.
     */
    public static void ThirdPartyLogout(ThirdPartyCallBack callBack) {
        BestvSdkLogic.getInstance().requestLoginStatus(new ThirdPartyLogoutCallback(callBack));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh){
        super.onSizeChanged(w, h, oldw, oldh);

        // The container becomes square only when no ad covers it, so ads keep the full size. A
        // 1080x608 size gives a 608x608 container.
        if(adState != AD_PreState_Showing && pauseAdState != AD_PauState_Showing)
        {
            if(keepAspect) {
                w = h;
            }
        }

        this.containerWidth = w;
        this.containerHeight = h;

        if(videoView != null)
            videoView.setContainerSize(containerWidth, containerHeight);

        // The layout is refreshed 100 ms later through message 10, after the video view has the
        // new container size.
        messageHandler.sendEmptyMessageDelayed(10, 100);

        // Resize pause-ad layout.
        if(pauseAdController != null) {
            if(adView != null){
                // The pause ad gets the view size, which is the square size when keepAspect
                // applied.
                pauseAdController.setSize(w, h);
            }
        }

        // Resize pre-ad layout.
        if(preAdController != null) {
            if(adView != null){
                // The cast holds because addView turned the pre-roll view's params into
                // RelativeLayout params.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)adView.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);

                lp.width = w;
                lp.height = h;

                adView.setLayoutParams(lp);
                preAdController.setSize(w, h);
            }
        }
    }

    /**
     * Builds a pause-ad controller wired to pauseAdListener and emptyAdListener; it is used on the
     * platform without an Activity, while the Activity version below sets up a controller the same
     * way.
     */
    private MplusFeedAd createAdControllerFromContext(Context context, String slotId, String chargeUri)
    {
        MplusFeedAd adController = new MplusFeedAd(context, slotId, chargeUri);
        adController.setChannel("bestv");
        adController.setRefreshInterval(3600);
        adController.setDisplayDuration(5);
        adController.setListener(pauseAdListener);
        adController.setSecondaryListener(emptyAdListener);
        return adController;
    }

    private MplusFeedAd createAdControllerFromActivity(Activity activity, String slotId, String chargeUri)
    {
        MplusFeedAd adController = new MplusFeedAd(activity, slotId, chargeUri);
        adController.setChannel("bestv");
        adController.setRefreshInterval(3600);
        adController.setDisplayDuration(5);
        adController.setListener(pauseAdListener);
        adController.setSecondaryListener(emptyAdListener);
        return adController;
    }

    public VideoViewShellVertical(Context context)
    {
        super(context);
        this.setBackgroundColor(Color.BLACK);
        init(context);
    }

    public VideoViewShellVertical(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.setBackgroundColor(Color.BLACK);
        init(context);
    }

    public VideoViewShellVertical(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.setBackgroundColor(Color.BLACK);
        init(context);
    }

    /**
     * The boolean argument is ignored; this builds the same view as the single-argument
     * constructor.
     */
    public VideoViewShellVertical(Context context, boolean b)
    {
        super(context);
        this.setBackgroundColor(Color.BLACK);
        init(context);
    }

    /**
     * Puts a CenterLayout filling this view and the texture view inside it. initLayout must run
     * before any playback call, since the player methods use videoView without a null check.
     */
    private void initLayout()
    {
        RelativeLayout.LayoutParams adPar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        centerLayout = new CenterLayout(context);
        addView(centerLayout, adPar);

        XBFXTextureView view = new XBFXTextureView(context);
        // The texture view receives its own surface callbacks.
        view.setSurfaceTextureListener(view);
        videoView = view;
        System.out.println("Test new XBFXTextureView!");

        // The listeners are registered before any URI is set, so no prepare or error event can be
        // missed.
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnInfoListener(infoListener);
        videoView.setOnSeekCompleteListener(seekCompleteListener);

        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        par.addRule(CENTER_HORIZONTAL, TRUE);
        par.addRule(CENTER_VERTICAL, TRUE);

        centerLayout.addView(videoView.getView(), par);
    }

    /**
     * On completion, playback ends and the session is reported, unless the pre-roll is on screen.
     */
    private IVideoViewOnCompletionListener completionListener = new IVideoViewOnCompletionListener()
    {
        @Override
        public void onCompletion()
        {
            Log.e("VideoViewShellVertical", String.format("onCompletion()"));

            // If content completes while the pre-roll is showing, only the picture and the state
            // are cleared, with no reports or listener call.
            if(adState == AD_PreState_Showing) {
                resetPlayState();
                videoView.clearPicture();
                completed = true;
            } else {
                stopPlaybackInternal();
                resetPlayState();
                completed = true;
                if (playerListener != null) {
                    if(!skipAdFlag)
                        playerListener.onCompletion();
                }
                long duration = VideoTracker.endSession();
                PlaybackStats.end();
                String mediaInfo = encodeMediaInfo(false);
                VideorateInfo rate = getCurrentVideorate();
                // When no rate list is known, 400 is reported as the bitrate.
                int bitrateIndex = rate != null ? rate.bitrate : 400;
                if (isLive) {
                    PlaybackReport.reportPlayEnd(duration, bufferCount, bufferDuration, totalPlayTime, bitrateIndex, mediaInfo, context);
                } else {
                    VideoReport.reportPlayEnd(duration, bufferCount, bufferDuration, totalPlayTime, bitrateIndex, context, seekCount, seekLog, mediaInfo);
                }

                // Counters are zeroed so the next session's report starts from nothing.
                seekCount = 0;
                seekLog = "";
                bufferCount = 0;
                bufferDuration = 0L;
            }
        }
    };

    /**
     * Handles a playback failure: stops, reports with the CDN trace and stats, and leaves a
     * restart pending.
     */
    private void onPlayError(int errorCode, int errorType)
    {
        stopPlaybackInternal();
        resetPlayState();

        // Marks the failure so that RestartPlay re-runs StartPlay for the same content.
        errorRetryPending = true;

        // Two parallel lists: entry i of each holds the URL and the status code of the i-th
        // response in the redirect chain.
        List<String> cdnReportUris = new ArrayList<String>();
        List<String> cdnResults = new ArrayList<String>();
        if (cdnTracks != null) {
            for (int i = 0; i < this.cdnTracks.size(); i++) {
                cdnReportUris.add((cdnTracks.get(i)).url);
                cdnResults.add("" + (cdnTracks.get(i)).code);
                Log.e("VideoViewShellVertical", String.format("cdn_tracking[%d]%d:%s", i, cdnTracks.get(i).code, cdnTracks.get(i).url));
            }
        }
        long playTime = VideoTracker.getPlayTime();
        String mediaInfo = encodeMediaInfo(true);
        VideorateInfo rate = getCurrentVideorate();
        int bitrateIndex = rate != null ? rate.bitrate : 400;
        try {
            if (isLive) {
                PlaybackReport.reportPlayError(this.context, this.currentUrl, false, playTime, this.bufferCount, this.bufferDuration, this.totalPlayTime, bitrateIndex, errorCode, errorType, cdnReportUris, cdnResults, mediaInfo);
            } else {
                VideoReport.reportPlayError(context, currentUrl, false, playTime, bufferCount,bufferDuration, totalPlayTime, bitrateIndex, errorCode, errorType, cdnReportUris, cdnResults, seekCount, seekLog, mediaInfo);
            }

            // The counters are reset inside the try, so if a report call throws they keep their
            // values until the next report.
            seekCount = 0;
            seekLog = "";
            bufferCount = 0;
            bufferDuration = 0L;
        } catch (Exception e) {
            // Empty catch block
        }

        // The listener receives the player's own code as the second argument, or -4001 from the
        // buffer watchdog.
        if (this.playerListener != null)
            this.playerListener.onError(ERROR_VIDEO_PLAY_FAILED, errorCode, "");
    }

    /**
     * Turns the logout result into a ThirdPartyResult; the VIP flag is cleared only when a
     * callback was given.
     */
    private static class ThirdPartyLogoutCallback implements ResultCallback
    {
        ThirdPartyCallBack callback;

        public ThirdPartyLogoutCallback(ThirdPartyCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess()
        {
            if (this.callback != null)
            {
                beanThirdPart.getInstance().setVip(false);
                ThirdPartyResult result = new ThirdPartyResult();
                result.retCode = 0;
                result.retMsg = "";
                this.callback.Result(result);
            }
        }

        @Override
        public void onFailure(int code, String message)
        {
            if (this.callback != null) {
                ThirdPartyResult result = new ThirdPartyResult();
                result.retCode = code;
                result.retMsg = message;
                this.callback.Result(result);
            }
        }
    }

    /**
     * Turns the login result into a ThirdPartyResult; the VIP flag is set only when a callback was
     * given.
     */
    private static class ThirdPartyLoginCallback implements PlayUrlCallback
    {
        ThirdPartyCallBack callback;

        private ThirdPartyLoginCallback(ThirdPartyCallBack callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(int erroCode, String msg)
        {
            if (this.callback != null) {
                ThirdPartyResult result = new ThirdPartyResult();
                result.retCode = erroCode;
                result.retMsg = msg;
                this.callback.Result(result);
            }
        }

        @Override
        public void onSuccess(String msg) {
            if (this.callback != null) {
                beanThirdPart.getInstance().setVip(true);
                ThirdPartyResult result = new ThirdPartyResult();
                result.retCode = 0;
                result.retMsg = "";
                this.callback.Result(result);
            }
        }
    }

    private void seekToInternal(long currentPosition)
    {
        // Seeks only when media is loaded. The seeking flag keeps the stall that follows from
        // being counted as buffering.
        if (!mediaReleased) {
            videoView.seekTo(currentPosition);
            seeking = true;
        }
    }

    private void init(Context context)
    {
        // Only the application context is kept, so the view does not hold the Activity; release()
        // sets it to null.
        this.context = context.getApplicationContext();
        this.setBackgroundColor(Color.BLACK);

        initLayout();

        if(!sInitialized) {
            sInitialized = true;
        }
    }

    /**
     * Requests the live channel's rate list and starts the selected URL; the result arrives
     * through the callback below.
     */
    private void loadLiveUrl(String contentId)
    {
        Log.e("VideoViewShellVertical", String.format("sdk_task_load_live_url(%s)", contentId));
        // A false return means the request was not issued; the block after the callback then
        // clears the rate state and reports the failure at once.
        if (!BestvSdkLogic.getInstance().requestChannelList(contentId, new ChannelListCallback()
        {
            @Override
            public void onFailure(String contentId, int code, String msg)
            {
                // adState None means reset() ran after the request was sent, so the stale result
                // is dropped.
                if (VideoViewShellVertical.this.adState == 0) {
                    Log.e("VideoViewShellVertical", "already reset");
                    return;
                }
                VideoViewShellVertical.this.rateList = null;
                if (AppConfig2.proxyEnabled) {
                    VideoViewShellVertical.this.mediaTasks = null;
                }
                Log.e("VideoViewShellVertical", String.format("sdk_task_load_live_url --- onError"));
                VideoViewShellVertical.this.errorCode = Integer.valueOf(code);
                // The detailed-errors platform receives the SDK code and message; the others
                // receive the generic 2001 error.
                if (AppConstants.platform == AppConstants.PLATFORM_DETAILED_ERRORS)
                    VideoViewShellVertical.this.onUrlError(code, msg);
                else
                    VideoViewShellVertical.this.getVideoUrlFailed();
            }

            @Override
            public void onSuccess(String contentId, ArrayList<LoginCredentials> loginCredentials)
            {
                if (VideoViewShellVertical.this.adState == 0) {
                    Log.e("VideoViewShellVertical", "already reset");
                    return;
                }
                Log.e("VideoViewShellVertical", String.format("sdk_task_load_live_url --- onSucceed"));
                VideoViewShellVertical.this.rateList = loginCredentials;
                // rateIndex is clamped to the list: with 2 entries and a rateIndex of 3 it becomes
                // 1.
                if (VideoViewShellVertical.this.rateIndex >= VideoViewShellVertical.this.rateList.size()) {
                    VideoViewShellVertical.this.rateIndex = (VideoViewShellVertical.this.rateList.size() - 1);
                }
                int bitRate = VideoViewShellVertical.this.rateList.get(VideoViewShellVertical.this.rateIndex).type;
                if (AppConfig2.proxyEnabled) {
                    VideoViewShellVertical.this.mediaTasks = new ArrayList<ProxySession>();
                    // One proxy session per rate lets SetVideorate switch rates by index without
                    // another request.
                    for (int i = 0; i < loginCredentials.size(); i++) {
                        String url = loginCredentials.get(i).name;
                        ProxySession mediaTask = ProxySession.createFromUrl(VideoViewShellVertical.this.context, url, null);
                        mediaTask.setListener(VideoViewShellVertical.this.trackListener);
                        VideoViewShellVertical.this.mediaTasks.add(mediaTask);
                    }
                    VideoViewShellVertical.this.currentMediaTask = VideoViewShellVertical.this.mediaTasks.get(VideoViewShellVertical.this.rateIndex);
                }
                String url = loginCredentials.get(VideoViewShellVertical.this.rateIndex).name;
                VideoViewShellVertical.this.startUrlPlayback(url);
            }
        }))
        {
            this.rateList = null;
            if (AppConfig2.proxyEnabled) {
                this.currentMediaTask = null;
                this.mediaTasks = null;
            }
            getVideoUrlFailed();
        }
    }

    /**
     * Queues playback of a URL through message 8 with skipAdFlag cleared, so playMedia runs its
     * start path.
     */
    private void scheduleUrlPlay(String url, long startPosition)
    {
        skipAdFlag = false;
        currentUrl = url;
        this.startPosition = startPosition;
        messageHandler.sendEmptyMessage(8);
    }

    /**
     * Requests the on-demand content's rate list and starts the selected rate through
     * startUrlPlayback.
     */
    private void loadUrl(String contentId, String contentKey)
    {
        Log.e("VideoViewShellVertical", String.format("sdk_task_load_url(%s,%s)", contentId, contentKey));
        if (!BestvSdkLogic.getInstance().requestRates(contentId, contentKey, new RateListCallback()
        {
            @Override
            public void onFailure(String errorContentId, int code, String msg)
            {
                if (VideoViewShellVertical.this.adState == 0) {
                    Log.e("VideoViewShellVertical", "already reset");
                    return;
                }
                Log.e("VideoViewShellVertical", String.format("sdk_task_load_url --- onError"));
                VideoViewShellVertical.this.rateList = null;
                if (AppConfig2.proxyEnabled) {
                    VideoViewShellVertical.this.mediaTasks = null;
                }
                VideoViewShellVertical.this.errorCode = Integer.valueOf(code);
                if (AppConstants.platform == AppConstants.PLATFORM_DETAILED_ERRORS)
                    VideoViewShellVertical.this.onUrlError(code, msg);
                else if ((code == 30005) && (((AppConstants.platform == AppConstants.PLATFORM_AD_FULL_WIDTH) || (AppConstants.platform == AppConstants.PLATFORM_THIRD_PARTY_VIP)))) {
                    VideoViewShellVertical.this.onUrlError(LOGIN_EXPIRE, "Not Login");
                } else
                    VideoViewShellVertical.this.getVideoUrlFailed();
            }

            @Override
            public void onSuccess(String contentId, ArrayList<LoginCredentials> loginCredentials)
            {
                if ((keepAspect) && (loginCredentials != null) && (loginCredentials.size() > 0)) {
                    for (int i = 0; i < loginCredentials.size(); i++) {
                        (loginCredentials.get(i)).name = "";
                    }
                }
                if (VideoViewShellVertical.this.adState == 0) {
                    Log.e("VideoViewShellVertical", "already reset");
                    return;
                }
                Log.e("VideoViewShellVertical", String.format("sdk_task_load_url --- onSucceed"));
                VideoViewShellVertical.this.rateList = loginCredentials;
                if (VideoViewShellVertical.this.rateIndex >= VideoViewShellVertical.this.rateList.size()) {
                    VideoViewShellVertical.this.rateIndex = (VideoViewShellVertical.this.rateList.size() - 1);
                }
                if (AppConfig2.proxyEnabled) {
                    VideoViewShellVertical.this.mediaTasks = new ArrayList<ProxySession>();
                    for (int i = 0; i < loginCredentials.size(); i++) {
                        String sessionKey = String.format("", VideoViewShellVertical.this.contentId, VideoViewShellVertical.this.contentKey, i);
                        ProxySession mediaTask = ProxySessionManager.find(VideoViewShellVertical.this.context, sessionKey);
                        String url = loginCredentials.get(i).name;
                        // Proxy sessions are found through ProxySessionManager and reused. A new
                        // one is created when none exists, one that is downloading or proxying is
                        // left untouched, and any other is updated with the new URL.
                        if (mediaTask == null){
                            mediaTask = ProxySessionManager.create(VideoViewShellVertical.this.context, sessionKey, url, null);
                        }else if( (mediaTask.isDownloading()) || (mediaTask.isProxying())){
                            // session already active, keep it as is
                        }else
                            ProxySessionManager.update(VideoViewShellVertical.this.context, sessionKey, url, null);

                        // The listener is attached again even to reused sessions.
                        ProxySessionManager.setListener(VideoViewShellVertical.this.context, sessionKey, VideoViewShellVertical.this.trackListener);
                        VideoViewShellVertical.this.mediaTasks.add(mediaTask);
                    }
                    VideoViewShellVertical.this.currentMediaTask = VideoViewShellVertical.this.mediaTasks.get(VideoViewShellVertical.this.rateIndex);
                }
                VideoViewShellVertical.this.startUrlPlayback(loginCredentials.get(VideoViewShellVertical.this.rateIndex).name);
            }
        }))
        {
            this.rateList = null;
            if (AppConfig2.proxyEnabled) {
                this.currentMediaTask = null;
                this.mediaTasks = null;
            }
            getVideoUrlFailed();
        }
    }

    private void startPlayAt(String contentId, String contentKey, long position, boolean vipPlayback)
    {
        // Goes to startPlayInternal with an empty extra parameter.
        startPlayInternal(contentId, contentKey, position, vipPlayback, "");
    }

    /**
     * Starts a new on-demand session: VIP and init checks, reset of any previous session, then the
     * pre-roll request and the content load run in parallel.
     */
    private void startPlayInternal(String contentId, String contentKey, long startPosition, boolean vipPlayback, String extraParm)
    {
        System.out.println("Level Up : 1.1806.2712");

        // On the third-party VIP platform a user who is not VIP gets LOGIN_EXPIRE and nothing
        // starts.
        if (((AppConstants.platform == AppConstants.PLATFORM_THIRD_PARTY_VIP)) && (!beanThirdPart.getInstance().isVip())) {
            if (playerListener != null){
                playerListener.onError(LOGIN_EXPIRE, 0, "Not Login");
            }
            return;
        }

        sResized = false;
        // Each start rotates the video view by 90.
        videoView.setViewRotation(90);
        if (extraParm == null)
            extraParm = "";
        vipTag = extraParm;
        String channel = getChannel();

        if ((channel != null) && (channel.equals("baidu")) && (vipTag != null) && (!vipTag.trim().equals(""))) {
            this.isBaiduChannel = true;
        } else {
            this.isBaiduChannel = false;
        }

        // VIP status from the third-party login wins; otherwise only the flagged channel uses the
        // caller's vipPlayback flag, and reports the ad as disabled when it is set.
        if (beanThirdPart.getInstance().isVip()) {
            sVipPlayback = true;
        } else if (isBaiduChannel) {
            sVipPlayback = vipPlayback;
            if (sVipPlayback)
                VideoReport.reportAdDisabled(this.vipTag);
        }else{
            sVipPlayback = false;
        }

        Log.e("VideoViewShellVertical", String.format("StartPlay(%s,%s,%d)", contentId, contentKey, startPosition));
        if (!VideoViewShell.IsInitializedComplete()) {
            if (playerListener != null)
                playerListener.onError(ERROR_NOT_INITIALIZED, 0, "Not Initialized");
            return;
        }
        // A running session is fully reset first, which puts adState back to None so its pending
        // callbacks are dropped.
        if (!stopped) {
            reset();
        }
        this.stopped = false;
        this.sessionId = UUID.randomUUID().toString();
        this.contentId = contentId;
        this.contentKey = contentKey;
        this.startPosition = startPosition;
        this.isLive = false;
        this.resizeDone = false;
        VideoReport.setIds(this.contentId, this.contentKey, this.sessionId);

        // Non-VIP playback enters Preparing and posts message 1 (Requesting's value) to load the
        // ad ids; VIP playback skips the pre-roll.
        if(!sVipPlayback) {
            adState = AD_PreState_Preparing;
            Log.e("videoviewshell","AcmeMplus sendEmptyMessage: start");
            messageHandler.sendEmptyMessage(AD_PreState_Requesting);
        } else {
            adState = AD_PreState_Skipped;
        }
        // The content request starts 100 ms later and runs alongside the ad; content that is ready
        // first is held by the prepare listener.
        messageHandler.sendEmptyMessageDelayed(6, 100);
        if(adState != AD_PreState_Showing) {
            System.out.println("mAdState : " + adState);
            // The listener is told buffering has started and canPlayContent turns false; the ad's
            // load or end clears both.
            if (playerListener != null) {
                playerListener.onBufferStart();
            }
            canPlayContent = false;
        }
    }

    /**
     * Requests the rates of a live-playback programme and starts the selected URL; it works like
     * loadLiveUrl with the channel and extra parameters added.
     */
    private void loadLivePlaybackUrl(String contentId, String contentKey, String extra)
    {
        Log.e("VideoViewShellVertical", String.format("sdk_task_load_live_playback_url(%s,%s,%s)", contentId, contentKey, extra));
        if (!BestvSdkLogic.getInstance().requestProgramRates(contentId, contentKey, extra, new ProgramListCallback()
        {
            @Override
            public void onFailure(String contentId, String contentKey, String msg, int code, String message)
            {
                if (VideoViewShellVertical.this.adState == 0) {
                    Log.e("VideoViewShellVertical", "already reset");
                    return;
                }
                VideoViewShellVertical.this.rateList = null;
                if (AppConfig2.proxyEnabled) {
                    VideoViewShellVertical.this.mediaTasks = null;
                }
                Log.e("VideoViewShellVertical", String.format("sdk_task_load_live_playback_url --- onError"));
                VideoViewShellVertical.this.errorCode = Integer.valueOf(code);
                if (AppConstants.platform == AppConstants.PLATFORM_DETAILED_ERRORS)
                    VideoViewShellVertical.this.onUrlError(code, message);
                else
                    VideoViewShellVertical.this.getVideoUrlFailed();
            }

            @Override
            public void onSuccess(String contentId, String contentKey, String msg, ArrayList<LoginCredentials> loginCredentials)
            {
                if (VideoViewShellVertical.this.adState == 0) {
                    Log.e("VideoViewShellVertical", "already reset");
                    return;
                }
                Log.e("VideoViewShellVertical", String.format("sdk_task_load_live_playback_url --- onSucceed"));
                VideoViewShellVertical.this.rateList = loginCredentials;
                if (VideoViewShellVertical.this.rateIndex >= VideoViewShellVertical.this.rateList.size()) {
                    VideoViewShellVertical.this.rateIndex = (VideoViewShellVertical.this.rateList.size() - 1);
                }
                int bitRate = VideoViewShellVertical.this.rateList.get(VideoViewShellVertical.this.rateIndex).type;
                if (AppConfig2.proxyEnabled) {
                    VideoViewShellVertical.this.mediaTasks = new ArrayList<ProxySession>();
                    for (int i = 0; i < loginCredentials.size(); i++) {
                        String url = loginCredentials.get(i).name;
                        ProxySession mediaTask = ProxySession.createFromUrl(VideoViewShellVertical.this.context, url, null);
                        mediaTask.setListener(VideoViewShellVertical.this.trackListener);
                        VideoViewShellVertical.this.mediaTasks.add(mediaTask);
                    }
                    VideoViewShellVertical.this.currentMediaTask = VideoViewShellVertical.this.mediaTasks.get(VideoViewShellVertical.this.rateIndex);
                }
                String url = loginCredentials.get(VideoViewShellVertical.this.rateIndex).name;
                VideoViewShellVertical.this.startUrlPlayback(url);
            }
        }))
        {
            this.rateList = null;
            if (AppConfig2.proxyEnabled) {
                this.currentMediaTask = null;
                this.mediaTasks = null;
            }
            getVideoUrlFailed();
        }
    }

    /**
     * Sets the source with the headers and start position. Unless skipPrepared is true, it also
     * starts the startup timer, raises buffering and calls start.
     */
    private void playMedia(String url, boolean skipPrepared)
    {
        System.out.println("acmelog media_control_start_new");
        mediaReleased = false;
        completed = false;
        videoView.getView().setVisibility(View.VISIBLE);
        // The start position in milliseconds goes with the URI; onPrepared sets startPosition to 0
        // once it has been used.
        videoView.setVideoURI(Uri.parse(url), headers, startPosition);
        if (!skipPrepared) {
            totalPlayTime = 0L;
            playTimerRunning = true;
            playStartTime = System.currentTimeMillis();
            System.out.println("acmelog media_control_start_new 1");
            // The buffering flag is raised once. A later buffering-end info event, after the ad,
            // clears it and sends onBufferEnd.
            if (!buffering) {
                System.out.println("acmelog media_control_start_new 2");
                buffering = true;
                if (playerListener != null){
                    System.out.println("acmelog media_control_start_new 3");
                    // pre-roll ad playing.
                    if(adState != AD_PreState_Showing) {
                        System.out.println("mAdState : " + adState);
                        playerListener.onBufferStart();
                    }
                }
            }
            System.out.println("acmelog media_control_start_new 4");
            videoView.start();
        }
    }

    /**
     * Reports a failed track resolution with zeroed stats and sends ERROR_SDK_CALL_FAILED to the
     * listener; playerError is true when a 200 response looked like an error page.
     */
    private void reportLoadFailed(boolean playerError)
    {
        String url = currentUrl;
        // currentUrl is cleared first, so neither resumePlayback nor RestartPlay tries this URL
        // again.
        currentUrl = "";
        List<String> cdnReportUris = new ArrayList<String>();
        List<String> cdnResults = new ArrayList<String>();

        if ((cdnTracks != null)) {
            for (int i = 0; i < cdnTracks.size(); i++) {
                cdnReportUris.add((cdnTracks.get(i)).url);
                cdnResults.add("" + (cdnTracks.get(i)).code);
                Log.e("VideoViewShellVertical", String.format("cdn_tracking[%d]%d:%s", i, cdnTracks.get(i).code, cdnTracks.get(i).url));
            }
        }

        VideorateInfo rate = getCurrentVideorate();
        int bitrateIndex = rate != null ? rate.bitrate : 400;

        if (isLive) {
            PlaybackReport.reportPlayError(context, url, playerError, 0, 0, 0L, 0L, bitrateIndex, 0, 0, cdnReportUris, cdnResults, null);
        } else {
            VideoReport.reportPlayError(context, url, playerError, 0, 0, 0L, 0L, bitrateIndex, 0, 0, cdnReportUris, cdnResults, 0, null, null);
        }

        if (playerListener != null)
            playerListener.onError(ERROR_SDK_CALL_FAILED, 0, "");
    }

    /**
     * Builds a pre-roll controller wired to preAdListener and adCloseListener for the
     * Activity-based platforms.
     */
    private MplusSplashAd createPreAdControllerFromActivity(Activity activity, String slotId, String chargeUri)
    {
        MplusSplashAd preAdController = new MplusSplashAd(activity, slotId, chargeUri);
        preAdController.setRefreshInterval(3600);
        preAdController.setDisplayDuration(5);
        preAdController.setChannel("bestv");
        preAdController.setListener(preAdListener);
        preAdController.setSecondaryListener(adCloseListener);
        return preAdController;
    }

    /**
     * Same as the Activity version but built from the application context, for the platform
     * without an Activity.
     */
    private MplusSplashAd createPreAdControllerFromContext(Context context, String slotId, String chargeUri)
    {
        MplusSplashAd preAdController = new MplusSplashAd(context, slotId, chargeUri);
        preAdController.setRefreshInterval(3600);
        preAdController.setDisplayDuration(5);
        preAdController.setChannel("bestv");
        preAdController.setListener(this.preAdListener);
        preAdController.setSecondaryListener(this.adCloseListener);
        return preAdController;
    }

    // Encodes the proxy session report; header entries only on error.
    private String encodeMediaInfo(boolean isErrorHappened)
    {
        String encoded = "";
        try {
            // Without the proxy or a current session the result stays empty; any exception also
            // leaves it empty.
            if ((AppConfig2.proxyEnabled) && (currentMediaTask != null)) {
                Map<String, String> map = currentMediaTask.getSessionReport();
                JSONObject jsonObj = new JSONObject();

                for (String key : map.keySet()) {
                    // Each value is URL-encoded as UTF-8 before it goes into the JSON, and the
                    // JSON text is encoded once more below.
                    String value = URLEncoder.encode(map.get(key).toString(), "UTF-8");
                    if (isErrorHappened) {
                        jsonObj.put(key, value);
                    } else if ((!key.equals("headers")) && (!key.equals("final_headers"))) {
                        jsonObj.put(key, value);
                    }
                }
                encoded = URLEncoder.encode(jsonObj.toString(), "UTF-8");
                return encoded;
            }
        } catch (Exception e) {
            // Empty catch block
        }
        return encoded;
    }

    /**
     * Runs for message 7: tells the listener the ad was cancelled and marks the pre-roll Skipped,
     * which also keeps async URL callbacks from being dropped.
     */
    private void onAdCancelled()
    {
        if (this.playerListener != null) {
            this.playerListener.onAdCancel();
        }
        this.adState = AD_PreState_Skipped;

        System.out.println("");
    }

    /**
     * Records the URL for tracking, then plays through the proxy session when one is selected, or
     * else resolves the CDN track first.
     */
    private void startUrlPlayback(String url)
    {
        currentUrl = url;
        VideoTracker.onEvent(this.currentUrl);
        PlaybackStats.setContentId(isLive ? liveId : contentId);

        if ((AppConfig2.proxyEnabled) && (this.currentMediaTask != null)) {
            // The proxy is started and registered with the session's log info before message 8
            // asks for its local URL.
            currentMediaTask.startProxy();
            ProxySessionManager.register(this.context, this.currentMediaTask, getTsLogInfo(), this.sessionId);
            scheduleTsPlay(this.currentUrl, this.startPosition);
        }else {
            loadTrackAndPlay(currentUrl, startPosition);
        }
    }

    // Resolves the CDN track (and the lowest-bandwidth variant of a master playlist) before playing.
    private void loadTrackAndPlay(String url, long startPosition)
    {
        // While a resolution is running, further calls are ignored.
        if (!this.trackLoading) {
            this.trackLoading = true;
            VideorateInfo rate = getCurrentVideorate();
            if (rate != null) {
                VideoReport.reportPrepare(url, rate.bitrate);
            }
            // The session id is captured so a result that arrives after a new StartPlay can be
            // recognised and dropped.
            final String session = sessionId;
            new AsyncTask()
            {
                // results from the background; currentUrl and cdnTracks are set from them on the main thread
                String trackUrl;
                List<HttpResponse> trackResults;

                // Runs on a worker thread: follows redirects and uses the first 200 response, or
                // the lowest-bandwidth variant when that response is a master playlist.
                protected Boolean loadTracks(Object... params)
                {
                    List<HttpResponse> resList = HttpClient.traceRedirects(url, headers);
                    System.out.println(resList != null ? "" + resList.size() : "");

                    boolean isCDNTracked = false;
                    for (int i = 0; i < resList.size(); i++) {
                        System.out.println("track  : [" + i + "]  [" + resList.get(i).code + "]");
                        if ((resList.get(i)).code == 200) {
                            trackUrl = (resList.get(i)).url;
                            M3u8Parser.Playlist hp = M3u8Parser.parse(new ByteArrayInputStream((resList.get(i)).content.getBytes()), (resList.get(i)).url);
                            if ((hp.type == M3u8Parser.PlaylistType.M3U8_TYPE_PRIME) && (hp.variants.size() > 0)) {
                                int minIndex = 0;
                                // Starting from 10000000 picks the smallest bandwidth below that
                                // value. Variants of 800000, 400000 and 1200000 give index 1; if
                                // none is below it, index 0 is kept.
                                int minBandwidth = 10000000;
                                for (int i1 = 0; i1 < hp.variants.size(); i1++) {
                                    int currentBandwidth = hp.variants.get(i1).bandwidth;
                                    if (currentBandwidth < minBandwidth) {
                                        minBandwidth = currentBandwidth;
                                        minIndex = i1;
                                    }
                                }
                                trackUrl = hp.variants.get(minIndex).url;
                            }
                            isCDNTracked = true;
                            break;
                        }
                    }
                    // The whole redirect chain is kept for the reports, even when no 200 was
                    // found.
                    trackResults = resList;
                    return isCDNTracked;
                }

                protected void onTracksLoaded(Boolean result)
                {
                    // another video was started since; its own check decides what plays
                    if (!session.equals(sessionId))
                        return;
                    // trackLoading is cleared only for the current session; stop() clears it in
                    // the other cases.
                    trackLoading = false;

                    try {
                        // A reset since the request leaves adState None, and the result is then
                        // dropped.
                        if (adState == 0) {
                            Log.e("VideoViewShellVertical", "already reset");
                            return;
                        }
                        if (trackUrl != null)
                            currentUrl = trackUrl;
                        cdnTracks = trackResults;
                        if (result.booleanValue()) {
                            boolean isErrorPage = false;
                            for (int i = 0; i < cdnTracks.size(); i++) {
                                if (cdnTracks.get(i).code == 200) {
                                    // A 200 body of eight characters or fewer is treated as an
                                    // error page and reported as a player error instead of being
                                    // played.
                                    if (cdnTracks.get(i).content.length() <= 8) {
                                        reportLoadFailed(true);
                                        isErrorPage = true;
                                        break;
                                    }
                                }
                            }

                            if (!isErrorPage) {
                                // While paused, the resolved URL just stays in currentUrl, and
                                // resumePlayback plays it when play is requested.
                                if (!paused) {
                                    scheduleUrlPlay(currentUrl, startPosition);
                                }
                            }
                        } else {
                            reportLoadFailed(false);
                        }
                    } catch (Exception e) {
                        // Empty catch block
                    }
                }

                @Override
                protected Object doInBackground(Object[] params)
                {
                    return loadTracks(params);
                }

                @Override
                protected void onPostExecute(Object result)
                {
                    onTracksLoaded((Boolean) result);
                }

                @Override
                protected void onPreExecute()
                {
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Reads the pre-roll and pause slot ids from the data object. On a JSONException the map keeps
     * only what was put before the failure and may be empty.
     */
    private Map<String, String> parseResponseMap(String jsonStr)
    {
        Map<String, String> idMap = new HashMap<String, String>();
        try {
            JSONObject objJson = new JSONObject(jsonStr);
            JSONObject dataJson = objJson.getJSONObject("data");
            JSONObject preJson = dataJson.getJSONObject(AdSlotKeys.PRE_ROLL);
            JSONObject pauseJson = dataJson.getJSONObject(AdSlotKeys.PAUSE);
            idMap.put(AdSlotKeys.PRE_ROLL, preJson.getString(""));
            idMap.put(AdSlotKeys.PAUSE, pauseJson.getString(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return idMap;
    }

    /**
     * Runs for message 6: opens the tracking session and stats, then requests the URL list for
     * live, live-playback or on-demand content.
     */
    private void loadCurrentSource()
    {
        if (isLive) {
            VideoTracker.startSession(String.format("AcmePlayerSDK_live_%s", liveId));
            PlaybackStats.start();
            if (isLivePlayback)
                loadLivePlaybackUrl(liveId, liveChannel, liveExtra);
            else
                loadLiveUrl(liveId);
        } else {
            VideoTracker.startSession(String.format("AcmePlayerSDK_%s_%s", contentId, contentKey));
            PlaybackStats.start();
            loadUrl(contentId, contentKey);
        }
    }

    /**
     * Like scheduleUrlPlay but skipAdFlag is left unchanged; message 8 then uses the proxy
     * session's local URL.
     */
    private void scheduleTsPlay(String url, long startPosition)
    {
        currentUrl = url;
        this.startPosition = startPosition;
        messageHandler.sendEmptyMessage(8);
    }

    /**
     * Watchdog run by message 9. It updates play-time stats and raises error -4001 when the
     * position has not moved for longer than bufferTimeoutMs.
     */
    private void checkBufferTimeout()
    {
        if (((adState == AD_PreState_Skipped) || (adState == AD_PreState_Finished)) && (prepared) && (videoView.isPlaying())) {
            long currentPosition = videoView.getCurrentPosition();
            VideoTracker.updatePlayTime(currentPosition);
            PlaybackStats.update();
            long currentTime = System.currentTimeMillis();
            // A position of 0 is never treated as progress, so a stream that never moves past its
            // start still times out.
            if (currentPosition > 0){
                if (lastPosition != currentPosition) {
                    lastPosition = currentPosition;
                    lastProgressTime = currentTime;
                }
            }
            // With lastProgressTime at 10000 and the check at 130001 the gap is 120001 ms, which
            // is over the limit.
            if (currentTime - lastProgressTime > bufferTimeoutMs) {
                Log.e("VideoViewShellVertical", "buffering timeout: " + (currentTime - this.lastProgressTime) + "");
                onPlayError(-4001, 0);
            }
        }
    }

    /**
     * Runs from play2 when pendingCleanup is set: advances the pause ad, tells the listener it is
     * hidden and reports the cached URLs.
     */
    private void finishPendingAd()
    {
        pendingCleanup = false;
        if (pauseAdController != null) {
            pauseAdController.showNext();
        }
        if (playerListener != null) {
            playerListener.onPausingAdShow(false);
        }
        if ((cacheUrls != null) && (cacheUrls.size() > 0)) {
            UrlReporter.report(context, cacheUrls);
        }
        sourceTag = "";
    }

    private void resetContainer()
    {
        System.out.println("syl resetContainer");
        // Removes every child, including ad views, and puts back only the layout holding the video
        // view; -1 is MATCH_PARENT.
        removeAllViews();
        RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(-1, -1);
        addView(centerLayout, par);
        System.out.println("");
    }

    // True at most once a day per content; the time is kept in memory and in preferences.
    private boolean shouldRecordVipVod()
    {
        boolean result = true;

        String packageName = this.context.getPackageName();
        String key = "" + this.contentId + this.contentKey;
        long curTime = new Date().getTime();
        // The in-memory cache is checked first; only when it has no time for the key are the
        // shared preferences read.
        long oldTime = PlayRecordCache.getInstance().get(key);
        if (oldTime > 0L) {
            long delt = curTime - oldTime;
            // Within 86400000 ms of the stored time the answer is false and nothing is written;
            // after that the new time is stored and the answer is true. For example, a time 25
            // hours old gives true.
            if ((delt <= 86400000L) || (delt >= curTime)) {
                result = false;
            } else {
                PlayRecordCache.getInstance().put(key, curTime);
                this.context.getSharedPreferences("admap_util" + packageName, 0).edit().putLong(key, curTime).commit();
                return result;
            }
        } else {
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("admap_util" + packageName, 0);
            oldTime = sharedPreferences.getLong(key, 0L);
            // A key seen for the first time records the current time in both stores and returns
            // true.
            if (oldTime <= 0L) {
                PlayRecordCache.getInstance().put(key, curTime);
                sharedPreferences.edit().putLong(key, curTime).commit();
            } else {
                long delt = curTime - oldTime;
                if ((delt <= 86400000L) || (delt >= curTime))
                    result = false;
                else {
                    PlayRecordCache.getInstance().put(key, curTime);
                    sharedPreferences.edit().putLong(key, curTime).commit();
                }
            }
        }
        return result;
    }

    public static String getChannel()
    {
        // Delegates to NetworkClient; startPlayInternal compares the value to decide
        // isBaiduChannel.
        return NetworkClient.getChannel();
    }

    /**
     * Returns the name of the running process whose pid matches this one, or null when none
     * matches.
     */
    public static String getCurProcessName(Context context)
    {
        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * The third-party VIP platform reads the device id from the SDK logic; every other platform
     * has it generated.
     */
    public static String getDeviceID(Context context)
    {
        if (AppConstants.platform == AppConstants.PLATFORM_THIRD_PARTY_VIP) {
            return BestvSdkLogic.getInstance().readDeviceId(context);
        }
        return BestvSdkLogic.getInstance().generateDeviceId(context);
    }

    /**
     * Reads the ActivityThread's internal activity records through reflection and returns the
     * first activity whose record is not paused, or null if none is found or reflection fails.
     */
    private Activity getTopActivity()
    {
        try
        {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);

            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);

            Map activities;
            // The records map is a HashMap below API 19 and an ArrayMap from 19 on, so it is cast
            // to match.
            if (Build.VERSION.SDK_INT < 19)
                activities = (HashMap)activitiesField.get(activityThread);
            else {
                activities = (ArrayMap)activitiesField.get(activityThread);
            }
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity)activityField.get(activityRecord);
                    return activity;
                }
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the log info given to ProxySessionManager.register: the mode, the content ids that
     * are non-empty, and the current bitrate when known.
     */
    private Map<String, String> getTsLogInfo()
    {
        Map<String, String> tsLog = new HashMap<String, String>();

        if (isLive) {
            tsLog.put("mode", isLivePlayback ? "live_playback" : "live");
            if ((liveId != null) && (liveId.length() > 0)) {
                tsLog.put("", liveId);
            }
        }else{
            tsLog.put("mode", "");
            if ((contentId != null) && (contentId.length() > 0)){
                tsLog.put("", contentId);
            }
            if ((contentKey != null) && (contentKey.length() > 0)){
                tsLog.put("", contentKey);
            }
        }

        VideorateInfo currVideorateInfo = getCurrentVideorate();
        if (currVideorateInfo != null){
            tsLog.put("bitrate", String.valueOf(currVideorateInfo.bitrate));
        }

        return tsLog;
    }

    public static long getVersionCode()
    {
        return Integer.parseInt("".replace(".", ""));
    }

    /**
     * Generic URL failure: reports the stored errorCode and sends ERROR_SDK_CALL_FAILED; nothing
     * is sent once the session is stopped or released.
     */
    private void getVideoUrlFailed()
    {
        if ((this.stopped) || (this.context == null)) {
            return;
        }

        this.currentUrl = "";
        if (this.isLive) {
            PlaybackReport.reportUrlError(this.errorCode.intValue(), this.context);
        } else {
            VideoReport.reportUrlError(this.errorCode.intValue(), this.context);
        }

        if (this.playerListener != null) {
            this.playerListener.onError(ERROR_SDK_CALL_FAILED, 0, "");
        }
    }

    /**
     * Like getVideoUrlFailed, but passes the caller's code and message to the listener instead of
     * 2001.
     */
    private void onUrlError(int code, String message)
    {
        if ((stopped) || (context == null))
            return;

        this.currentUrl = "";
        if (this.isLive)
            PlaybackReport.reportUrlError(this.errorCode.intValue(), this.context);
        else {
            VideoReport.reportUrlError(this.errorCode.intValue(), this.context);
        }

        if (this.playerListener != null)
            this.playerListener.onError(code, 0, message);
    }

    /**
     * Resumes loaded media or, once it has been released, reloads the current URL, and then
     * re-arms the buffer watchdog.
     */
    private void resumePlayback()
    {
        if (!mediaReleased) {
            paused = false;
            // Before prepare the start waits for the buffering-end event through
            // resumeAfterBuffer; starting now could run before the player is ready.
            if ((buffering) && (!prepared)) {
                resumeAfterBuffer = true;
            } else {
                videoView.start();
            }
        } else if (!StringUtil.isEmpty(this.currentUrl)) {
            playMedia(((AppConfig2.proxyEnabled) && (this.currentMediaTask != null)) ? this.currentMediaTask.getLocalUrl() : this.currentUrl, this.skipAdFlag);
        }

        lastProgressTime = System.currentTimeMillis();
        messageHandler.sendEmptyMessageDelayed(9, 1000L);
    }

    /**
     * Pauses loaded media, marks the view paused and stops the watchdog, so a paused stream never
     * times out.
     */
    private void pausePlayback()
    {
        if (!mediaReleased) {
            videoView.pause();
        }
        paused = true;
        messageHandler.removeMessages(9);
    }

    /**
     * Stops the watchdog before stopping the view, so a pending check cannot run against released
     * media.
     */
    private void stopPlaybackInternal()
    {
        messageHandler.removeMessages(9);
        videoView.stopPlayback();
    }

    /**
     * Returns all per-load flags to their idle values; mediaReleased turns true, so later pause
     * and seek calls skip the video view.
     */
    private void resetPlayState()
    {
        prepared = false;
        paused = false;
        mediaReleased = true;
        buffering = false;
        seeking = false;
        resumeAfterBuffer = false;
        resizeDone = false;
        videoWidth = 0;
        videoHeight = 0;
        duration = 0;
    }

    // Fixed pre-roll ad size: screen width, 4:3.
    private void adjustAdLayout()
    {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();

        // parADView and lp are the same object returned by getLayoutParams, so the width and
        // height set on lp reach the view with setLayoutParams.
        RelativeLayout.LayoutParams parADView = (RelativeLayout.LayoutParams)adView.getLayoutParams();
        if(this.preAdController != null){
             if(adView != null){
                 RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)adView.getLayoutParams();
                 parADView.addRule(RelativeLayout.CENTER_IN_PARENT);

                 lp.width = screenWidth;
                 // The height is three quarters of the screen width: a 1080-pixel width gives 810.
                 lp.height = (screenWidth * 3 / 4);

                 adView.setLayoutParams(parADView);
                 preAdController.setSize(lp.width, lp.height);
             }
        }
    }

    private void startPauseAd()
    {
        // Showing is set before the request, so play2 and IsShowAd already see a pause ad while it
        // loads.
        this.pauseAdState = AD_PauState_Showing;

        if (AdIdStore.adIdMap != null && AdIdStore.adIdMap.size() > 0)
        {
            String token = NetworkClient.getToken();
            if (AppConstants.platform == AppConstants.PLATFORM_NO_ACTIVITY) {
                pauseAdController = createAdControllerFromContext(this.context, AdIdStore.adIdMap.get(AdSlotKeys.PAUSE), token);
            } else {
                pauseAdController = createAdControllerFromActivity(this.activity, AdIdStore.adIdMap.get(AdSlotKeys.PAUSE), token);
            }
            this.pauseAdController.start();
        } else {
            // Without cached ad ids the pause ad is closed at once: the state becomes Finished and
            // the listener hears the ad is hidden.
            pauseAdListener.onAdClosed();
        }
    }

    private void startPreAdLoad()
    {
        // Runs for message 1. Cached ad ids skip the fetch and post message 4 directly (Finished's
        // value); otherwise the id list is fetched first.
        this.adState = AD_PreState_Preparing;

        if ((AdIdStore.adIdMap != null) && (AdIdStore.adIdMap.size() > 0)){
            messageHandler.sendEmptyMessage(AD_PreState_Finished);
        }else{
            fetchAdIdList();
        }
    }

    /**
     * Runs for message 4: starts the pre-roll SDK with the cached pre-roll slot id and the current
     * token.
     */
    private void startPreAdSdk()
    {
        if (AdIdStore.adIdMap != null && AdIdStore.adIdMap.size() > 0)
        {
            String token = NetworkClient.getToken();
            if (AppConstants.platform == AppConstants.PLATFORM_NO_ACTIVITY){
                preAdController  = createPreAdControllerFromContext(this.context, AdIdStore.adIdMap.get(AdSlotKeys.PRE_ROLL), token);
            }else {
                preAdController = createPreAdControllerFromActivity(this.activity, AdIdStore.adIdMap.get(AdSlotKeys.PRE_ROLL), token);
            }
            preAdController.start();
        } else {
            // Without ad ids the failure callback posts message 12, so the pre-roll phase ends and
            // the content can play.
            preAdListener.onAdFailed();
        }
    }

    /**
     * Fetches the ad slot ids on a worker thread and stores them statically in AdIdStore for later
     * sessions.
     */
    private void fetchAdIdList()
    {
        Log.e("videoviewshell","AcmeMplus initAdIDMap: start");
        new AsyncTask()
        {
            protected String requestAdIdList(String... params)
            {
                String token = NetworkClient.getToken();
                // Without a token no request is sent and the result is null.
                if (token != null && token.length() > 0) {
                    Log.e("videoviewshell","AcmeMplus adList status: start");
                    String url = NetworkClient.host + "/advertising/id_list?token=" + token + "&multi_adv=1";

                    HttpResponse res = HttpClient.request(url, null, null, null, false, null);
                    Log.e("videoviewshell","Url : " + url + "\nAcmeMplus adList status: " + res.code + " content: " + res.content);
                    if (res.code == 200) {
                        return res.content;
                    }
                }

                return null;
            }

            protected void onAdIdListLoaded(String jsonStr)
            {
                // Parsed ids are stored and the SDK is started via message 4; a null result ends
                // the pre-roll through onAdFailed.
                if (jsonStr != null) {
                    AdIdStore.adIdMap = parseResponseMap(jsonStr);
                    messageHandler.sendEmptyMessage(4);
                } else {
                    preAdListener.onAdFailed();
                }
            }

            @Override
            protected Object doInBackground(Object[] params)
            {
                return requestAdIdList((String[])params);
            }

            @Override
            protected void onPostExecute(Object result)
            {
                onAdIdListLoaded((String)result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Starts content that was held paused during the pre-roll, using the duration and size stored
     * at that earlier prepare, and sends the same reports as a normal first prepare.
     */
    private void onVideoPrepared()
    {
        if (!paused) {
            videoView.start();
            lastProgressTime = System.currentTimeMillis();
            messageHandler.sendEmptyMessageDelayed(9, 1000L);
        }
        VideoTracker.onPlayStarted(duration, startPosition);
        PlaybackStats.setDuration(duration / 1000L);
        if (isLive) {
            PlaybackReport.reportVideoStart(context);
        } else {
            VideoReport.reportVideoStart(duration, startPosition, context);
        }

        // The layout fix runs 100 ms later, and resizeDone records that it was scheduled.
        messageHandler.sendEmptyMessageDelayed(10, 100L);
        resizeDone = true;
        Log.e("VideoViewShellVertical", String.format("mPlayerEventListner.onPrepared(%d,%d,%d), startPosition=%d", duration, videoWidth, videoHeight, startPosition));
        if (playerListener != null) {
            playerListener.onPrepared(duration, videoWidth, videoHeight);
        }
        startPosition = 0;
    }

    /**
     * Runs for message 12: marks the pre-roll Finished and starts the held content if it is
     * waiting paused.
     */
    private void onPreAdEnded()
    {
        adState = AD_PreState_Finished;
        if (playerListener != null)
            playerListener.onAdEnd();

        if (AppConstants.platform == AppConstants.PLATFORM_NO_ACTIVITY) {
            if (paused) {
                paused = false;
                onVideoPrepared();
            }
        } else {
            // On Activity-based platforms held content starts only when the host Activity is on
            // top; otherwise it stays paused until play() is called.
            if (paused) {
                if(isActivityOnTop()){
                    paused = false;
                    onVideoPrepared();
                }
            }
        }

        this.preAdPlaying = false;
        this.canPlayContent = true;
        // While the content is still buffering, onBufferEnd is left to the buffering-end info
        // event.
        if(!buffering)
        {
            if(this.playerListener != null){
                this.playerListener.onBufferEnd();
            }
        }
    }

    /**
     * True only when both the reflected top Activity and the Activity from initActivity exist and
     * are equal.
     */
    private boolean isActivityOnTop()
    {
        boolean ret = false;

        Activity topActivity = getTopActivity();
        if(topActivity != null && activity != null) {
            if (topActivity.equals(activity)) {
                ret = true;
            }
        }

        return  ret;
    }

    // Status function.
    public int GetAdState()
    {
        return this.adState;
    }

    public boolean IsComplete()
    {
        return this.completed;
    }

    public boolean IsPaused()
    {
        return this.paused;
    }

    public boolean IsPlaying()
    {
        // Released or stopped media counts as not playing without asking the video view.
        if ((this.mediaReleased) || (this.stopped)) {
            return false;
        }
        return videoView.isPlaying();
    }

    public boolean IsPrepared()
    {
        return this.prepared;
    }

    public boolean IsShowAd()
    {
        // True while the pre-roll is preparing or showing, or a pause ad is showing.
        return (this.adState == AD_PreState_Preparing) || (this.adState == AD_PreState_Showing) || (this.pauseAdState == AD_PauState_Showing);
    }


    public boolean IsStop()
    {
        return this.stopped;
    }

    /**
     * After a playback error with on-demand ids known, the whole content is started again.
     * Otherwise, once the ad is done and a URL is known, only that URL is replayed from the given
     * position.
     */
    public void RestartPlay(int position)
    {
        Log.e("VideoViewShellVertical", String.format("RestartPlay(%d)", position));
        if ((this.mediaReleased) && (this.errorRetryPending) && (this.contentId != null) && (this.contentId.length() > 0)) {
            this.errorRetryPending = false;
            StartPlay(this.contentId, this.contentKey, position);
        } else if ((this.mediaReleased) && ((this.adState == AD_PreState_Skipped) || (this.adState == AD_PreState_Finished)) && (this.currentUrl != null) && (this.currentUrl.length() > 0)) {
            // The proxy is restarted and registered again only if it has stopped proxying.
            if ((AppConfig2.proxyEnabled) && (this.currentMediaTask != null)) {
                if (!this.currentMediaTask.isProxying()) {
                    this.currentMediaTask.startProxy();
                    ProxySessionManager.register(this.context, this.currentMediaTask, getTsLogInfo(), this.sessionId);
                }
            }
            scheduleUrlPlay(this.currentUrl, position);
        }
    }

    public void SetAdCountDownCallbackEnable(boolean flag)
    {
        this.countDownEnabled = flag;
    }

    /**
     * Stores the mode and scale and asks the handler to apply them at once.
     */
    public void SetVideoLayout(int layoutMode, float layoutScale)
    {
        this.videoLayoutMode = layoutMode;
        this.videoLayoutScale = layoutScale;
        this.messageHandler.sendEmptyMessage(10);
    }

    /**
     * Switches bitrate while content plays; before that, it only stores the index for the next
     * rate list.
     */
    public void SetVideorate(int rate)
    {
        if (rate == this.rateIndex) {
            return;
        }
        if (((this.adState == AD_PreState_Skipped) || (this.adState == AD_PreState_Finished)) && (this.prepared) && (this.rateList != null) && (this.rateList.size() > 0)) {
            // A too-large index is clamped: with 3 rates, a request for 5 selects index 2.
            this.rateIndex = (rate >= this.rateList.size() ? this.rateList.size() - 1 : rate);
            int bitrateInfo = this.rateList.get(this.rateIndex).type;
            String url = this.rateList.get(this.rateIndex).name;
            // Live streams that are not playback restart at position 0; other content continues
            // from the current position.
            long curPos = (this.isLive) && (!this.isLivePlayback) ? 0 : getCurrentPosition();
            this.stopPlaybackInternal();
            this.resetPlayState();
            // resizeDone is set so the prepare of the new rate does not schedule another layout
            // fix.
            this.resizeDone = true;
            if (AppConfig2.proxyEnabled) {
                this.currentMediaTask = this.mediaTasks.get(this.rateIndex);
                this.currentMediaTask.startProxy();
                ProxySessionManager.register(this.context, this.currentMediaTask, getTsLogInfo(), this.sessionId);
                scheduleTsPlay(url, curPos);
            } else {
                loadTrackAndPlay(url, curPos);
            }
            if(adState != AD_PreState_Showing) {
                System.out.println("mAdState : " + adState);
                if (playerListener != null) {
                    playerListener.onBufferStart();
                }
            }
            // The bitrate change is reported with the new rate's type value.
            VideoReport.reportBitrateChange(bitrateInfo);
        }else{
            this.rateIndex = rate;
        }

        return;
    }

    public void StartPlay(String contentId, String contentKey)
    {
        startPlayAt(contentId, contentKey, 0L, false);
    }

    public void StartPlay(String contentId, String contentKey, long startPosition)
    {
        startPlayAt(contentId, contentKey, startPosition, false);
    }

    /**
     * Treats the first argument as a URL to play directly with the given headers: message 7 marks
     * the pre-roll skipped and message 8 then plays the URL with no rate request.
     */
    public void StartPlay(String contentId, Map<String, String> headers)
    {
        this.headers = headers;
        this.messageHandler.sendEmptyMessage(7);
        scheduleUrlPlay(contentId, 0L);
    }

    /**
     * Starts a live channel with no pre-roll: message 7 marks the ad skipped before message 6
     * requests the channel's URLs, so the callbacks' reset check passes.
     */
    public void StartPlayLive(String contentId)
    {
        Log.e("VideoViewShellVertical", String.format("StartPlayLive(%s)", contentId));
        if (!VideoViewShell.IsInitializedComplete()) {
            if (this.playerListener != null)
                this.playerListener.onError(ERROR_NOT_INITIALIZED, 0, "Not Initialized");
            return;
        }

        if (!stopped) {
            reset();
        }
        this.stopped = false;
        this.sessionId = UUID.randomUUID().toString();
        this.liveId = contentId;
        this.isLive = true;
        this.isLivePlayback = false;
        this.resizeDone = false;
        PlaybackReport.setIds(this.liveId, this.sessionId);

        messageHandler.sendEmptyMessage(7);
        messageHandler.sendEmptyMessage(6);
    }

    /**
     * Starts live playback of a programme; as with live, the pre-roll is skipped before the rate
     * request runs.
     */
    public void StartPlayLive(String contentId, String contentKey, String extra)
    {
        Log.e("VideoViewShellVertical", String.format("StartPlayLive(%s,%s,%s)", contentId, contentKey, extra));

        if (!VideoViewShell.IsInitializedComplete()) {
            if (this.playerListener != null)
                this.playerListener.onError(ERROR_NOT_INITIALIZED, 0, "Not Initialized");
            return;
        }

        if (!stopped) {
            reset();
        }
        this.stopped = false;
        this.sessionId = UUID.randomUUID().toString();
        this.liveId = contentId;
        this.liveChannel = contentKey;
        this.liveExtra = extra;
        this.isLive = true;
        this.isLivePlayback = true;

        PlaybackReport.setIds(this.liveId, this.sessionId);

        messageHandler.sendEmptyMessage(7);
        messageHandler.sendEmptyMessage(6);
    }

    public void clickMediaAd()
    {
        Log.e("VideoViewShellVertical", "clickMediaAd");
        // Only a pre-roll that is showing is destroyed; at other times this has no effect.
        if(adState == AD_PreState_Showing)
        {
            if(preAdController != null){
                preAdController.destroy();
            }
        }
        return;
    }

    /**
     * Lists the rates only after prepare; before that, or with no rate list, the list is empty.
     */
    public List<VideorateInfo> getAvailableVideorates()
    {
        List<VideorateInfo> videorates = new ArrayList<VideorateInfo>();
        if ((this.rateList != null) && (this.prepared)) {
            for (int i = 0; i < this.rateList.size(); i++) {
                VideorateInfo info = new VideorateInfo();
                info.index = i;
                info.bitrate = rateList.get(i).type;
                info.name = rateList.get(i).value;
                videorates.add(info);
            }
        }
        return videorates;
    }

    /**
     * Returns the player position once prepared and the watchdog's last position before that. It
     * can also send the VIP progress report as a side effect.
     */
    public long getCurrentPosition()
    {
        if (this.prepared) {
            long currentPosition = videoView.getCurrentPosition();
            if ((this.isBaiduChannel) && (sVipPlayback)) {
                long totalTime = videoView.getDuration();
                // The VIP view is reported past 80% of the duration and at most once a day per
                // content: 85000 of 100000 ms is 85%, which qualifies.
                if ((totalTime > 0L) && (100 * currentPosition / totalTime > 80L)
                        && (shouldRecordVipVod())) {
                    VideoReport.reportVipVod(this.vipTag);
                    Log.e("VideoViewShellVertical", "RecordVipVod()");
                }
            }
            return currentPosition;
        }
        return lastPosition;
    }

    public VideorateInfo getCurrentVideorate()
    {
        VideorateInfo currentVideorateInfo = null;
        if ((this.rateList != null) && (this.rateIndex < this.rateList.size())) {
            currentVideorateInfo = new VideorateInfo();
            currentVideorateInfo.index = this.rateIndex;
            currentVideorateInfo.bitrate = this.rateList.get(this.rateIndex).type;
            currentVideorateInfo.name = this.rateList.get(this.rateIndex).value;
        }
        return currentVideorateInfo;
    }

    /**
     * Returns a random UUID stored once in shared preferences and reused afterwards. If the
     * preferences throw, a fresh UUID is returned and nothing is stored.
     */
    public String getDeviceId_forBensu(Context context)
    {
        String devId = "";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("bestv_device_info", 0);
            if (sharedPreferences != null) {
                devId = sharedPreferences.getString("device_id", "");
                if ((devId == null) || (devId.length() == 0)) {
                    devId = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("device_id", devId);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            devId = UUID.randomUUID().toString();
        }
        return devId;
    }

    public long getDuration()
    {
        // Before prepare this returns 1, not 0.
        return prepared ? videoView.getDuration() : 1;
    }

    /**
     * Builds a throwaway WebView to read the default user agent; WebView must be created on the UI
     * thread. Any exception gives an empty string.
     */
    public String getUA(Context context)
    {
        String ua = "";
        try {
            WebView view = new WebView(context);
            view.layout(0, 0, 0, 0);
            WebSettings settings = view.getSettings();
            ua = settings.getUserAgentString();
        } catch (Exception e) {
            // Empty catch block
        }

        return ua;
    }

    public int getVideoHeight()
    {
        return prepared ? videoView.getVideoHeight() : 0;
    }

    public int getVideoWidth()
    {
        return prepared ? videoView.getVideoWidth() : 0;
    }

    public void initActivity(Activity argActivity)
    {
        // On the platform without an Activity the argument is ignored, and the ad controllers use
        // the application context instead.
        if (AppConstants.platform != AppConstants.PLATFORM_NO_ACTIVITY) {
            this.activity = argActivity;
        }
    }


    public boolean isPreAdPlaying()
    {
        return this.preAdPlaying;
    }

    /**
     * Lifecycle pause: while the pre-roll shows, it toggles the ad; otherwise it pauses the
     * content and folds the running timers into their totals.
     */
    public void onPause() {

        Log.e("VideoViewShellVertical", "onPause()");
        if (adState == AD_PreState_Showing) {
            // toggle the pre-roll ad.
            if (isPreAdPlaying()) {
                this.pausePreAd();
            } else {
                this.startPreAd();
            }
        } else if (!stopped) {
            if (!mediaReleased) {
                pausePlayback();
                // bufferTiming stays true, so onResume moves bufferStartTime and time spent in the
                // background is not counted as a stall.
                if (bufferTiming)
                    bufferDuration += System.currentTimeMillis() - bufferStartTime;

                if (playTimerRunning)
                    totalPlayTime += System.currentTimeMillis() - this.playStartTime;
            }
            else {
                // With no media loaded only the flag is set, so a load that finishes later stays
                // paused.
                paused = true;
                Log.e("VideoViewShellVertical", "set isPaused");
            }
        }
    }

    /**
     * Lifecycle resume: moves the timer bases to now and tells the listener the content is paused.
     * Playback itself restarts only when play() is called.
     */
    public void onResume() {
        Log.e("VideoViewShellVertical", "onResume()");
        if (adState == AD_PreState_Showing) {
            // toggle the pre-roll ad.
            if (isPreAdPlaying()) {
                this.pausePreAd();
            } else {
                this.startPreAd();
            }
        } else if (!stopped) {
            Log.e("VideoViewShellVertical", "call onPaused");
            if (bufferTiming) {
                bufferStartTime = System.currentTimeMillis();
            }
            if (playTimerRunning) {
                playStartTime = System.currentTimeMillis();
            }
            if (playerListener != null) {
                playerListener.onPaused();
            }
        }
        // The layout is reapplied after 100 ms whatever the state.
        messageHandler.sendEmptyMessageDelayed(10, 100L);
    }

    public void pause()
    {
        Log.e("VideoViewShellVertical", String.format("pause() buffering=%s", String.valueOf(buffering)));
        // Stats and reports run only when content was actually playing and the ads no longer block
        // it.
        if (pause2()) {
            if ((pauseAdState == AD_PauState_Skipped) || (pauseAdState == AD_PauState_Finished) || (adState == AD_PreState_Skipped) || (adState == AD_PreState_Finished)) {
                VideoTracker.countStall();
                PlaybackStats.pause();
                if (this.isLive)
                    PlaybackReport.reportPlay(this.context);
                else {
                    VideoReport.reportPlay(this.context);
                }
                // After pausing on-demand non-VIP content, a pause ad is requested through message
                // 11.
                if ((!this.isLive) && (!sVipPlayback))
                    this.messageHandler.sendEmptyMessage(11);
            }
        }
    }

    public boolean pause2()
    {
        // XOR with true negates paused, so the result tells whether the content was playing before
        // this call.
        boolean wasPlaying = this.paused ^ true;
        Log.e("VideoViewShellVertical", "pause2()");
        if (adState == AD_PreState_Skipped || adState == AD_PreState_Finished || pauseAdState == AD_PauState_Skipped || pauseAdState == AD_PauState_Finished) {
            pausePlayback();
            // A pause during buffering clears the listener's buffering indicator, except while the
            // pre-roll is preparing.
            if ((buffering) && (this.playerListener != null))
            {
                if(adState != AD_PreState_Preparing) {
                    this.playerListener.onBufferEnd();
                }
            }
        }
        paused = true;
        return wasPlaying;
    }

    /**
     * Asks the pre-roll controller to move on and marks the ad not playing; onPause and onResume
     * use this to toggle it.
     */
    public void pausePreAd() {
        if (this.preAdController != null) {
            this.preAdController.showNext();
            this.preAdPlaying = false;
        }
    }

    /**
     * Resumes content; it does nothing while the pre-roll is preparing or showing, and it closes
     * any pause ad first.
     */
    public void play()
    {
        if(adState == AD_PreState_Preparing || adState == AD_PreState_Showing) {
            return;
        }
        if (context == null)
            return;
        if(pauseAdState == AD_PauState_Showing) {
            if (this.pauseAdController != null) {
                this.pauseAdController.stop();
                this.pauseAdController.showNext();
                this.pauseAdController = null;
            }
        }
        // Both ad states are forced into their done values, so every later content check passes.
        adState = AD_PreState_Skipped;
        pauseAdState = AD_PauState_Finished;

        Log.e("VideoViewShellVertical", "play()");
        // Resume stats and reports are sent only when the content was actually paused before.
        if ((play2()) && ((adState == AD_PreState_Skipped) || (adState == AD_PreState_Finished))) {
            VideoTracker.countInterruption();
            PlaybackStats.resume();
            if (this.isLive)
                PlaybackReport.reportResume(this.context);
            else {
                VideoReport.reportResume(this.context);
            }
        }
    }

    /**
     * Resumes playback unless a pause ad is showing, and returns whether the content was paused
     * before.
     */
    public boolean play2()
    {
        boolean wasPaused = paused;

        Log.e("VideoViewShellVertical", "play2()");

        if(pauseAdState != AD_PauState_Showing){
            // Resuming during a stall re-raises the buffering indicator that pause2 cleared.
            if ((paused) && (buffering) && (playerListener != null)){
                if(adState != AD_PreState_Showing) {
                    System.out.println("mAdState : " + adState);
                    playerListener.onBufferStart();
                }
            }
            resumePlayback();
            if(pendingCleanup){
                finishPendingAd();
            }
        }else{
            if (!stopped && adState != AD_PreState_Preparing && adState != AD_PreState_Showing) {
                if(pauseAdState != AD_PauState_Showing) {
                    paused = false;
                }
            }
        }

        return wasPaused;
    }

    /**
     * Resets the session, then drops the listener, context and Activity and stops both ad
     * controllers. With the context gone, the handler ignores any later message.
     */
    public void release()
    {
        Log.e("VideoViewShellVertical", "release()");
        reset();

        if (playerListener != null)
            playerListener = null;
        if (context != null)
            context = null;
        if (activity != null)
            activity = null;
        if (adView != null) {
            adView = null;
        }

        if (preAdController != null) {
            preAdController.stop();
            preAdController = null;
        }
        if (pauseAdController != null) {
            pauseAdController.stop();
            pauseAdController = null;
        }
    }

    /**
     * Stops and unregisters the proxy. A live session is destroyed; on-demand sessions are removed
     * from ProxySessionManager by URL and the list is emptied.
     */
    public void release_proxy()
    {
        if ((AppConfig2.proxyEnabled) && (currentMediaTask != null)) {
            if (currentMediaTask.isProxying()) {
                currentMediaTask.stopProxy();
                ProxySessionManager.unregister(currentMediaTask);
            }
            if (isLive) {
                currentMediaTask.destroy();
            } else {
                if ((this.mediaTasks != null) && (this.mediaTasks.size() > 0)) {
                    for (int i = 0; i < this.mediaTasks.size(); i++) {
                        if (mediaTasks.get(i).isProxying()) {
                            mediaTasks.get(i).stopProxy();
                            ProxySessionManager.unregister(mediaTasks.get(i));
                        }
                        ProxySessionManager.remove(this.context, mediaTasks.get(i).getUrl());
                    }
                    this.mediaTasks.clear();
                }
                this.mediaTasks = null;
            }
            this.currentMediaTask = null;
        }
    }

    /**
     * Stops playback and clears every per-session field. adState None makes late SDK and track
     * callbacks drop their results, and all pending handler messages are removed.
     */
    public void reset()
    {
        Log.e("VideoViewShellVertical", "reset()");
        stop();
        adState = AD_PreState_None;
        stopped = true;
        currentUrl = "";
        rateList = null;
        cdnTracks = null;
        headers = null;
        errorCode = Integer.valueOf(0);
        rateIndex = 0;
        startPosition = 0L;
        liveId = "";
        liveChannel = "";
        liveExtra = "";
        isLivePlayback = false;
        contentId = "";
        contentKey = "";
        sourceTag = "";
        adSessionTag = "";
        urlListA = null;
        urlListB = null;
        cacheUrls = null;
        sessionTag = "";
        adClicked = false;
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Seeks on-demand content once the ads no longer block it and records the seek for the
     * play-end report; live streams ignore seeks.
     */
    public void seekTo(long position)
    {
        if (isLive) {
            return;
        }
        // startPosition is also updated, so a reload through resumePlayback begins at the seek
        // target.
        startPosition = position;
        Log.e("VideoViewShellVertical", String.format("seekTo(%d)", position));
        if (adState == AD_PreState_Skipped || adState == AD_PreState_Finished || pauseAdState == AD_PauState_Finished || pauseAdState == AD_PauState_Skipped) {
            long duration = videoView.getDuration();
            // keep the seek target at least 2 s before the end
            if (duration > 2000L) {
                // For a 60000 ms video, a seek to 59500 is clamped to 58000.
                long maxPosition = duration - 2000L;
                if (position >= maxPosition) {
                    position = maxPosition;
                }
            }
            seekToInternal(position);

            if (seekLog.length() > 0) {
                seekLog += ",";
            }
            // One "seconds:position" entry is added per seek, joined with commas.
            seekLog = seekLog + System.currentTimeMillis() / 1000L + ":" + position;
            seekCount += 1;
        }
    }

    public void setPlayerEventListner(VideoViewListener argPlayerEventListner)
    {
        this.playerListener = argPlayerEventListner;
    }

    public void setViewRotation(int rotation)
    {
        if (videoView != null)
            videoView.setViewRotation(rotation);
    }

    /**
     * Reloads the pre-roll through its controller and marks it playing; onPause and onResume use
     * this to toggle it.
     */
    public void startPreAd() {
        if (this.preAdController != null) {
            this.preAdController.load();
            this.preAdPlaying = true;
        }
    }

    /**
     * Clears the container back to the video layout, ends and reports a loaded session, and
     * releases the proxy sessions.
     */
    public void stop()
    {
        resetContainer();
        // The pre-roll controller is stopped only when media is loaded and an ad state is done.
        if ((!mediaReleased) && ((adState == AD_PreState_Skipped) || (adState == AD_PreState_Finished) || (pauseAdState == AD_PauState_Skipped) || (pauseAdState == AD_PauState_Finished))) {
            if (preAdController != null) {
                preAdController.stop();
            }

        }

        // The end report runs only for loaded media, so stopping twice reports once.
        if ((!mediaReleased) && (videoView != null)) {
            stopPlaybackInternal();
            resetPlayState();

            long duration = VideoTracker.endSession();
            PlaybackStats.end();
            String mediaInfo = encodeMediaInfo(false);
            VideorateInfo rate = getCurrentVideorate();
            int bitrateIndex = rate != null ? rate.bitrate : 400;

            if (this.isLive) {
                PlaybackReport.reportPlayEnd(duration, this.bufferCount, bufferDuration, this.totalPlayTime, bitrateIndex, mediaInfo, this.context);
            } else {
                VideoReport.reportPlayEnd(duration, this.bufferCount, bufferDuration, this.totalPlayTime, bitrateIndex, this.context, seekCount, seekLog, mediaInfo);
            }
            seekCount = 0;
            seekLog = "";
            bufferCount = 0;
            bufferDuration = 0L;
        }
        // The proxy is released and the track guard cleared even when no media was loaded.
        release_proxy();
        stopped = true;
        trackLoading = false;
    }

}
