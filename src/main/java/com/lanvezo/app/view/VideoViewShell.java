/*
 * Wraps a video view in a RelativeLayout and runs one play session at a time. A start call resets
 * any earlier session, creates a new session id and queues handler messages. Those messages fetch
 * a pre-roll ad and resolve the play URL through the SDK logic singleton. The URL then reaches the
 * view either through a local proxy session or after probing the CDN responses. Ad state and
 * pause-ad state gate the playback calls, so the main video starts, seeks and reports only once
 * the pre-roll is finished or skipped. Player callbacks gather load, buffer and seek statistics,
 * which are reported and zeroed on completion, error or stop.
 */
package com.lanvezo.app.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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
import com.lanvezo.app.config.AppConstants;
import com.lanvezo.app.data.AdIdCache;
import com.lanvezo.app.data.AdSlotKeys;
import com.lanvezo.app.data.AdTimeRecord;
import com.lanvezo.app.data.ReportParams;
import com.lanvezo.app.login.BestvSdkLogic;
import com.lanvezo.app.login.LoginCredentials;
import com.lanvezo.app.login.bean.beanThirdPart;
import com.lanvezo.app.login.callback.ChannelListCallback;
import com.lanvezo.app.login.callback.ProgramListCallback;
import com.lanvezo.app.login.callback.PlayUrlCallback;
import com.lanvezo.app.login.callback.RateListCallback;
import com.lanvezo.app.login.callback.ResultCallback;
import com.lanvezo.app.network.NetworkClient;
import com.lanvezo.app.proxy.ErrorCode;
import com.lanvezo.app.proxy.ProxySession;
import com.lanvezo.app.proxy.ProxySessionListener;
import com.lanvezo.app.report.PlaybackReport;
import com.lanvezo.app.report.VideoReport;
import com.lanvezo.app.service.task.ServiceManager;
import com.lanvezo.app.stats.PlaybackStats;
import com.lanvezo.app.store.SdkConfig;
import com.lanvezo.app.store.StoreUtil;
import com.lanvezo.app.tracker.VideoTracker;
import com.lanvezo.app.util.AppConfig2;
import com.lanvezo.app.util.HttpClient;
import com.lanvezo.app.util.HttpResponse;
import com.lanvezo.app.util.StringUtil;
import com.lanvezo.app.util.TrackingSender;
import com.lanvezo.relinker1.ReLinker;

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

/**
 * The view adds its own video container in init(); stop() rebuilds the child list around that
 * container, so ad views added directly to this layout are removed on every stop.
 */
public class VideoViewShell extends RelativeLayout {

	/**
	 * 播放错误（其他错误）
	 */
	public static final int ERROR_VIDEO_PLAY_FAILED = 2002;

	/**
	 * Sent through onError when the URL request, the CDN probe or the content check fails
	 * (getVideoUrlFailed and handleTrackFailure).
	 */
	public static final int ERROR_SDK_CALL_FAILED = 2001;

	/**
	 * Sent to the listener when a start call runs before static initialization has succeeded.
	 */
	public static final int ERROR_NOT_INITIALIZED = 1001;

	// SDK与服务器通信返回结果code
	public static final int LOGIN_SUCCESS = 0;
	public static final int LOGOUT_SUCCESS = 0;
	/**
	 * SDK result code for an expired login; on version types C and D it becomes the onError code
	 * itself, paired with a fixed message.
	 */
	public static final int LOGIN_EXPIRE = 30005;

	/**
	 * Pre-roll states: reset() sets None, which makes pending URL callbacks discard their results;
	 * Preparing and Showing block play(); only Finished or Skipped unlock buffering tracking,
	 * seeks and the progress check.
	 */
	public static final int AD_PreState_None = 0;
	public static final int AD_PreState_Requesting = 1;
	public static final int AD_PreState_Preparing = 2;
	public static final int AD_PreState_Showing = 3;
	public static final int AD_PreState_Finished = 4;
	public static final int AD_PreState_Skipped = 5;

	/**
	 * Pause-ad states live in pauseAdState; play() forces Finished, and seekTo and pause2 treat
	 * Finished or Skipped like a finished pre-roll.
	 */
	public static final int AD_PauState_Showing = 6;
	public static final int AD_PauState_Finished = 7;
	public static final int AD_PauState_Skipped = 8;
	public static final int AD_PauState_None = 10;

	/**
	 * Handler message codes, dispatched by ShellHandler on the thread that owns the handler.
	 */
	private static final int MSG_LOAD_PRE_AD = 1;
	private static final int MSG_PLAY_VIDEO = 3;
	private static final int MSG_SHOW_PRE_AD = 4;
	private static final int MSG_LOAD_VIDEO = 6;
	private static final int MSG_PRE_AD_CANCELED = 7;
	private static final int MSG_SET_PLAY_URL = 8;
	/**
	 * Reposted every 3000 ms by the handler itself until it is removed, which drives the
	 * stalled-progress check.
	 */
	private static final int MSG_CHECK_BUFFERING = 9;
	/**
	 * An arg1 greater than zero selects that layout mode directly; zero, as sent by
	 * sendEmptyMessage, falls back to the stored mode.
	 */
	private static final int MSG_RPRCM_RESIZE_VIDEO = 10;

	private static final int MSG_START_PAU_AD = 11;

	private static final int MSG_CLOSE_PRE_AD = 12;

	/**
	 * 视频布局模式：按比例缩放
	 */
	public static final int VIDEO_LAYOUT_SCALE = 1;

	/**
	 * 视频布局模式：拉伸、铺满全屏
	 */
	public static final int VIDEO_LAYOUT_STRETCH = 2;

	/**
	 * 视频布局模式：按比例铺满全屏
	 */
	public static final int VIDEO_LAYOUT_ZOOM = 3;

	/**
	 * 24 * 60 * 60 * 1000 = 86400000 ms, the window used by checkAdTimestamp.
	 */
	public static final long ONE_DAY_TIME = 86400000L;

	/**
	 * sdk已初始化标志
	 */
	private static boolean sdkInitialized;

	private static boolean sdkReady;

	/**
	 * Application context, set to null by release(); most public methods check it first and return
	 * early when it is null.
	 */
	private Context appContext;

	/**
	 * 再缓冲状态中Seek的标志
	 */
	private boolean isSeeking = false;

	/**
	 * 广告（前贴片、暂停）状态
	 */
	private volatile int adState = AD_PreState_None;
	/**
	 * Kept apart from adState because a pause ad can show while the pre-roll state is already
	 * Finished or Skipped.
	 */
	private volatile int pauseAdState = AD_PauState_None;

	private String adRecordId;

	private boolean adCountDownEnabled;

	/**
	 * 是否调用stop()
	 */
	private boolean isStopped = true;

	/**
	 * 会话Id，用来标识是否用一个会话
	 */
	private String sessionId = "";

	/**
	 * 是否pause()终止播放
	 */
	private boolean isPaused = false;

	/**
	 * 是否prepared完成
	 */
	private boolean isPrepared = false;

	/**
	 * 是否在idle状态
	 */
	private boolean isIdle = true;

	/*
	 * 播放完成：终止、完成状态!
	 */
	private boolean isComplete = false;

	/**
	 * 是否在缓冲状态
	 */
	private boolean isBuffering = false;

	/**
	 * 是否需要发起播放：错误状态下需要retry播放
	 */
	private boolean needRetry = false;

	/*
	 * buffering和prepared之前的play，缓冲结束后再恢复播放
	 */
	private boolean resumeAfterBuffer = false;

	/**
	 * 是否在加载中：prepared之前的过程
	 */
	private boolean isLoadTiming = false;

	/**
	 * 用于统计加载时间:开始点
	 */
	private long loadStartTime = 0;

	/**
	 * 用于统计加载时间:累积值
	 */
	private long loadDuration = 0;

	/**
	 * When true, the next play2() that resumes the video also hides the pause ad through
	 * closePauseAd(), which clears the flag again.
	 */
	private boolean needsPauseAdClear = false;

	/**
	 * 用于统计缓冲时间:缓冲次数
	 */
	private int bufferCount = 0;

	/**
	 * 用于统计缓冲时间:缓冲总时间
	 */
	private long bufferDuration = 0;

	/**
	 * 是否在缓冲中
	 */
	private boolean isBufferTiming = false;

	/**
	 * 用于统计缓冲时间:开始点
	 */
	private long bufferStartTime = 0;

	/**
	 * 视频宽：prepared时候的值
	 */
	private int videoWidth = 0;

	/**
	 * 视频高：prepared时候的值
	 */
	private int videoHeight = 0;

	/**
	 * 视频准备完毕后的时长
	 */
	private long preparedPosition = 0;

	/**
	 * 播放器监听类型对象
	 */
	private VideoViewListener playerListener = null;

	/**
	 * Handler对象
	 */
	private final Handler handler = new ShellHandler(this);

	/**
	 * Offset in ms passed to setVideoURI; start and seek calls set it, and it is cleared to zero
	 * once the main video reports prepared.
	 */
	private long startPosition = 0;

	private static boolean isVipPending;
	/**
	 * Static, so the ad-skip decision made by the last on-demand start on any instance is what
	 * pause() and the ad paths read.
	 */
	private static boolean isVipPlay;

	private String adTagA;
	private String adTagB;
	private List<String> startAdUrls;
	private List<String> pauseAdUrls;
	/**
	 * Close tracking URLs, fired by closePauseAd when non-empty; reset() clears all three lists.
	 */
	private List<String> closeAdUrls;

	/**
	 * Set by the splash ad's dismiss callback on version types C and B; stopPreVideo acts only
	 * while it is true.
	 */
	private boolean closeButtonShown = false;

	/**
	 * Optional host layout for ad views; when it is null, ads are added to this view and sized
	 * from the video container.
	 */
	RelativeLayout adContainer;

	private boolean isLive = false;
	boolean isPlayback = false;
	String liveId = "";
	String liveKey = "";
	String liveToken = "";

	String mediaId = "";
	String episodeId = "";

	/**
	 * When true, onCompletion skips the listener callback, and MSG_SET_PLAY_URL passes the flag to
	 * playUrl, which then skips load timing and start(); setPlayUrl clears it.
	 */
	private boolean completionSuppressed = false;

	/**
	 * 视频布局模式
	 */
	private int videoLayoutMode = 1;// Scale

	/**
	 * 视频布局缩放尺寸
	 */
	private float videoLayoutScale = 0.0F;

	/**
	 * 视频播放要用到的组件
	 */
	private IVideoView videoView;
	private CenterLayout videoContainer;

	/**
	 * 视频帧大小调整：标志
	 */
	static boolean resizeDone;

	/**
	 * 播放过程中的回调函数
	 */
	ProxySessionListener playerCallback = new ProxySessionListener() {

		// All four proxy callbacks have empty bodies, so size, message, error and progress events
		// from proxy sessions change nothing here.
		@Override
		public void onSize(ProxySession video, long size) {
		}

		@Override
		public void onMessage(ProxySession video, String data) {
		}

		@Override
		public void onError(ProxySession video, ErrorCode code, String info) {
		}

		@Override
		public void onProgress(ProxySession video, float percent, long complete,
				long total) {
		}
	};

	/**
	 * Returns at once outside the main process, so other processes never load the codec library or
	 * start SDK init. The version-B service request runs before the sdkInitialized check and
	 * repeats on every main-process call. The rest runs only until one init succeeds, and the
	 * listener gets the result on the main thread through onPostExecute.
	 */
	public static void InitShellApplicationContext(final Context context,
			final InitShellApplicationContextListener listener) {

		/* SDK版本信息 */
		Log.e(VideoViewShell.class.getSimpleName(), String.format(
				"init SDK, com.lanvezo.app.version=%s ", ""));

		Log.e(VideoViewShell.class.getSimpleName(),
				"VersionType : " + AppConstants.versionType);

		// 判断是否在主进程
		if (!isMainProcess(context))
			return;

		if (AppConstants.versionType == AppConstants.TYPE_B) {
			ServiceManager serviceManager = new ServiceManager(context);
			serviceManager.requestInit();
		}

		if (sdkInitialized)
			return;

		// Loads the native codec library synchronously on the calling thread before the background
		// init task is started.
		ReLinker.loadLibrary(context, "blcodec");

		// Reads a boolean meta-data flag only to print it; a missing meta-data bundle throws, and
		// the exception is caught and printed.
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			boolean isOnline = info.metaData.getBoolean("ISSERVICE");
			System.out.println("ISSERVICE=" + isOnline);
		} catch (Exception e) {
			e.printStackTrace();
		}

		BestvSdkLogic.getInstance();

		// 初始化在后台线程中完成
		new AsyncTask() {
			// Runs on a pool thread. A null context counts as success without calling init. On
			// success the store is set up only when an SDK id exists and the version type isn't C;
			// tracking then starts, any stored session is discarded and an INIT event is reported.
			Boolean runInBackground(Object... params) {
				if (context != null) {
					boolean result = BestvSdkLogic.getInstance().init(context);
					if (result) {
						if (!StringUtil.isEmpty(SdkConfig.sdkId)
								&& AppConstants.versionType != AppConstants.TYPE_C) {
							StoreUtil.initStore(context);
						}
						VideoTracker.init(context);

						VideoTracker.discardStoredSession();

						HashMap<String, String> param = ReportParams
								.build(context);
						BestvSdkLogic.getInstance().reportEvent("INIT", param);
					}
					return result;
				} else {
					return true;
				}
			}

			// Runs on the main thread; sdkInitialized is only ever set to true here, so after a
			// failed init the start calls keep reporting ERROR_NOT_INITIALIZED.
			void handleResult(Boolean result) {
				if (result) {
					sdkInitialized = result;
					if (listener != null)
						listener.onInitComplete();
				} else {
					if (listener != null)
						listener.onInitFailed();
				}
			}

			@Override
			protected void onPreExecute() {
			}

			@Override
			protected Object doInBackground(Object... params) {
				return runInBackground(params);
			}

			@Override
			protected void onPostExecute(Object result) {
				handleResult((Boolean) result);
			}

		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public static boolean IsInitializedComplete() {
		return sdkInitialized;
	}

	/**
	 * Adapts the SDK's URL callback to the third-party result type. Success marks the user as a
	 * member and returns LOGIN_SUCCESS with an empty message; failure forwards the SDK code and
	 * text. Without a result callback nothing happens, including the member flag.
	 */
	private static class ThirdPartyLoginCallback implements PlayUrlCallback {
		ThirdPartyCallBack a;

		private ThirdPartyLoginCallback(ThirdPartyCallBack ptr) {
			a = ptr;
		}

		@Override
		public void onFailure(int code, String err) {
			if (a != null) {
				ThirdPartyResult result = new ThirdPartyResult();
				result.retCode = code;
				result.retMsg = err;
				a.Result(result);
			}
		}

		@Override
		public void onSuccess(String url) {
			if (a != null) {

				// 在此处设置登录用户是否为会员
				beanThirdPart.getInstance().setVip(true);

				ThirdPartyResult result = new ThirdPartyResult();
				result.retCode = LOGIN_SUCCESS;
				result.retMsg = "";
				a.Result(result);
			}
		}
	}

	/**
	 * Exchanges the token for a user id through the SDK; the result arrives through the adapter
	 * above.
	 */
	public static void ThirdPartyLogin(String token, ThirdPartyCallBack a) {
		BestvSdkLogic.getInstance().requestUserId(token,
				new ThirdPartyLoginCallback(a));
	}

	/**
	 * 第三方登出的回调函数
	 */
	private static class ThirdPartyLogoutCallback implements ResultCallback {
		ThirdPartyCallBack a;

		public ThirdPartyLogoutCallback(ThirdPartyCallBack b) {
			a = b;
		}

		@Override
		public void onFailure(int retCode, String retMsg) {
			if (a != null) {
				ThirdPartyResult result = new ThirdPartyResult();
				result.retCode = retCode;
				result.retMsg = retMsg;
				a.Result(result);
			}
		}

		/**
		 * Logout success clears the member flag, which startVodPlayWithTag reads to decide whether
		 * ads are skipped and, on version type D, whether play is allowed at all.
		 */
		@Override
		public void onSuccess() {
			if (a != null) {
				beanThirdPart.getInstance().setVip(false);
				ThirdPartyResult result = new ThirdPartyResult();
				result.retCode = LOGOUT_SUCCESS;
				result.retMsg = "";
				a.Result(result);
			}
		}

	}

	/**
	 * 第三方登出的实现函数;
	 * 
	 * @param a
	 */
	public static void ThirdPartyLogout(ThirdPartyCallBack a) {
		// Logout goes through the SDK's login-status request; its success callback is what clears
		// membership.
		BestvSdkLogic.getInstance().requestLoginStatus(
				new ThirdPartyLogoutCallback(a));
	}

	/**
	 * Set when the pre-roll is expanded; reset() clears it.
	 */
	private boolean preAdClicked = false;

	/**
	 * 停止播放前贴片。
	 */
	public void stopPreVideo() {

		// Only version types C and B show a close button (see onAdDismissed), so other types
		// ignore this call. The ad player is stopped and dropped before MSG_CLOSE_PRE_AD runs
		// onPreAdEnded, which may start the main video.
		if (AppConstants.versionType == AppConstants.TYPE_C
				|| AppConstants.versionType == AppConstants.TYPE_B) {

			// 让关闭按钮隐藏
			if (handler != null && preAdPlayer != null && closeButtonShown) {
				closeButtonShown = false;
				if (preAdPlayer != null) {
					preAdPlayer.stop();
					preAdPlayer = null;
				}
				handler.sendEmptyMessage(MSG_CLOSE_PRE_AD);
			}
		}
	}

	/**
	 * 视频播放器初始化
	 */
	private void initViews() {
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		videoContainer = new CenterLayout(appContext);
		addView(videoContainer, lp1);

		// Version type D uses a different view class; both are driven through the same IVideoView
		// listener set, which is how every player event reaches this class.
		if (AppConstants.versionType == AppConstants.TYPE_D) {
			videoView = new LocalVideoView(appContext);
		} else {
			videoView = new XBFXTextureView(appContext);
		}

		// ============prepared=准备完毕================
		videoView.setOnPreparedListener(preparedListener);
		// =============completion=播放结束=================
		videoView.setOnCompletionListener(completionListener);

		// ==============onError=错误监听====================
		videoView.setOnErrorListener(errorListener);

		// =============onInfo=buffering,bufferend===================
		videoView.setOnInfoListener(infoListener);

		// ============seekComplete======================
		videoView.setOnSeekCompleteListener(seekListener);

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		// The video view sits centered inside the container, and the container fills this layout.
		videoContainer.addView(videoView.getView(), lp);
	}

	/**
	 * Tears the player down before reporting, so the idle flags are set; needRetry then lets
	 * RestartPlay restart the whole session from the media ids. Live and on-demand use different
	 * reporters, and only on-demand includes seek data. Counters are zeroed only when reporting
	 * doesn't throw, and the listener receives ERROR_VIDEO_PLAY_FAILED with the player's first
	 * code as extra.
	 */
	private void handleError(int extra1, int extra2) {
		stopPlaybackInternal();
		resetPlayState();

		needRetry = true;

		// 构造cdn tracking的信息
		List<String> cdnUrls = new ArrayList<String>();
		List<String> cdnCodes = new ArrayList<String>();
		if (cdnTracking != null) {
			for (int i = 0; i < cdnTracking.size(); i++) {
				cdnUrls.add(cdnTracking.get(i).url);
				String code = "" + cdnTracking.get(i).statusCode;
				cdnCodes.add(code);
				Log.e(VideoViewShell.class.getSimpleName(),
						String.format("cdn_tracking[%d]%d:%s", i,
								cdnTracking.get(i).statusCode,
								cdnTracking.get(i).url));
			}
		}
		// 播放时长
		long play_time = VideoTracker.endSession();
		String encoded = getEncodedInfo(true);
		// 400 is the fallback bitrate used when no rate list is loaded or the index is past its
		// end.
		int videoRate = 400;
		VideorateInfo info = getCurrentVideorate();
		if (info != null)
			videoRate = info.bitrate;
		try {
			if (isLive) {
				PlaybackReport.reportPlayError(appContext, currentUrl, false, play_time,
						bufferCount, bufferDuration, loadDuration, videoRate,
						extra1, extra2, cdnUrls, cdnCodes, encoded);
			} else {
				VideoReport.reportPlayError(appContext, currentUrl, false, play_time,
						bufferCount, bufferDuration, loadDuration, videoRate,
						extra1, extra2, cdnUrls, cdnCodes, seekCount,
						seekRecord, encoded);
			}
			seekCount = 0;
			seekRecord = "";

			bufferCount = 0;
			bufferDuration = 0;
		} catch (Exception e) {

		}
		// 消息回调
		if (playerListener != null) {

			Log.e("VideoViewShell", "onError show 4");

			playerListener.onError(ERROR_VIDEO_PLAY_FAILED, extra1, "");
		}
	}

	/**
	 * 各CDN地址的请求结果
	 */
	List<HttpResponse> cdnTracking = null;

	/**
	 * 当前播放的视频的播放地址
	 */
	private String currentUrl;

	/**
	 * 错误码
	 */
	private Integer errorCode = 0;

	/**
	 * 多码率有关信息
	 */
	private ArrayList<LoginCredentials> videorates = null;

	// proxy caches
	private ArrayList<ProxySession> players = null;

	/**
	 * Host activity used to create ads on version types other than G; onPreAdEnded also compares
	 * it with the current top activity before starting the main video.
	 */
	private Activity activity;

	// 单次请求所需的头
	private Map<String, String> headers = null;

	/**
	 * 返回自定义错误消息
	 * 
	 * @param code
	 * @param err
	 */
	private void handleErrorMessage(int code, String err) {
		// A stopped session reports nothing, so SDK failures that arrive after stop() are dropped.
		// Unlike getVideoUrlFailed, the listener receives the SDK's own code and message.
		if (isStopped)
			return;
		if (appContext == null)
			return;

		// Clearing the URL keeps RestartPlay's replay branch from using it.
		currentUrl = "";
		if (isLive) {
			PlaybackReport.reportUrlError(errorCode, appContext);
		} else {
			VideoReport.reportUrlError(errorCode, appContext);
		}
		// 消息回调
		if (playerListener != null) {

			Log.e("VideoViewShell", "onError show 3");
			playerListener.onError(code, 0, err);
		}
	}

	/**
	 * Proxy session for the selected rate; when proxying is enabled, MSG_SET_PLAY_URL plays its
	 * local URL instead of the remote one.
	 */
	private ProxySession currentPlayer;

	/**
	 * 清晰度码率的索引
	 */
	private int videorateIndex = 0;

	/**
	 * Guards checkTracks, so a second probe is ignored while one is in flight; it is cleared when
	 * a result for the current session arrives and by stop().
	 */
	private boolean isFetchingTracks = false;

	/**
	 * 处理广告、加载和播放的消息
	 */
	private class ShellHandler extends
			WeakReferenceHandler<VideoViewShell> {

		public ShellHandler(VideoViewShell shell) {
			super(shell);
		}

		@Override
		public void handleMessage(Message msg) {

			// The handler holds the view weakly; messages that arrive after collection, or after
			// release() set the context to null, are dropped.
			VideoViewShell shell = get();
			if (shell == null)
				return;
			if (shell.appContext == null)
				return;

			String url;
			boolean islive;

			switch (msg.what) {

			// MSG_PLAY_VIDEO and MSG_SET_PLAY_URL break out of the switch to reach playUrl below;
			// every other case returns.
			case MSG_LOAD_PRE_AD:
				Log.e("videoviewshell",
						"BestvMplus GET_PRE_AD: start");
				shell.requestPreAd();
				return;

			// Passes true as playUrl's flag, so the URI is set without load timing or start().
			case MSG_PLAY_VIDEO:
				url = shell.currentUrl;
				islive = true;
				break;

			case MSG_SHOW_PRE_AD:
				shell.startPreAdPlayer();
				return;

			case MSG_LOAD_VIDEO:
				shell.loadVideoUrl();
				return;

			case MSG_PRE_AD_CANCELED:
				shell.onAdCancelled();
				return;

			// 视频播放消息
			case MSG_SET_PLAY_URL:
				// Proxy mode plays the session's local URL; otherwise the probed or given remote
				// URL is played.
				if (AppConfig2.proxyEnabled && shell.currentPlayer != null)
					url = shell.currentPlayer.getLocalUrl();
				else
					url = shell.currentUrl;
				islive = shell.completionSuppressed;
				break;

			case MSG_CHECK_BUFFERING:
				shell.checkBuffering();
				// Reposts itself, so one message keeps the check running every 3 s until
				// removeMessages or reset() clears it.
				shell.handler.sendEmptyMessageDelayed(MSG_CHECK_BUFFERING, 3000L);
				return;

			case MSG_RPRCM_RESIZE_VIDEO:
				if (shell.videoView != null) {

					System.out.println("doing Resize");

					int size = msg.arg1;
					// Example: arg1 = 3 applies mode 3 with the stored scale, while arg1 = 0
					// applies videoLayoutMode.
					if (size > 0) {
						shell.videoView.setVideoLayout(size,
								shell.videoLayoutScale);
						return;
					}
					shell.videoView.setVideoLayout(shell.videoLayoutMode,
							shell.videoLayoutScale);
				}
				return;

			case MSG_START_PAU_AD:
				shell.startPauseAd();
				return;

			case MSG_CLOSE_PRE_AD:
				shell.onPreAdEnded();
				return;

			default:
				return;
			}

			shell.playUrl(url, islive);
		}

	}

	/**
	 * 回调函数：每次seek成功后的处理
	 */
	private IVideoViewOnSeekCompleteListener seekListener = new IVideoViewOnSeekCompleteListener() {

		@Override
		public void onSeekComplete() {
			// Clearing the flag lets the next buffering-start event count as a real stall again.
			isSeeking = false;
			if (adState == AD_PreState_Showing)
				videoView.start();
			if (playerListener != null)
				playerListener.onSeekComplete();
		}

	};

	/**
	 * 回调函数：播放结束
	 */
	private IVideoViewOnCompletionListener completionListener = new IVideoViewOnCompletionListener() {

		@Override
		public void onCompletion() {

			Log.e(VideoViewShell.class.getSimpleName(),
					String.format("onCompletion()"));
			// During a pre-roll the state is reset and the picture cleared, but that completion
			// sends no report and no listener call.
			if (adState == AD_PreState_Showing) {
				resetPlayState();
				videoView.clearPicture();
				isComplete = true;
			} else {
				// Stopping first ends the progress polling; statistics are then reported and
				// zeroed, and on-demand play also sends the seek count and seek record.
				stopPlaybackInternal();
				resetPlayState();
				isComplete = true;
				// completionSuppressed hides the completion from the listener, but the reporting
				// below still runs.
				if (playerListener != null && !completionSuppressed)
					playerListener.onCompletion();

				// 播放时长
				long play_time = VideoTracker.endSession();
				PlaybackStats.end();
				String encoded = getEncodedInfo(false);
				int videoRate = 400;
				VideorateInfo info = getCurrentVideorate();
				if (info != null)
					videoRate = info.bitrate;
				if (isLive) {
					PlaybackReport.reportPlayEnd(play_time, bufferCount,
							bufferDuration, loadDuration, videoRate, encoded,
							appContext);
				} else {
					VideoReport.reportPlayEnd(play_time, bufferCount,
							bufferDuration, loadDuration, videoRate, appContext,
							seekCount, seekRecord, encoded);
				}
				seekCount = 0;
				seekRecord = "";

				bufferCount = 0;
				bufferDuration = 0;
			}
		}

	};

	/**
	 * 回调函数:1.buffering开始；2.buffer结束
	 */
	private IVideoViewOnInfoListener infoListener = new IVideoViewOnInfoListener() {

		@Override
		public boolean onInfo(int what, int extra) {

			System.out.println("" + adState);

			// Buffering is tracked only for the main video, once the pre-roll is finished or
			// skipped.
			if (adState == AD_PreState_Finished
					|| adState == AD_PreState_Skipped) {
				switch (what) {
				case MediaPlayer.MEDIA_INFO_BUFFERING_START: // buffering start
					if (!isBuffering) {
						isBuffering = true;
						// Buffering caused by a seek sets isBuffering but is neither counted nor
						// timed.
						if (!isSeeking) {
							bufferCount++;
							isBufferTiming = true;
							bufferStartTime = System
									.currentTimeMillis();
						}
						if (playerListener != null)
							if (adState != AD_PreState_Showing) {
								System.out.println("mAdState : " + adState);
								playerListener.onBufferStart();
							}
					}
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END: // buffering end
					if (isBuffering) {
						isBuffering = false;
						// Example: a start at 10000 ms and an end at 13500 ms add 3500 to
						// bufferDuration.
						if (isBufferTiming) {
							isBufferTiming = false;
							bufferDuration += (System
									.currentTimeMillis() - bufferStartTime);
						}
						// A play() issued while buffering before prepare is deferred through
						// resumeAfterBuffer and runs here, unless a pause came in between.
						if (resumeAfterBuffer) {
							resumeAfterBuffer = false;
							if (!isPaused)
								play2();
						}
						if (playerListener != null)
							playerListener.onBufferEnd();
					}
					break;
				default:
					break;
				}
			}
			return false;
		}
	};

	/**
	 * 回调函数: prepared播放准备完毕之后的处理
	 */
	private IVideoViewOnPreparedListener preparedListener = new IVideoViewOnPreparedListener() {

		@Override
		public void onPrepared(long duration, int videoWidth, int videoHeight) {
			Log.e(VideoViewShell.class.getSimpleName(), String.format(
					"bestvlog onPrepared, mAdState:%d", adState));

			// Load time accumulates from playUrl to the first prepare; onPause and onResume also
			// adjust it so that background time is left out.
			if (isLoadTiming) {
				isLoadTiming = false;
				loadDuration += (System.currentTimeMillis() - loadStartTime);
			}

			// 前贴片广告期间：正片准备好后先暂停
			if (adState == AD_PreState_Preparing
					|| adState == AD_PreState_Showing) {
				if (!isPrepared) {
					isPrepared = true;
					// Keeps an earlier duration if one was already stored.
					if (preparedPosition == 0)
						preparedPosition = duration;
					VideoViewShell.this.videoWidth = videoWidth;
					VideoViewShell.this.videoHeight = videoHeight;
					if (playerListener != null) {
						playerListener.onPrepared(preparedPosition,
								VideoViewShell.this.videoWidth,
								VideoViewShell.this.videoHeight);
					}
					// 暂停播放
					videoView.pause();
					isPaused = true;
				}
				return;
			}

			// First prepare outside an ad: start unless paused, begin progress polling after 1 s,
			// report the start and schedule one layout pass.
			if (!isPrepared) {
				// 播放正片
				isPrepared = true;
				preparedPosition = duration;
				VideoViewShell.this.videoWidth = videoWidth;
				VideoViewShell.this.videoHeight = videoHeight;

				Log.e("VideoViewShell", "isPaused : " + isPaused);

				if (!isPaused) {
					videoView.start();
					lastProgressTime = System.currentTimeMillis();
					handler.sendEmptyMessageDelayed(MSG_CHECK_BUFFERING, 1000);
				}

				VideoTracker.onPlayStarted(preparedPosition, startPosition);
				PlaybackStats.setDuration(preparedPosition / 1000);

				if (isLive) {
					PlaybackReport.reportVideoStart(VideoViewShell.this.appContext);
				} else {
					VideoReport
							.reportVideoStart(preparedPosition, startPosition, appContext);
				}

				// layoutApplied limits this to one resize per load; resetPlayState clears it, and
				// SetVideorate sets it so a rate switch skips the extra pass.
				if (layoutApplied == false) {
					handler.sendEmptyMessageDelayed(
							MSG_RPRCM_RESIZE_VIDEO, 300);
					System.out.println("resize 4");
					layoutApplied = true;
					resizeDone = true;
				}
				Log.e(VideoViewShell.class.getSimpleName(), String.format(
						"mPlayerEventListner.onPrepared(%d,%d,%d), startPosition=%d",
						preparedPosition, VideoViewShell.this.videoWidth,
						VideoViewShell.this.videoHeight, startPosition));

				// 播放器通知
				if (playerListener != null) {
					playerListener.onPrepared(preparedPosition,
							VideoViewShell.this.videoWidth,
							VideoViewShell.this.videoHeight);
				}
				// The start offset applies to one load only.
				startPosition = 0;

			} else {

				// A repeated prepare is reported to the listener as paused.
				if (playerListener != null)
					playerListener.onPaused();

			}
			// Any prepare clears needRetry, so RestartPlay restarts the whole session only after
			// an error that followed the last prepare.
			needRetry = false;
		}

	};

	/**
	 * 回调函数：播放错误
	 */
	private IVideoViewOnErrorListener errorListener = new IVideoViewOnErrorListener() {

		@Override
		public void onError(int what, int extra) {
			Log.e(VideoViewShell.class.getSimpleName(),
					String.format("onError(%d, %d)", what, extra));
			// An error while the pre-roll is being prepared cancels the ad and queues a fresh URL
			// load; any other error goes through handleError.
			if (adState == AD_PreState_Preparing) {
				handler.sendEmptyMessage(MSG_PRE_AD_CANCELED);
				handler.sendEmptyMessage(MSG_LOAD_VIDEO);
			} else {
				handleError(what, extra);
			}
		}
	};

	/**
	 * A seek in idle state is ignored because no media is set; isSeeking keeps the buffering it
	 * causes from counting as a stall.
	 */
	private void seekInternal(long ms) {
		if (isIdle)
			return;
		videoView.seekTo(ms);
		isSeeking = true;
	}

	private void init(Context context) {
		appContext = context.getApplicationContext();
		setBackgroundColor(Color.BLACK);

		initViews();

	}

	/**
	 * Asks the SDK for the channel's rate list. A false return means the request wasn't started
	 * and fails at once. Otherwise a callback arrives later and is ignored if reset() set adState
	 * back to None in the meantime.
	 */
	private void loadLiveUrl(final String cid) {
		Log.e(VideoViewShell.class.getSimpleName(),
				String.format("sdk_task_load_live_url(%s)", cid));
		if (!BestvSdkLogic.getInstance().requestChannelList(cid,
				new ChannelListCallback() {

					@Override
					public void onFailure(String cid, int errCode,
							String errMessage) {
						if (adState == AD_PreState_None) {
							Log.e(VideoViewShell.class.getSimpleName(),
									"already reset");
							return;
						}
						videorates = null;
						/* 清理proxy_cache */
						if (AppConfig2.proxyEnabled) {
							players = null;
						}
						Log.e(VideoViewShell.class.getSimpleName(),
								String.format("sdk_task_load_live_url --- onError"));
						errorCode = errCode;
						// Version type K passes the SDK code and message to the listener; all
						// other types report ERROR_SDK_CALL_FAILED.
						if (AppConstants.versionType == AppConstants.TYPE_K) {
							handleErrorMessage(errCode, errMessage);
						} else {
							getVideoUrlFailed();
						}
					}

					@Override
					public void onSuccess(String cid, ArrayList<LoginCredentials> result) {
						if (adState == AD_PreState_None) {
							Log.e(VideoViewShell.class.getSimpleName(),
									"already reset");
							return;
						}
						Log.e(VideoViewShell.class.getSimpleName(),
								String.format("sdk_task_load_live_url --- onSucceed"));
						videorates = result;
						// Clamps the selected rate: index 4 with 3 rates becomes 2.
						if (videorateIndex >= videorates.size())
							videorateIndex = videorates.size() - 1;
						int rate = videorates.get(videorateIndex).type;

						// Proxy mode creates one session per rate, in list order, so players and
						// videorates share indices.
						if (AppConfig2.proxyEnabled) {
							/*
							 * 初始化多个ProxySession对象
							 */
							players = new ArrayList<ProxySession>();
							for (int i = 0; i < result.size(); i++) {
								String rawUrl = result.get(i).name;
								ProxySession proxy = ProxySession
										.createFromUrl(appContext, rawUrl,
												null);
								proxy.setListener(playerCallback);
								players.add(proxy);
							}
							currentPlayer = players.get(videorateIndex);
						}

						String url = "";
						// The rate entry's name field holds the play URL.
						url = result.get(videorateIndex).name;

						onUrlReady(url);
					}
				})) {
			videorates = null;
			/* 清理proxy_cache */
			if (AppConfig2.proxyEnabled) {
				currentPlayer = null;
				players = null;
			}
			getVideoUrlFailed();
		}
	}

	/**
	 * Same flow as loadLiveUrl, but uses the program-rate request, which takes the channel, code
	 * and id of a recorded live program.
	 */
	private void loadLivePlaybackUrl(String cid, String playCode, String playId) {
		Log.e(VideoViewShell.class.getSimpleName(), String.format(
				"sdk_task_load_live_playback_url(%s,%s,%s)", cid, playCode, playId));
		if (!BestvSdkLogic.getInstance().requestProgramRates(cid, playCode, playId,
				new ProgramListCallback() {

					@Override
					public void onFailure(String cid, String playCode,
							String playId, int errCode, String errMessage) {
						if (adState == AD_PreState_None) {
							Log.e(VideoViewShell.class.getSimpleName(),
									"already reset");
							return;
						}
						videorates = null;
						if (AppConfig2.proxyEnabled) {
							players = null;
						}
						Log.e(VideoViewShell.class.getSimpleName(),
								String.format("sdk_task_load_live_playback_url --- onError"));
						errorCode = errCode;
						if (AppConstants.versionType == AppConstants.TYPE_K) {
							handleErrorMessage(errCode, errMessage);
						} else {
							getVideoUrlFailed();
						}
					}

					@Override
					public void onSuccess(String cid, String playCode,
							String playId, ArrayList<LoginCredentials> result) {
						if (adState == AD_PreState_None) {
							Log.e(VideoViewShell.class.getSimpleName(),
									"already reset");
							return;
						}
						Log.e(VideoViewShell.class.getSimpleName(),
								String.format("sdk_task_load_live_playback_url --- onSucceed"));
						videorates = result;
						if (videorateIndex >= videorates.size())
							videorateIndex = videorates.size() - 1;
						int rate = videorates.get(videorateIndex).type;

						if (AppConfig2.proxyEnabled) {
							players = new ArrayList<ProxySession>();
							for (int i = 0; i < result.size(); i++) {
								String rawUrl = result.get(i).name;
								ProxySession proxy = ProxySession
										.createFromUrl(appContext, rawUrl,
												null);
								proxy.setListener(playerCallback);
								players.add(proxy);
							}
							currentPlayer = players.get(videorateIndex);
						}

						String url = result.get(videorateIndex).name;

						onUrlReady(url);
					}
				})) {
			videorates = null;
			if (AppConfig2.proxyEnabled) {
				currentPlayer = null;
				players = null;
			}
			getVideoUrlFailed();
		}
	}

	/**
	 * Posts MSG_SET_PLAY_URL so the URI is set on the handler thread; unlike preparePlayUrl, it
	 * clears completionSuppressed first.
	 */
	private void setPlayUrl(String url, long offset) {
		completionSuppressed = false;
		currentUrl = url;// 播放地址
		startPosition = offset;
		handler.sendEmptyMessage(MSG_SET_PLAY_URL);
	}

	/**
	 * Leaves completionSuppressed as it was, so a previously set value still affects playUrl.
	 */
	private void preparePlayUrl(String url, long offset) {
		currentUrl = url;
		startPosition = offset;
		handler.sendEmptyMessage(MSG_SET_PLAY_URL);
	}

	/**
	 * 获得播放地址后，通过代理或者检查各CDN地址后播放
	 */
	private void onUrlReady(String url) {
		// Records the URL with the tracker and sets the stats content id to the live or media id
		// before choosing the proxy path or the CDN probe.
		currentUrl = url;
		VideoTracker.onEvent(currentUrl);
		PlaybackStats.setContentId(isLive ? liveId : mediaId);
		if (AppConfig2.proxyEnabled && currentPlayer != null) {
			// The proxy is started and tracked before MSG_SET_PLAY_URL reads its local URL.
			currentPlayer.startProxy();
			ProxyCache.startTracking(appContext, currentPlayer,
					getTsLogInfo(), sessionId);
			preparePlayUrl(currentUrl, startPosition);
		} else {
			checkTracks(currentUrl, startPosition);
		}
	}

	/**
	 * 请求各CDN地址，选取第一个可用地址（多码率m3u8取最低码率）后播放
	 */
	private void checkTracks(final String url, final long offset) {
		// Only one probe runs at a time; a call made while another is in flight is dropped, and
		// this includes rate switches.
		if (!isFetchingTracks) {
			isFetchingTracks = true;
			VideorateInfo info = getCurrentVideorate();
			if (info != null) {
				VideoReport.reportPrepare(url, info.bitrate);
			}
			// The session id is captured so that a result arriving after a new start is discarded.
			final String session = sessionId;
			new AsyncTask<Void, Void, Boolean>() {
				// 后台结果，在主线程中才写入currentUrl和cdnTracking
				String trackUrl;
				List<HttpResponse> trackResults;

				@Override
				protected Boolean doInBackground(Void... params) {
					// Runs off the main thread; results go to the task's fields and reach view
					// state only in onPostExecute.
					List<HttpResponse> tracks = HttpClient.requestWithTracking(
							url, headers);
					System.out.println(tracks == null ? "" : "" + tracks.size());
					boolean found = false;
					for (int i = 0; tracks != null && i < tracks.size(); i++) {
						HttpResponse track = tracks.get(i);
						System.out.println("track  : [" + i + "]  ["
								+ track.statusCode + "]");
						// The first response with status 200 wins, and all other responses are
						// skipped.
						if (track.statusCode != 200)
							continue;
						trackUrl = track.url;
						M3u8Parser.Playlist playlist = M3u8Parser.parse(
								new ByteArrayInputStream(track.body.getBytes()),
								track.url);
						// For a master playlist the lowest-bandwidth stream is chosen. Example:
						// bandwidths 800000, 400000 and 1200000 pick index 1. The search starts
						// from 10000000, so if every stream is at or above that, index 0 is used.
						if (playlist.type == M3u8Parser.PlaylistType.M3U8_TYPE_PRIME
								&& playlist.streams.size() > 0) {
							int minBandwidth = 10000000;
							int minIndex = 0;
							for (int j = 0; j < playlist.streams.size(); j++) {
								int bandwidth = playlist.streams.get(j).bandwidth;
								if (bandwidth < minBandwidth) {
									minIndex = j;
									minBandwidth = bandwidth;
								}
							}
							trackUrl = playlist.streams.get(minIndex).url;
						}
						found = true;
						break;
					}
					trackResults = tracks;
					return found;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					// 已开始播放其他视频，丢弃旧的结果
					if (!session.equals(sessionId))
						return;
					isFetchingTracks = false;
					try {
						// adState None means reset() ran while the probe was in flight.
						if (adState == AD_PreState_None) {
							Log.e("VideoViewShell", "already reset");
							return;
						}
						if (trackUrl != null)
							currentUrl = trackUrl;
						cdnTracking = trackResults;
						if (result) {
							// Any 200 response whose body is 8 characters or fewer counts as
							// invalid content and reports a failure instead of playing.
							boolean reported = false;
							for (int i = 0; i < cdnTracking.size(); i++) {
								// 内容过短视为无效地址
								if (cdnTracking.get(i).statusCode == 200
										&& cdnTracking.get(i).body.length() <= 8) {
									handleTrackFailure(true);
									reported = true;
									break;
								}
							}
							// A paused view keeps the probed URL but doesn't start it; RestartPlay
							// can later play currentUrl.
							if (!reported && !isPaused) {
								setPlayUrl(currentUrl, offset);
							}
							return;
						}
						// Reached when no response had status 200.
						handleTrackFailure(false);
					} catch (Exception e) {
					}
				}
			}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	/**
	 * Reports with zeroed timing counters because nothing played, flags whether the cause was
	 * short content, and clears currentUrl so RestartPlay won't replay it.
	 */
	private void handleTrackFailure(boolean invalidContent) {
		String url = currentUrl;
		currentUrl = "";
		List<String> cdnUrls = new ArrayList<String>();
		List<String> cdnCodes = new ArrayList<String>();
		if (cdnTracking != null) {
			for (int i = 0; i < cdnTracking.size(); i++) {
				cdnUrls.add(cdnTracking.get(i).url);
				cdnCodes.add("" + cdnTracking.get(i).statusCode);
				Log.e("VideoViewShell",
						String.format("cdn_tracking[%d]%d:%s", i,
								cdnTracking.get(i).statusCode,
								cdnTracking.get(i).url));
			}
		}
		int videoRate = 400;
		VideorateInfo info = getCurrentVideorate();
		if (info != null)
			videoRate = info.bitrate;
		if (isLive) {
			PlaybackReport.reportPlayError(appContext, url, invalidContent, 0L, 0, 0L,
					0L, videoRate, 0, 0, cdnUrls, cdnCodes, null);
		} else {
			VideoReport.reportPlayError(appContext, url, invalidContent, 0L, 0, 0L,
					0L, videoRate, 0, 0, cdnUrls, cdnCodes, 0, null, null);
		}
		if (playerListener != null) {
			Log.e("VideoViewShell", "onError show 1");
			playerListener.onError(ERROR_SDK_CALL_FAILED, 0, "");
		}
	}

	/**
	 * Runs from MSG_LOAD_VIDEO. The tracker session id joins either the live id or the media and
	 * episode ids to a fixed prefix, and stats begin before the URL request goes out.
	 */
	private void loadVideoUrl() {
		if (isLive) {
			VideoTracker.startSession(String.format("BestvPlayerSDK_live_%s", liveId));
			PlaybackStats.begin();
			if (isPlayback) {
				loadLivePlaybackUrl(liveId, liveKey, liveToken);
			} else {
				loadLiveUrl(liveId);
			}
		} else {
			VideoTracker.startSession(String.format("BestvPlayerSDK_%s_%s", mediaId,
					episodeId));
			PlaybackStats.begin();
			loadUrl(mediaId, episodeId);
		}
	}

	/*
	 * 顺序播放：start -->load-->ad-->setPlayUrl
	 */
	private void loadUrl(final String mediaId, final String episodeId) {
		// Requests the on-demand rate list. Failures are routed by version type and error code,
		// and proxy sessions are reused from ProxyCache when one exists.
		Log.e(VideoViewShell.class.getSimpleName(),
				String.format("sdk_task_load_url(%s,%s)", mediaId, episodeId));

		// 获得所有多码率信息。
		if (!BestvSdkLogic.getInstance().requestRates(mediaId, episodeId,
				new RateListCallback() {

					@Override
					public void onFailure(String videoId, int errCode,
							String errMessage) {

						if (adState == AD_PreState_None) {
							Log.e(VideoViewShell.class.getSimpleName(),
									"already reset");
							return;
						}
						Log.e(VideoViewShell.class.getSimpleName(),
								String.format("sdk_task_load_url --- onError"));
						/* 清理码率列表 */
						videorates = null;
						/* 清理proxy_cache */
						if (AppConfig2.proxyEnabled) {
							players = null;
						}
						errorCode = errCode;
						// Type K gets the SDK's message; types C and D map an expired login to
						// LOGIN_EXPIRE with a fixed text; all others get ERROR_SDK_CALL_FAILED.
						if (AppConstants.versionType == AppConstants.TYPE_K) {
							handleErrorMessage(errCode, errMessage);
						} else if (errCode == LOGIN_EXPIRE
								&& (AppConstants.versionType == AppConstants.TYPE_C || AppConstants.versionType == AppConstants.TYPE_D)) {
							handleErrorMessage(LOGIN_EXPIRE, "Not Login");
						} else {
							getVideoUrlFailed();
						}
					}

					@Override
					public void onSuccess(
							String videoId,
							ArrayList<LoginCredentials> result)/* 清晰度列表 */{
						if (adState == AD_PreState_None) {
							Log.e(VideoViewShell.class.getSimpleName(),
									"already reset");
							return;
						}
						Log.e(VideoViewShell.class.getSimpleName(),
								String.format("sdk_task_load_url --- onSucceed"));
						videorates = result;
						if (videorateIndex >= videorates.size())
							videorateIndex = videorates.size() - 1;
						if (AppConfig2.proxyEnabled) {
							/*
							 * 初始化多个ProxySession对象
							 */
							players = new ArrayList<ProxySession>();
							for (int i = 0; i < result.size(); i++) {
								String key = String.format("",
										VideoViewShell.this.mediaId,
										VideoViewShell.this.episodeId, i);
								// An existing cached session is reused; its URL is replaced only
								// while it is neither downloading nor proxying, so an active
								// session keeps its source.
								ProxySession proxy = ProxyCache.find(
										appContext, key);
								String rawUrl = result.get(i).name;
								if (proxy == null)
									proxy = ProxyCache.create(appContext,
											key, rawUrl, null);
								else {
									if (!proxy.isDownloading()
											&& !proxy.isProxying()) {
										ProxyCache.update(
												appContext, key, rawUrl,
												null);
									}
								}
								// The listener is attached through the cache whether the session
								// was found or newly created.
								ProxyCache.addListener(appContext, key,
										playerCallback);
								players.add(proxy);
							}
							currentPlayer = players.get(videorateIndex);
						}
						String url = result.get(videorateIndex).name;
						onUrlReady(url);

					}
				})) {
			videorates = null;
			/* 清理proxy_cache */
			if (AppConfig2.proxyEnabled) {
				currentPlayer = null;
				players = null;
			}
			getVideoUrlFailed();
		}

	}

	/**
	 * On-demand entry point that passes an empty record tag.
	 */
	private void startVodPlay(String mediaId, String episodeId, long offset,
			boolean autoRecord) {
		startVodPlayWithTag(mediaId, episodeId, offset, autoRecord, "");
	}

	/**
	 * Order matters here. The membership and init checks come first, then any running session is
	 * reset, and only then are a new session id and the ids stored before the ad and URL messages
	 * are queued.
	 */
	private void startVodPlayWithTag(String mediaId, String episodeId,
			long offset, boolean autoRecord, String recordTag) {
		if (appContext == null)
			return;

		System.out.println("Level Up : 1.1806.2712");
		// On version type D, non-members can't play and receive LOGIN_EXPIRE.
		if (AppConstants.versionType == AppConstants.TYPE_D
				&& !beanThirdPart.getInstance().isVip()) {
			if (playerListener != null) {
				Log.e("VideoViewShell", "onError show 5");
				playerListener.onError(LOGIN_EXPIRE, 0, "Not Login");
			}
			return;
		}

		resizeDone = false;

		// A null tag becomes empty; the channel flag is true only when the channel equals one
		// fixed name and the tag isn't blank.
		recordId = recordTag == null ? "" : recordTag;
		String channel = getChannel();
		if (channel != null && channel.equals("baidu") && recordId != null
				&& !recordId.trim().equals(""))
			isBaiduChannel = true;
		else
			isBaiduChannel = false;

		// Members skip ads. Other users skip them only in the channel case with autoRecord true,
		// which also reports that ads were disabled for the record.
		if (beanThirdPart.getInstance().isVip()) {
			isVipPlay = true;
		} else {
			if (isBaiduChannel) {
				isVipPlay = autoRecord;
				if (isVipPlay) {
					VideoReport.reportAdDisabled(recordId);
				}
			} else {
				isVipPlay = false;
			}
		}

		Log.e("VideoViewShell", String.format("StartPlay(%s,%s,%d)", mediaId,
				episodeId, offset));

		if (!sdkInitialized) {
			// 未正确初始化的错误码
			if (playerListener != null) {
				Log.e("VideoViewShell", "onError show 6");
				playerListener.onError(ERROR_NOT_INITIALIZED, 0, "Not Initialized");
			}
			return;
		}

		// reset() stops playback, reports it and clears all handler messages, so nothing from the
		// old session runs after this point.
		if (!isStopped) {
			// 先stop最近一次视频的播放
			reset();
		}

		isStopped = false;
		sessionId = UUID.randomUUID().toString();
		this.mediaId = mediaId;
		this.episodeId = episodeId;
		startPosition = offset;

		isLive = false;
		layoutApplied = false;

		VideoReport.setIds(this.mediaId, this.episodeId, sessionId);

		// MSG_LOAD_PRE_AD is sent at once and MSG_LOAD_VIDEO 100 ms later, so the ad request is
		// queued before the URL request. Preparing also makes the URL callbacks accept their
		// results.
		if (!isVipPlay) {
			// 更新当前状态
			adState = AD_PreState_Preparing;

			Log.e("videoviewshell", "BestvMplus sendEmptyMessage: start");
			handler.sendEmptyMessage(MSG_LOAD_PRE_AD);
		} else {
			adState = AD_PreState_Skipped;
		}

		// 加载播放地址
		handler.sendEmptyMessageDelayed(MSG_LOAD_VIDEO, 100L);
		// Tells the listener buffering has started and marks the pre-roll area busy until an ad
		// loads or the pre-roll ends.
		if (adState != AD_PreState_Showing) {
			System.out.println("mAdState : " + adState);
			playerListener.onBufferStart();
			isPreAdIdle = false;
		}

	}

	// 直播的第三方使用
	public void StartPlayLive(String cid) {
		// Live play never shows a pre-roll: MSG_PRE_AD_CANCELED marks it skipped before
		// MSG_LOAD_VIDEO resolves the channel URL, so the callbacks' None check passes.
		if (appContext == null)
			return;
		Log.e(VideoViewShell.class.getSimpleName(),
				String.format("StartPlayLive(%s)", cid));

		if (!sdkInitialized) {
			// 未正确初始化的错误码
			if (playerListener != null)
				playerListener.onError(ERROR_NOT_INITIALIZED, 0,
						"Not Initialized");
			return;
		}

		if (!isStopped) {
			// 先stop最近一次视频的播放
			reset();
		}

		isStopped = false;
		sessionId = UUID.randomUUID().toString();
		liveId = cid;
		isLive = true;
		isPlayback = false;

		layoutApplied = false;

		PlaybackReport.setIds(liveId, sessionId);

		handler.sendEmptyMessage(MSG_PRE_AD_CANCELED);
		handler.sendEmptyMessage(MSG_LOAD_VIDEO);
	}

	/**
	 * Recorded live play; the playback flag routes loadVideoUrl to the program-rate request and
	 * lets SetVideorate keep the current position.
	 */
	public void StartPlayLive(String cid, String playCode, String playID) {
		if (appContext == null)
			return;

		Log.e(VideoViewShell.class.getSimpleName(),
				String.format("StartPlayLive(%s,%s,%s)", cid, playCode, playID));

		if (!sdkInitialized) {
			// 未正确初始化的错误码
			if (playerListener != null)
				playerListener.onError(ERROR_NOT_INITIALIZED, 0,
						"Not Initialized");
			return;
		}
		if (!isStopped) {
			// 先stop最近一次视频的播放
			reset();
		}

		isStopped = false;
		sessionId = UUID.randomUUID().toString();
		liveId = cid;
		liveKey = playCode;
		liveToken = playID;
		isLive = true;
		isPlayback = true;

		PlaybackReport.setIds(liveId, sessionId);

		handler.sendEmptyMessage(MSG_PRE_AD_CANCELED);
		handler.sendEmptyMessage(MSG_LOAD_VIDEO);
	}

	// 点播的第三方使用
	public void StartPlay(String mediaId, String episodeId) {
		startVodPlay(mediaId, episodeId, 0, false);
	}

	// 直接播放地址，可配置每次请求的headers
	public void StartPlay(String mediaId, Map<String, String> headers) {
		// Treats mediaId as a direct URL. No reset, session id or stopped-flag change happens; the
		// ad is cancelled and the URL is played from 0. The headers go with the player request and
		// any later probe until reset() clears them.
		if (appContext == null)
			return;
		/*
		 * 配置每次请求的headers
		 */
		this.headers = headers;
		VideoViewShell.this.handler.sendEmptyMessage(MSG_PRE_AD_CANCELED);

		setPlayUrl(mediaId, 0);
	}

	// 设置开播时间
	public void StartPlay(String mediaId, String episodeId, long offset) {
		startVodPlay(mediaId, episodeId, offset, false);
	}

	/**
	 * 设置视频布局模式
	 * 
	 * @param VideoLayoutMode
	 *            布局模式
	 * @param scale
	 *            缩放比例
	 */
	public void SetVideoLayout(int VideoLayoutMode, float scale) {
		// Mode and scale are stored and applied on the handler thread; the same values are applied
		// again on resume and on size change.
		if (appContext == null)
			return;
		videoLayoutMode = VideoLayoutMode;
		videoLayoutScale = scale;
		handler.sendEmptyMessage(MSG_RPRCM_RESIZE_VIDEO);
	}

	/*
	 * 设置码率：输入码率index 0～n-1，超出时取最后一个
	 */
	public void SetVideorate(int index) {
		if (appContext == null)
			return;
		// Before the main video is prepared, or with no rate list, only the index is stored for
		// the next load. Otherwise the index is clamped (5 with 3 rates becomes 2), the player is
		// torn down, and the new rate's URL plays from the current position; live play without
		// playback restarts at 0.
		if (index != videorateIndex) {
			if (adState != AD_PreState_Skipped
					&& adState != AD_PreState_Finished || !isPrepared
					|| videorates == null || videorates.size() <= 0) {
				videorateIndex = index;
			} else {
				videorateIndex = index >= videorates.size() ? videorates
						.size() - 1 : index;

				int videorate = videorates.get(videorateIndex).type;
				String currentUrl = videorates.get(videorateIndex).name;

				long startTime = 0;

				if (!this.isLive || this.isPlayback)
					startTime = getCurrentPosition();

				stopPlaybackInternal();
				resetPlayState();
				// Set so onPrepared skips the extra resize for this switch.
				layoutApplied = true;

				// Proxy mode switches to the session at the same index, which relies on players
				// matching videorates.
				if (AppConfig2.proxyEnabled) {
					currentPlayer = players.get(videorateIndex);
					currentPlayer.startProxy();
					ProxyCache.startTracking(appContext,
							currentPlayer, getTsLogInfo(), sessionId);
					preparePlayUrl(currentUrl, startTime);
				} else {// 校验地址
					checkTracks(currentUrl, startTime);
				}
				if (adState != AD_PreState_Showing) {
					System.out.println("mAdState : " + adState);
					playerListener.onBufferStart();
				}
				VideoReport.reportBitrateChange(videorate);
			}
		}

	}

	/**
	 * 继续播放前贴片广告
	 */
	public void startPreAd() {
		if (appContext == null)
			return;
		// Calls load on the splash ad and marks it playing; onResume and onPause call this when
		// the pre-roll isn't marked as playing.
		if (preAdPlayer != null) {
			preAdPlayer.load();
			preAdPlaying = true;
		}
	}

	/*
	 * 暂停前贴片广告
	 */
	public void pausePreAd() {
		if (appContext == null)
			return;

		// Calls showNext on the splash ad and marks it not playing; together with startPreAd it
		// toggles preAdPlaying.
		if (preAdPlayer != null) {
			preAdPlayer.showNext();
			preAdPlaying = false;
		}
	}

	/**
	 * 点击广告
	 */
	public void clickMediaAd() {
		if (appContext == null)
			return;
		Log.e("VideoViewShell", "clickMediaAd");

		// Only a pre-roll that is showing is destroyed.
		if (adState == AD_PreState_Showing && preAdPlayer != null) {
			preAdPlayer.destroy();
		}
	}

	/**
	 * 获得当前单个清晰度
	 * 
	 * @return 当前清晰度
	 */
	public VideorateInfo getCurrentVideorate() {
		if (appContext == null)
			return null;

		VideorateInfo videorateInfo = null;
		// Null after release, with no rate list, or when the index is past the end; callers then
		// fall back to bitrate 400.
		if (videorates != null && videorateIndex < videorates.size()) {
			videorateInfo = new VideorateInfo();
			videorateInfo.index = videorateIndex;
			videorateInfo.bitrate = videorates.get(videorateIndex).type;
			videorateInfo.name = videorates.get(videorateIndex).value;
		}
		return videorateInfo;
	}

	/**
	 * 获得当前总时长
	 * 
	 * @return 未加载完毕时返回1，否则返回总时长
	 */
	public long getDuration() {
		// Returns -1 after release, 1 before prepare, and the view's duration after that.
		if (appContext == null)
			return -1;

		if (isPrepared)
			return videoView.getDuration();
		return 1;
	}

	/**
	 * 取得当前已播放时长
	 * 
	 * @return 已播放时长
	 */
	public long getCurrentPosition() {
		if (appContext == null)
			return -1;

		// Before prepare, the last position seen by checkBuffering is returned. In the channel
		// case with ads skipped, passing 80% of the duration records the view at most once a day.
		// Example: 85000 of 100000 ms gives 85, which records if checkAdTimestamp allows it; the
		// check runs on every call past that point.
		if (isPrepared) {
			long position = videoView.getCurrentPosition();
			if (isBaiduChannel && isVipPlay) {
				long duration = videoView.getDuration();
				if (duration > 0) {
					long ratio = position * 100 / duration;
					if (ratio > 80 && checkAdTimestamp()) {
						VideoReport.reportVipVod(recordId);
						Log.e("VideoViewShell", "RecordVipVod()");
					}
				}
			}
			return position;
		} else
			return lastPosition;
	}

	/**
	 * Returns the id stored in private preferences, creating and committing a random UUID on first
	 * use. If reading or writing throws, a fresh UUID is returned without being saved, so the
	 * value then differs on each call.
	 */
	public String getDeviceId_forBensu(Context context) {
		String uuid = "";
		try {
			SharedPreferences _shared = context.getSharedPreferences(
					"bestv_device_info", Activity.MODE_PRIVATE);

			if (_shared != null) {
				uuid = _shared.getString("device_id", "");

				if (null == uuid || uuid.length() == 0) {
					uuid = UUID.randomUUID().toString();
					SharedPreferences.Editor ed = _shared.edit();
					ed.putString("device_id", uuid);
					ed.commit();
				}
			}

		} catch (Exception e) {
			uuid = UUID.randomUUID().toString();
		}

		return uuid;

	}

	/**
	 * Version type D reads the SDK's device id; the others ask the SDK to generate one.
	 */
	public static String getDeviceID(Context context) {
		if (AppConstants.versionType == AppConstants.TYPE_D) {
			return BestvSdkLogic.getInstance().readDeviceId(context);
		}
		return BestvSdkLogic.getInstance().generateDeviceId(context);
	}

	/**
	 * 获得视频高度
	 */
	public int getVideoHeight() {

		// Returns -1 after release and 0 before prepare; getVideoWidth follows the same rule.
		if (appContext == null)
			return -1;

		if (isPrepared)
			return videoView.getVideoHeight();

		return 0;

	}

	/**
	 * 获得视频宽度
	 */
	public int getVideoWidth()

	{

		if (appContext == null)
			return -1;

		if (isPrepared)
			return videoView.getVideoWidth();

		return 0;

	}

	/**
	 * Builds a throwaway WebView to read the default user agent, so it must run on the UI thread
	 * as the platform requires for WebView. Any exception yields an empty string.
	 */
	public String getUA(Context context) {
		if (appContext == null)
			return "";

		String uA = "";
		WebView webView;
		try {

			webView = new WebView(context);
			webView.layout(0, 0, 0, 0);
			WebSettings webSettings = webView.getSettings();
			uA = webSettings.getUserAgentString();
		} catch (Exception e) {
		}
		return uA;
	}

	public void initActivity(Activity aActivity) {
		// Version type G ignores the activity, because its ads are created with the application
		// context.
		if (AppConstants.versionType != AppConstants.TYPE_G) {
			this.activity = aActivity;
		}
	}

	/**
	 * set广告布局，用于多媒体广告
	 * 
	 * @param relativeLayout
	 */
	public void setAdLayout(RelativeLayout relativeLayout) {
		// When set, both pre-roll and pause ads are added to this layout instead of to the player
		// view.
		adContainer = relativeLayout;
	}

	public boolean IsStop() {
		return isStopped;
	}

	public boolean IsComplete() {
		return isComplete;
	}

	public boolean IsPlaying() {

		if (appContext == null)
			return false;

		// Reports false while idle or stopped without asking the view.
		if (isIdle || isStopped)
			return false;

		return videoView.isPlaying();

	}

	public boolean IsPaused() {
		return isPaused;
	}

	/**
	 * @return 是否在显示广告状态
	 */
	public boolean IsShowAd() {

		if (appContext == null)
			return false;

		// A pre-roll that is still preparing counts as showing an ad.
		if (adState == AD_PreState_Preparing || adState == AD_PreState_Showing
				|| pauseAdState == AD_PauState_Showing) {
			return true;
		} else
			return false;
	}

	/**
	 * 出错后重新播放，或从指定位置重新播放当前地址
	 */
	public void RestartPlay(long offset) {
		if (appContext == null)
			return;

		Log.e(VideoViewShell.class.getSimpleName(),
				String.format("RestartPlay(%d)", offset));

		// After an error (needRetry) with an on-demand id, the whole session restarts, including
		// the ad logic. Otherwise, when idle after the pre-roll with a known URL, that URL is
		// replayed from offset, restarting the proxy first if it had stopped.
		if (isIdle && needRetry && mediaId != null && mediaId.length() > 0) {
			needRetry = false;
			StartPlay(mediaId, episodeId, offset);
		} else {
			if (isIdle && (adState == AD_PreState_Skipped
					|| adState == AD_PreState_Finished) && currentUrl != null
					&& currentUrl.length() > 0) {

				if (AppConfig2.proxyEnabled && currentPlayer != null) {
					if (!currentPlayer.isProxying()) {
						currentPlayer.startProxy();
						ProxyCache.startTracking(appContext, currentPlayer,
								getTsLogInfo(), sessionId);
					}
				}

				setPlayUrl(currentUrl, offset);
			}
		}
	}

	public void SetAdCountDownCallbackEnable(boolean enable) {
		this.adCountDownEnabled = enable;
	}

	/**
	 * 设置播放位置
	 */
	public void seekTo(long ms) {
		if (appContext == null)
			return;

		// Live streams ignore seeks. The offset is stored even when the seek is then refused
		// because an ad is active.
		if (this.isLive)
			return;

		startPosition = ms;

		Log.e(VideoViewShell.class.getSimpleName(),
				String.format("seekTo(%d)", ms));

		if (adState != AD_PreState_Skipped && adState != AD_PreState_Finished
				&& pauseAdState != AD_PauState_Finished
				&& pauseAdState != AD_PauState_Skipped) {
			return;
		}
		// Clamps the seek to 2 s before the end when the duration exceeds 2 s. Example: total
		// 60000 with request 59500 becomes 58000; with a total of 1500 there is no clamp.
		long totalMs = videoView.getDuration();

		if (totalMs > 2000) {
			if (ms >= totalMs - 2000)
				ms = totalMs - 2000;
		}

		seekInternal(ms);

		// seekRecord grows as comma-separated pairs of epoch seconds and target ms; end and error
		// reports send it, and it is then cleared.
		if (seekRecord.length() > 0)
			seekRecord = seekRecord + ",";
		seekRecord = seekRecord
				+ (System.currentTimeMillis() / 1000) + ":" + ms;
		seekCount++;
	}

	/**
	 * 播放暂停
	 */
	public void pause() {
		if (appContext == null)
			return;

		Log.e(VideoViewShell.class.getSimpleName(),
				String.format("pause() buffering=%s", String.valueOf(isBuffering)));

		// pause2 returns true only when the video wasn't already paused, so repeated pause calls
		// report once. Reports and the pause ad follow only outside the pre-roll, and the pause ad
		// is queued only for on-demand play without ad skipping.
		if (pause2() && (pauseAdState == AD_PauState_Skipped
				|| pauseAdState == AD_PauState_Finished
				|| adState == AD_PreState_Skipped
				|| adState == AD_PreState_Finished)) {
			/*
			 * 上报播放暂停
			 */
			VideoTracker.countStall();
			PlaybackStats.pause();
			if (isLive) {
				PlaybackReport.reportPlay(appContext);
			} else {
				VideoReport.reportPlay(appContext);
			}

			if (isLive == false && !isVipPlay) {
				handler.sendEmptyMessage(MSG_START_PAU_AD);
			}
		}
	}

	/**
	 * The view is paused only when media is set, but isPaused is set either way, and progress
	 * polling stops until resumeVideo posts it again.
	 */
	private void pauseVideo() {
		if (!isIdle)
			videoView.pause();

		isPaused = true;
		handler.removeMessages(MSG_CHECK_BUFFERING);
	}

	/**
	 * Returns whether the video was playing before. Outside an active pre-roll the view pauses and
	 * an open buffering indicator is closed; during the pre-roll only isPaused is set, which
	 * onPrepared and onPreAdEnded respect.
	 */
	public boolean pause2() {

		if (appContext == null)
			return false;

		boolean oldValue = !isPaused;

		Log.e(VideoViewShell.class.getSimpleName(), "pause2()");

		if (adState == AD_PreState_Skipped || adState == AD_PreState_Finished
				|| pauseAdState == AD_PauState_Skipped
				|| pauseAdState == AD_PauState_Finished) {
			pauseVideo();
			if (isBuffering && playerListener != null
					&& adState != AD_PreState_Preparing)
				playerListener.onBufferEnd();
		}

		isPaused = true;
		return oldValue;
	}

	/**
	 * 继续播放
	 */
	public void play() {
		if (appContext == null)
			return;

		// Ignored while the pre-roll is preparing or showing. Otherwise a showing pause ad is
		// stopped and both ad states are forced to their finished values before resuming.
		if (adState == AD_PreState_Preparing ||
				adState == AD_PreState_Showing) {
			return;
		}
		if (appContext == null)
			return;
		/*
		 * 停止暂停广告的播放
		 */
		if (pauseAdState == AD_PauState_Showing && pauseAdPlayer != null) {
			pauseAdPlayer.stop();
			pauseAdPlayer.showNext();
			pauseAdPlayer = null;
		}
		// 更新当前状态
		adState = AD_PreState_Skipped;
		pauseAdState = AD_PauState_Finished;

		Log.e(VideoViewShell.class.getSimpleName(), "play()");

		// play2 returns the old isPaused, so a resume is reported only when the video was actually
		// paused.
		if (play2()) {
			if (adState == AD_PreState_Skipped
					|| adState == AD_PreState_Finished) {
				/*
				 * 上报播放
				 */
				VideoTracker.countInterruption();
				PlaybackStats.resume();
				if (isLive) {
					PlaybackReport.reportResume(appContext);
				} else {
					VideoReport.reportResume(appContext);
				}
			}
		}
	}

	/**
	 * Reopens the buffering indicator if the video was paused mid-buffer, then resumes; returns
	 * the previous paused state.
	 */
	public boolean play2() {
		if (appContext == null)
			return false;

		boolean oldValue = isPaused;

		Log.e(VideoViewShell.class.getSimpleName(), "play2()");

		if (pauseAdState != AD_PauState_Showing) {
			if (isPaused && isBuffering && playerListener != null
					&& adState != AD_PreState_Showing) {
				System.out.println("mAdState : " + adState);
				playerListener.onBufferStart();
			}
			resumeVideo();
			if (needsPauseAdClear)
				closePauseAd();
		} else if (!isStopped && adState != AD_PreState_Preparing
				&& adState != AD_PreState_Showing
				&& pauseAdState != AD_PauState_Showing) {
			isPaused = false;
		}
		return oldValue;
	}

	/**
	 * Hides the pause ad, tells the listener, and fires the close tracking URLs if any exist.
	 */
	private void closePauseAd() {
		needsPauseAdClear = false;
		if (pauseAdPlayer != null)
			pauseAdPlayer.showNext();
		if (playerListener != null)
			playerListener.onPausingAdShow(false);
		if (closeAdUrls != null && closeAdUrls.size() > 0)
			TrackingSender.send(appContext, closeAdUrls);
		adTagA = "";
	}

	/*
	 * 启动暂停广告
	 */
	private void startPauseAd() {
		// 更新当前状态
		pauseAdState = AD_PauState_Showing;

		// Without cached ad ids the pause ad is marked closed at once. Otherwise a feed ad is
		// built, with the application context on type G or the host activity elsewhere, and
		// started.
		if (AdIdCache.adIds != null && AdIdCache.adIds.size() > 0) {
			String userToken = NetworkClient.getToken();

			if (AppConstants.versionType == AppConstants.TYPE_G) {
				pauseAdPlayer = createAdPlayerByContext(appContext,
						AdIdCache.adIds.get(AdSlotKeys.PAUSE), userToken);
			} else
				pauseAdPlayer = createAdPlayerByActivity(
						activity, AdIdCache.adIds.get(AdSlotKeys.PAUSE), userToken);

			pauseAdPlayer.start();
		} else
			feedListener.onAdClosed();
	}

	private MplusFeedAd pauseAdPlayer;

	private MplusSplashAd preAdPlayer;

	/**
	 * Both feed-ad factories configure the ad the same way and differ only in the context type
	 * passed in.
	 */
	private MplusFeedAd createAdPlayerByActivity(final Activity context,
			final String mId, final String userId) {

		MplusFeedAd mplusFeedAd = new MplusFeedAd(context, mId, userId);

		mplusFeedAd.setChannel("bestv");

		mplusFeedAd.setRefreshInterval(3600);
		mplusFeedAd.setDisplayDuration(5);

		mplusFeedAd.setListener(feedListener);

		mplusFeedAd.setSecondaryListener(feedSecondaryListener);

		return mplusFeedAd;

	}

	private MplusFeedAd createAdPlayerByContext(final Context context,
			final String mId, final String userId) {

		MplusFeedAd mplusFeedAd = new MplusFeedAd(context, mId, userId);

		mplusFeedAd.setChannel("bestv");
		mplusFeedAd.setRefreshInterval(3600);
		mplusFeedAd.setDisplayDuration(5);

		mplusFeedAd.setListener(feedListener);

		mplusFeedAd.setSecondaryListener(feedSecondaryListener);

		return mplusFeedAd;
	}

	AdStateListener feedSecondaryListener = new AdStateListener() {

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

	MplusFeedAdListener feedListener = new MplusFeedAdListener() {

		@Override
		public void onAdShown(View view) {
			// A feed ad that arrives after the video resumed, or after the pause ad was skipped,
			// is not shown.
			if (videoView != null && videoView.isPlaying()
					|| pauseAdState == AD_PauState_Skipped) {
				if (pauseAdPlayer != null) {
					pauseAdPlayer.showNext();
				}
				return;
			}
			// Only one ad view is kept; the previous one is removed from wherever it was added.
			if (adView != null) {
				if (adContainer != null) {
					adContainer.removeView(adView);
				} else {
					removeView(adView);
				}
			}

			adView = view;
			// Sized to 80% of the video container, so a 1280 x 720 container gives 1024 x 576. The
			// size applies only when the ad goes into this view; a host ad layout receives the
			// view without these parameters.
			LayoutParams params = new LayoutParams(
					videoView.getContainerWidth() * 8 / 10,
					videoView.getmContainerHeight() * 8 / 10);

			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			if (adContainer != null) {
				adContainer.addView(adView);
			} else {
				addView(adView, params);
			}

			if (AppConstants.versionType == AppConstants.TYPE_C) {
				adjustAdLayout();
			}

		}

		@Override
		public void onAdLoaded() {
			pauseAdState = AD_PauState_Showing;

			if (playerListener != null)
				playerListener.onPausingAdShow(true);

			VideoReport.reportAd("");

		}

		@Override
		public void onAdClicked(View view) {

		}

		@Override
		public void onAdClosed() {
			// Marking the pause ad finished also lets seekTo and pause2 act again.
			pauseAdState = AD_PauState_Finished;

			if (playerListener != null)
				playerListener.onPausingAdShow(false);
		}

		// Both expanding and failing reach the listener as a pause-ad close-button click.
		@Override
		public void onAdExpanded() {
			if (playerListener != null) {
				playerListener.onPausingAdCloseButtonClick();
			}
		}

		@Override
		public void onAdDismissed() {
		}

		@Override
		public void onAdFailed() {
			if (playerListener != null) {
				playerListener.onPausingAdCloseButtonClick();
			}
		}

	};

	MplusSplashAdListener splashListener = new MplusSplashAdListener() {

		// Adds the ad at the full container size unless a host ad layout is set.
		@Override
		public void onAdShown(View view) {
			adState = AD_PreState_Showing;
			adView = view;
			if (adContainer != null) {
				adContainer.addView(adView);
			} else {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						videoView.getContainerWidth(),
						videoView.getmContainerHeight());

				addView(adView, params);
			}

		}

		// A click, a failure and a close all post MSG_CLOSE_PRE_AD, which ends the pre-roll and
		// may start the main video.
		@Override
		public void onAdClicked(View view) {
			handler.sendEmptyMessage(MSG_CLOSE_PRE_AD);
		}

		@Override
		public void onAdLoaded() {
			if (AppConstants.versionType == AppConstants.TYPE_C) {
				adjustAdLayout();
			}
			// A loaded ad closes the buffering indicator opened by the start call and marks the
			// pre-roll as playing.
			adState = AD_PreState_Showing;
			if (playerListener != null) {
				playerListener.onAdBegin();
			}
			preAdPlaying = true;

			if (playerListener != null)
				playerListener.onBufferEnd();

			isPreAdIdle = true;

			if (!isLive)
				VideoReport.reportAd("");
		}

		@Override
		public void onAdExpanded() {
			preAdClicked = true;
			if (playerListener != null) {
				playerListener.onPreAdClick();
			}
		}

		@Override
		public void onAdDismissed() {
			// Only version types C and B expose a close button; stopPreVideo acts on the flag set
			// here.
			if (!(AppConstants.versionType == AppConstants.TYPE_C ||
					AppConstants.versionType == AppConstants.TYPE_B))
				return;
			if (playerListener != null) {
				playerListener.onCloseBtnShow();
			}
			closeButtonShown = true;

		}

		@Override
		public void onCountdown(int seconds) {
			if (playerListener != null) {
				playerListener.onAdCountDown(seconds);
			}

		}

		@Override
		public void onAdFailed() {
			System.out.println("onFailedToPlayVideoAd");
			handler.sendEmptyMessage(MSG_CLOSE_PRE_AD);

		}

		@Override
		public void onAdClosed() {
			System.out.println("onFinishVideo");
			handler.sendEmptyMessage(MSG_CLOSE_PRE_AD);
		}
	};

	/**
	 * Stop and resume events from the secondary listener also end the pre-roll through
	 * MSG_CLOSE_PRE_AD.
	 */
	AdStateListener splashSecondaryListener = new AdStateListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onStop() {
			handler.sendEmptyMessage(MSG_CLOSE_PRE_AD);

		}

		@Override
		public void onPause() {
		}

		@Override
		public void onResume() {
			handler.sendEmptyMessage(MSG_CLOSE_PRE_AD);

		}

		@Override
		public void onFinish() {
		}
	};

	/**
	 * The single ad view currently attached, shared by pre-roll and pause ads.
	 */
	private View adView;

	/**
	 * Type C fits the ad to the display width at a 4:3 ratio, so a 1080-wide display gives 1080 x
	 * 810, and the ad player is told that size.
	 */
	private void adjustAdLayout() {
		WindowManager wm = (WindowManager) appContext
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		LayoutParams ad_params = (android.widget.RelativeLayout.LayoutParams) adView
				.getLayoutParams();

		if (preAdPlayer != null && adView != null) {
			LayoutParams ad = (LayoutParams) adView.getLayoutParams();
			ad_params.addRule(RelativeLayout.CENTER_IN_PARENT);

			ad.width = width;
			ad.height = width * 3 / 4;// ------------------Ad size

			adView.setLayoutParams(ad_params);

			preAdPlayer.setSize(width, ad.height);
		}
	}

	/**
	 * Uses the cached ad ids when present; otherwise it fetches them first, and fetchAdIds either
	 * posts the show message or fails the ad.
	 */
	private void requestPreAd() {
		adState = AD_PreState_Preparing;
		if (AdIdCache.adIds != null && AdIdCache.adIds.size() > 0) {

			handler.sendEmptyMessage(MSG_SHOW_PRE_AD);

		} else {
			fetchAdIds();
		}
	}

	/**
	 * Without ad ids the pre-roll goes straight to the failure path, which ends it through
	 * MSG_CLOSE_PRE_AD.
	 */
	private void startPreAdPlayer() {
		if (AdIdCache.adIds != null && AdIdCache.adIds.size() > 0) {
			String userToken = NetworkClient.getToken();
			if (AppConstants.versionType == AppConstants.TYPE_G) {
				preAdPlayer = createPlayerByContext(appContext,
						AdIdCache.adIds.get(AdSlotKeys.PRE_ROLL), userToken);
			} else
				preAdPlayer = createPlayerByActivity(activity,
						AdIdCache.adIds.get(AdSlotKeys.PRE_ROLL), userToken);

			preAdPlayer.start();
		} else {
			splashListener.onAdFailed();
		}
	}

	/**
	 * Both splash factories set the same refresh, duration, channel and listeners; only the
	 * context type differs.
	 */
	private MplusSplashAd createPlayerByActivity(Activity context, String mId, String userId) {
		MplusSplashAd mplusSplashAd = new MplusSplashAd(context, mId, userId);

		mplusSplashAd.setRefreshInterval(3600);
		mplusSplashAd.setDisplayDuration(5);
		mplusSplashAd.setChannel("bestv");

		mplusSplashAd.setListener(splashListener);

		mplusSplashAd.setSecondaryListener(splashSecondaryListener);

		return mplusSplashAd;
	}

	private MplusSplashAd createPlayerByContext(Context context, String mId, String userId) {
		MplusSplashAd mplusSplashAd = new MplusSplashAd(context, mId, userId);

		mplusSplashAd.setRefreshInterval(3600);
		mplusSplashAd.setDisplayDuration(5);
		mplusSplashAd.setChannel("bestv");

		mplusSplashAd.setListener(splashListener);

		mplusSplashAd.setSecondaryListener(splashSecondaryListener);

		return mplusSplashAd;
	}

	private void onAdCancelled() {
		if (playerListener != null)
			playerListener.onAdCancel();
		// Skipped, like Finished, unlocks buffering tracking, seeks and the progress check for the
		// main video.
		adState = AD_PreState_Skipped;
		System.out.println("");
	}

	/**
	 * If isPaused is set (onPrepared sets it during the pre-roll), the main video is unpaused and
	 * started through onVideoPrepared. Except on version type G, this also requires the stored
	 * activity to be the top resumed one, so a covered host stays paused.
	 */
	private void onPreAdEnded() {
		adState = AD_PreState_Finished;
		if (playerListener != null) {
			playerListener.onAdEnd();
		}

		if (AppConstants.versionType == AppConstants.TYPE_G ? isPaused
				: isPaused && isTopActivityVisible()) {
			isPaused = false;
			onVideoPrepared();
		}

		preAdPlaying = false;
		isPreAdIdle = true;

		// The buffering indicator is closed unless the main video is actually buffering.
		if (!isBuffering && playerListener != null)
			playerListener.onBufferEnd();
	}

	/**
	 * 切换到前台
	 */
	public void onResume() {

		// A showing pre-roll flips between load and showNext. For a running session the timer
		// start points move to now, so background time isn't counted. Example: buffering from 0 to
		// 5 s, then background until 65 s, counts 5 s from onPause plus whatever follows 65 s.
		if (appContext == null)
			return;

		Log.e(VideoViewShell.class.getSimpleName(), "onResume()");

		// 广告的有关显示和处理
		if (adState == AD_PreState_Showing) {
			if (isPreAdPlaying())
				pausePreAd();
			else
				startPreAd();

		}
		// 正常播放状态的处理
		else if (!isStopped) {
			Log.e(VideoViewShell.class.getSimpleName(), "call onPaused");
			if (isBufferTiming)
				bufferStartTime = System.currentTimeMillis();
			if (isLoadTiming)
				loadStartTime = System.currentTimeMillis();

			if (playerListener != null)
				playerListener.onPaused();
		}

		// A layout pass after 100 ms applies the stored layout mode again.
		handler.sendEmptyMessageDelayed(MSG_RPRCM_RESIZE_VIDEO, 100);
	}

	/**
	 * 切换到后台
	 */
	public void onPause() {
		Log.e(VideoViewShell.class.getSimpleName(), "onPause()");
		if (appContext == null)
			return;

		// Buffer and load time elapsed so far is added to the totals, and onResume restarts the
		// clocks. When idle only isPaused is set, which stops a later probe result from playing
		// and keeps onPrepared from starting the video.
		if (adState == AD_PreState_Showing) {
			if (isPreAdPlaying())
				pausePreAd();
			else
				startPreAd();
		} else if (!isStopped) {
			if (!isIdle) {
				pauseVideo();
				// 记录缓冲时长和加载时长
				if (isBufferTiming)
					bufferDuration += (System.currentTimeMillis() - bufferStartTime);

				if (isLoadTiming)
					loadDuration += (System.currentTimeMillis() - loadStartTime);
			} else {
				isPaused = true;
				Log.e(VideoViewShell.class.getSimpleName(), "set isPaused");
			}
		}
	}

	/**
	 * 释放播放器和广告资源
	 */
	public void release() {
		// Resets the session, then drops the listener, context, activity and ad objects;
		// afterwards most methods return early because the context is null.
		if (appContext == null)
			return;

		Log.e(VideoViewShell.class.getSimpleName(), "release()");

		reset();
		if (playerListener != null)
			playerListener = null;
		if (appContext != null) {
			appContext = null;
		}

		if (activity != null) {
			activity = null;
		}

		if (adView != null) {
			adView = null;
		}

		if (preAdPlayer != null) {
			preAdPlayer.stop();
			preAdPlayer = null;
		}

		if (pauseAdPlayer != null) {
			pauseAdPlayer.stop();
			pauseAdPlayer = null;
		}
	}

	/**
	 * 停止播放并上报播放统计
	 */
	public void stop() {
		// Removes ad views, stops the pre-roll player when the main video ran, reports the end of
		// a running session and then zeroes its counters, and releases proxy sessions. Unlike
		// reset(), it keeps the stored ids, URL and ad state.
		if (appContext == null)
			return;
		resetContainer();
		if (!isIdle && (adState == AD_PreState_Skipped
				|| adState == AD_PreState_Finished
				|| pauseAdState == AD_PauState_Skipped
				|| pauseAdState == AD_PauState_Finished)
				&& preAdPlayer != null) {
			preAdPlayer.stop();
		}

		if (!isIdle && videoView != null) {
			stopPlaybackInternal();
			resetPlayState();

			// 播放时长
			long play_time = VideoTracker.endSession();
			PlaybackStats.end();
			String encoded = getEncodedInfo(false);
			int videoRate = 400;
			VideorateInfo info = getCurrentVideorate();
			if (info != null)
				videoRate = info.bitrate;
			if (isLive) {
				PlaybackReport.reportPlayEnd(play_time, bufferCount,
						bufferDuration, loadDuration, videoRate, encoded,
						appContext);
			} else {
				VideoReport.reportPlayEnd(play_time, bufferCount,
						bufferDuration, loadDuration, videoRate, appContext,
						seekCount, seekRecord, encoded);
			}

			seekCount = 0;
			seekRecord = "";
			bufferCount = 0;
			bufferDuration = 0;
		}

		release_proxy();

		isStopped = true;
		isFetchingTracks = false;

		System.gc();
		Runtime.getRuntime().gc();
	}

	/**
	 * Live play destroys only the current session. On-demand play stops every rate's session,
	 * removes each one from ProxyCache by URL, and then drops the list.
	 */
	public void release_proxy() {
		if (appContext == null)
			return;

		if (AppConfig2.proxyEnabled && currentPlayer != null) {
			if (currentPlayer.isProxying()) {
				currentPlayer.stopProxy();
				ProxyCache.release(currentPlayer);
			}

			if (isLive) {
				currentPlayer.destroy();
			} else {
				if (players != null && players.size() > 0) {
					for (int i = 0; i < players.size(); i++) {
						if (players.get(i).isProxying()) {
							players.get(i).stopProxy();
							ProxyCache.release(players.get(i));
						}
						ProxyCache.remove(appContext, players.get(i).getUrl());
					}
					players.clear();
				}
				players = null;
			}
			currentPlayer = null;
		}
	}

	/**
	 * 停止播放并清空播放相关的状态
	 */
	public void reset() {
		// Runs stop() first so the end report still sees the old ids and rate, then clears every
		// session field and all pending handler messages.
		if (appContext == null)
			return;

		Log.e(VideoViewShell.class.getSimpleName(), "reset()");

		stop();
		adState = AD_PreState_None;
		isStopped = true;
		currentUrl = "";
		videorates = null;
		cdnTracking = null;
		headers = null;
		errorCode = 0;
		videorateIndex = 0;

		startPosition = 0;
		liveId = "";
		liveKey = "";
		liveToken = "";
		isPlayback = false;

		mediaId = "";
		episodeId = "";

		adTagA = "";
		adTagB = "";
		startAdUrls = null;
		pauseAdUrls = null;
		closeAdUrls = null;
		adRecordId = "";
		preAdClicked = false;

		handler.removeCallbacksAndMessages(null);
	}

	public void setPlayerEventListner(
			VideoViewListener aMediaPlayerEventCallback) {
		playerListener = aMediaPlayerEventCallback;
	}

	public int GetAdState() {
		return adState;
	}

	/**
	 * 获得当前可用码率列表
	 * 
	 * @return 清晰度集合
	 */
	public List<VideorateInfo> getAvailableVideorates() {
		// Empty before prepare or with no list, and null after release; each entry's index matches
		// the argument SetVideorate expects.
		if (appContext == null)
			return null;

		List<VideorateInfo> resultVideorates = new ArrayList<VideorateInfo>();
		if (videorates != null && isPrepared) {
			for (int i = 0; i < videorates.size(); i++) {
				VideorateInfo info = new VideorateInfo();
				info.index = i;
				info.bitrate = videorates.get(i).type;
				info.name = videorates.get(i).value;
				resultVideorates.add(info);
			}
		}
		return resultVideorates;
	}

	/**
	 * 定时检查播放进度，长时间无进度时按错误处理
	 */
	private void checkBuffering() {
		// Runs every 3 s. Progress means any change in a positive position; with none for more
		// than bufferTimeoutMs, the session goes through handleError with code -4001. Example: a
		// position stuck at 40000 since time t errors at the first check after t + 120 s.
		if ((adState == AD_PreState_Skipped || adState == AD_PreState_Finished)
				&& isPrepared && videoView.isPlaying()) {
			long now = videoView.getCurrentPosition();
			VideoTracker.updatePlayTime(now);
			PlaybackStats.update();
			long currentTime = System.currentTimeMillis();
			if (now > 0 && lastPosition != now) {
				lastPosition = now;
				lastProgressTime = currentTime;
			}
			if (currentTime - lastProgressTime > bufferTimeoutMs) {
				Log.e("VideoViewShell", "buffering timeout: "
						+ (currentTime - lastProgressTime) + "");
				handleError(-4001, 0);
			}
		}
	}

	/**
	 * resume the paused video
	 */
	private void resumeVideo() {
		// With media loaded, it clears isPaused and starts the view, unless buffering before
		// prepare, where the start waits for buffering end. With no media but a known URL, it
		// loads the URL again. Either way, polling restarts after 1 s.
		if (!isIdle) {
			isPaused = false;
			if (isBuffering && !isPrepared)
				// 缓冲结束后再恢复播放
				resumeAfterBuffer = true;
			else
				// 恢复播放
				videoView.start();
		} else {
			String url;
			if (!StringUtil.isEmpty(currentUrl)) {
				url = AppConfig2.proxyEnabled
						&& currentPlayer != null ? currentPlayer.getLocalUrl()
						: currentUrl;
				playUrl(url, completionSuppressed);
			}
		}

		lastProgressTime = System.currentTimeMillis();
		handler.sendEmptyMessageDelayed(MSG_CHECK_BUFFERING, 1000);
	}

	/**
	 * When the second argument is true, only the URI is set, with no load timing, buffering
	 * indicator or start(). Otherwise load timing restarts from zero here.
	 */
	private void playUrl(String url, boolean islive) {
		isIdle = false;
		isComplete = false;

		videoView.getView().setVisibility(View.VISIBLE);

		videoView.setVideoURI(Uri.parse(url), headers, startPosition);
		if (!islive) {
			// 加载计时开始
			loadDuration = 0;
			isLoadTiming = true;
			loadStartTime = System.currentTimeMillis();
			if (!isBuffering) {
				// 更新当前状态为缓冲状态
				isBuffering = true;
				if (playerListener != null)
					if (adState != AD_PreState_Showing) {
						playerListener.onBufferStart();
					}
			}

			videoView.start();
		}
	}

	private void stopPlaybackInternal() {
		// Removing the poll message first keeps checkBuffering from running against a stopped
		// view.
		handler.removeMessages(MSG_CHECK_BUFFERING);

		videoView.stopPlayback();
	}

	/**
	 * Returns the flags to idle; the statistics counters are untouched, and the reporting paths
	 * zero them.
	 */
	private void resetPlayState() {
		isPrepared = false;
		isPaused = false;
		isIdle = true;
		isBuffering = false;
		isSeeking = false;
		resumeAfterBuffer = false;
		layoutApplied = false;
		videoWidth = 0;
		videoHeight = 0;
		preparedPosition = 0;
	}

	/**
	 * @return 是否正在播放前贴片广告
	 */
	public boolean isPreAdPlaying() {
		return preAdPlaying;
	}

	private Boolean preAdPlaying = false;

	public static long getVersionCode() {
		return Integer.parseInt("".replace(".", ""));
	}

	/**
	 * The main process is the one named after the package; a lookup that finds no matching pid
	 * returns null, which counts as not main.
	 */
	private static boolean isMainProcess(Context context) {

		String processName = context.getApplicationInfo().packageName;
		String curProcessName = getCurProcessName(context);

		if (processName.equals(curProcessName))
			return true;
		else {
			Log.e(VideoViewShell.class.getSimpleName(),
					"process name not match:" + curProcessName);
			return false;
		}
	}

	/**
	 * 同一节目一天内只记录一次
	 */
	private boolean checkAdTimestamp() {
		// Returns true at most once per media and episode within 24 h, checking the in-memory
		// record first and the preferences file second, and stores now whenever it returns true.
		// Example: last at T and now T + 25 h gives true and stores now; at T + 3 h it gives
		// false.
		boolean ret = true;
		String packageName = appContext.getPackageName();
		String id = "" + mediaId + episodeId;
		long selectTime = 0;

		long now = (new Date()).getTime();

		long lastTime = AdTimeRecord.getInstance().getLastTime(id);
		if (lastTime <= 0) {
			SharedPreferences sp = appContext.getSharedPreferences(
					"admap_util" + packageName, 0);
			selectTime = sp.getLong(id, 0);
			if (selectTime <= 0) {
				AdTimeRecord.getInstance().setLastTime(id, now);
				appContext.getSharedPreferences(
						"admap_util" + packageName, 0).edit()
						.putLong(id, now).commit();
			} else {
				if (now - selectTime > ONE_DAY_TIME && now - selectTime < now) {
					AdTimeRecord.getInstance().setLastTime(id, now);
					appContext.getSharedPreferences(
							"admap_util" + packageName, 0).edit()
							.putLong(id, now).commit();
				} else {
					ret = false;
				}
			}
		} else {
			if (now - lastTime > ONE_DAY_TIME && now - lastTime < now) {
				AdTimeRecord.getInstance().setLastTime(id, now);
				appContext.getSharedPreferences(
						"admap_util" + packageName, 0).edit()
						.putLong(id, now).commit();
			} else {
				ret = false;
			}
		}
		return ret;
	}

	/**
	 * 获取渠道号
	 */
	public static String getChannel() {
		return NetworkClient.getChannel();
	}

	private boolean isPreAdIdle = true;

	public static String getCurProcessName(
			Context context) {
		// Matches this process's pid against the running app processes and returns that entry's
		// name.
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	/**
	 * Reads the platform's activity records by reflection and returns the first one whose paused
	 * field is false; the map type differs below API 19. Any failure returns null, which
	 * isTopActivityVisible treats as not visible.
	 */
	private Activity getTopActivity() {
		try {
			Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
			Object activityThread = activityThreadClass.getMethod(
					"currentActivityThread").invoke(null);
			Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
			activitiesField.setAccessible(true);
			Map<?, ?> activities = Build.VERSION.SDK_INT < 19
					? (HashMap<?, ?>) activitiesField.get(activityThread)
					: (ArrayMap<?, ?>) activitiesField.get(activityThread);
			for (Object record : activities.values()) {
				Class<?> recordClass = record.getClass();
				Field pausedField = recordClass.getDeclaredField("paused");
				pausedField.setAccessible(true);
				if (!pausedField.getBoolean(record)) {
					Field activityField = recordClass.getDeclaredField("activity");
					activityField.setAccessible(true);
					return (Activity) activityField.get(record);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Builds the tag map passed to proxy tracking: the mode, the ids when present, and the current
	 * bitrate when a rate is known.
	 */
	private Map<String, String> getTsLogInfo() {
		Map<String, String> map = new HashMap<String, String>();
		if (isLive) {
			map.put("mode", isPlayback ? "live_playback" : "live");
			if (liveId != null && liveId.length() > 0) {
				map.put("", liveId);
			}
		} else {
			map.put("mode", "");
			if (mediaId != null && mediaId.length() > 0) {
				map.put("", mediaId);
			}
			if (episodeId != null && episodeId.length() > 0) {
				map.put("", episodeId);
			}
		}
		VideorateInfo info = getCurrentVideorate();
		if (info != null) {
			map.put("bitrate", String.valueOf(info.bitrate));
		}
		return map;
	}

	/**
	 * 代理的统计信息，URL编码后的JSON
	 */
	private String getEncodedInfo(boolean withHeaders) {
		// Each value is URL-encoded, the header keys are dropped unless requested, and the JSON
		// text is then encoded again, so the values end up encoded twice. Returns empty without a
		// proxy session or on any exception.
		String encoded = "";
		try {
			if (AppConfig2.proxyEnabled && currentPlayer != null) {
				Map<String, String> info = currentPlayer.getSessionReport();
				JSONObject object = new JSONObject();
				for (String key : info.keySet()) {
					String value = URLEncoder.encode(info.get(key).toString(), "UTF-8");
					if (!withHeaders && (key.equals("headers") || key.equals("final_headers"))) {
						continue;
					}
					object.put(key, value);
				}
				encoded = URLEncoder.encode(object.toString(), "UTF-8");
			}
		} catch (Exception e) {
		}
		return encoded;
	}

	private String recordId = "";
	/**
	 * Seek statistics for the current session: seekTo appends to them, and the end and error
	 * reports send and then clear them.
	 */
	String seekRecord = "";
	boolean isBaiduChannel = false;

	int seekCount = 0;

	private boolean layoutApplied = false;

	/**
	 * 用来定时检查播放进度，状态
	 */
	private long lastProgressTime = 0;
	/**
	 * Last positive position seen by checkBuffering; getCurrentPosition returns it before prepare.
	 */
	private long lastPosition = 0;
	/**
	 * 120000 ms is 2 minutes without any position change before a stall error.
	 */
	private final long bufferTimeoutMs = 120000L; // 2 minutes

	/**
	 * 前贴片广告结束后开始正片播放
	 */
	private void onVideoPrepared() {
		// Finishes the work onPrepared skipped during the pre-roll: start unless paused, send the
		// start reports, run a layout pass, make the listener's prepared call, and clear the start
		// offset.
		if (!isPaused) {
			videoView.start();
			lastProgressTime = System.currentTimeMillis();
			handler.sendEmptyMessageDelayed(MSG_CHECK_BUFFERING, 1000);
		}

		VideoTracker.onPlayStarted(preparedPosition, startPosition);
		PlaybackStats.setDuration(preparedPosition / 1000);

		if (isLive) {
			PlaybackReport.reportVideoStart(appContext);
		} else {
			VideoReport.reportVideoStart(preparedPosition, startPosition, appContext);
		}

		handler.sendEmptyMessageDelayed(MSG_RPRCM_RESIZE_VIDEO, 100);
		layoutApplied = true;
		Log.e(VideoViewShell.class.getSimpleName(), String.format(
				"mPlayerEventListner.onPrepared(%d,%d,%d), startPosition=%d",
				preparedPosition, videoWidth, videoHeight, startPosition));

		// 准备完成的回调函数
		if (playerListener != null)
			playerListener.onPrepared(preparedPosition, videoWidth, videoHeight);
		startPosition = 0;
	}

	/**
	 * False when no activity was stored or the lookup failed.
	 */
	private boolean isTopActivityVisible() {
		Activity top = getTopActivity();
		if (top != null && activity != null) {
			if (top != null && top.equals(activity))
				return true;
		}
		return false;

	}

	private int pendingCount = 0;

	/**
	 * Ignored once stopped; otherwise it reports the stored error code and sends
	 * ERROR_SDK_CALL_FAILED with no message.
	 */
	private void getVideoUrlFailed() {
		if (isStopped)
			return;
		if (appContext == null)
			return;

		currentUrl = "";
		if (isLive) {
			PlaybackReport.reportUrlError(errorCode, appContext);
		} else {
			VideoReport.reportUrlError(errorCode, appContext);
		}
		// 消息回调
		if (playerListener != null) {

			Log.e("VideoViewShell", "onError show 2");
			playerListener.onError(ERROR_SDK_CALL_FAILED, 0, "");
		}
	}

	/**
	 * Reads the pre-roll and pause slot objects under data. A parse error is printed, and whatever
	 * was added so far is returned; an empty map makes the ad paths behave as if no ids were
	 * fetched.
	 */
	private Map<String, String> parseAdIds(String json) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			JSONObject dataJson = new JSONObject(json).getJSONObject("data");
			JSONObject preJson = dataJson.getJSONObject(AdSlotKeys.PRE_ROLL);
			JSONObject pauseJson = dataJson.getJSONObject(AdSlotKeys.PAUSE);
			map.put(AdSlotKeys.PRE_ROLL, preJson.getString(""));
			map.put(AdSlotKeys.PAUSE, pauseJson.getString(""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return map;

	}

	// 请求广告位id列表
	private void fetchAdIds() {
		// Without a token no request is made and the pre-roll fails. A 200 response body is parsed
		// into the static cache on the main thread, and MSG_SHOW_PRE_AD then builds the ad.
		new AsyncTask<String, Void, String>() {

			@Override
			protected String doInBackground(String... params) {
				String accessToken = NetworkClient.getToken();
				if (accessToken != null && accessToken.length() > 0) {
					HttpResponse status = HttpClient.request(
							NetworkClient.host + "/advertising/id_list?token="
									+ accessToken + "&multi_adv=1", null,
							null, null, false, null);
					if (status.statusCode == 200) {
						return status.body;
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				if (result != null) {
					AdIdCache.adIds = parseAdIds(result);
					handler.sendEmptyMessage(MSG_SHOW_PRE_AD);
				} else {
					splashListener.onAdFailed();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

	/**
	 * Every constructor path ends in init(), which builds the video view; the two-argument form
	 * delegates to the three-argument one.
	 */
	public VideoViewShell(Context context) {
		super(context);

		setBackgroundColor(Color.BLACK);
		init(context);

	}

	public VideoViewShell(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

		setBackgroundColor(Color.BLACK);

	}

	public VideoViewShell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setBackgroundColor(Color.BLACK);
		init(context);

	}

	/**
	 * 记住容器尺寸
	 */
	@Override
	protected void onSizeChanged(int width, int height, int oldw, int oldh) {
		// Stores the size, passes it to the video view, schedules a layout pass, and resizes any
		// ad players, stretching a pre-roll view to fill the container.
		super.onSizeChanged(width, height, oldw, oldh);
		containerWidth = width;
		containerHeight = height;

		if (videoView != null)
			videoView.setContainerSize(containerWidth, containerHeight);

		handler.sendEmptyMessageDelayed(MSG_RPRCM_RESIZE_VIDEO, 100);

		if (pauseAdPlayer != null && adView != null) {
			pauseAdPlayer.setSize(containerWidth, containerHeight);
		}

		if (preAdPlayer != null && adView != null) {

			LayoutParams ad = (LayoutParams) adView.getLayoutParams();
			ad.addRule(RelativeLayout.CENTER_IN_PARENT);

			ad.width = containerWidth;
			ad.height = containerHeight;

			adView.setLayoutParams(ad);

			preAdPlayer.setSize(containerWidth, containerHeight);
		}
	}

	/**
	 * 移除广告等视图，只保留视频容器
	 */
	private void resetContainer() {
		System.out.println("syl resetContainer");
		// Dropping all children and re-adding the container removes ad views attached directly to
		// this layout.
		removeAllViews();
		LayoutParams ad = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		addView(videoContainer, ad);
		System.out.println("");
	}

	private int containerWidth = 0;
	private int containerHeight = 0;

	public boolean IsPrepared() {

		return isPrepared;
	}

}
