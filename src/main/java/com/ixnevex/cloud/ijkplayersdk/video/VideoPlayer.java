/*
 * Custom RelativeLayout video view that stacks a TextureView under control, ad, loading, tip,
 * error, pay and back-button layers, and drives an ISBPlayer through a pair of state fields,
 * mCurrentState and mTargetState. The playlist (videobj) is expanded into the current entry's
 * lines (videoline). checkWifiAndPlay and checkPlay decide whether pre-roll ads run first; playobj
 * and play then build the URL, create the player and call prepareAsync. Player callbacks arrive in
 * EventHandle, or the alternate listener, which update state and post to MediaHandle, a
 * main-looper Handler whose message 14 refreshes the progress label every 500 ms. Touch gestures,
 * connectivity broadcasts, DLNA casting through a bound service, and a time-key passkey flow for
 * one tenant all feed the same start, pause, seek and play entry points.
 */
package com.ixnevex.cloud.ijkplayersdk.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.sb.sbplayer.ijkplayer.impl.ISBIjkPlayerListener;
import com.pelrelia.sb.sbplayer.interfaces.ISBPlayer;
import com.pelrelia.sb.sbplayer.interfaces.ISBPlayerListener;
import com.pelrelia.sb.sbplayer.sbdanghong.DangHongEventHandle;
import com.pelrelia.sb.sbplayer.utils.PlayerTools;
import com.renvimex.dlna.callback.ActionCallback;
import com.renvimex.dlna.controller.play.IDLNAPlayerActionEventListener;
import com.renvimex.dlna.controller.play.IDLNAPlayerController;
import com.renvimex.dlna.manager.IDLNAManager;
import com.renvimex.dlna.service.DLNAPlayService;
import com.ixnevex.cloud.ijkplayer.R;
import com.ixnevex.cloud.ijkplayers.listener.AdPlayListener;
import com.ixnevex.cloud.ijkplayers.listener.VideoPlayerListener;
import com.ixnevex.cloud.ijkplayersdk.auth.AuthMode;
import com.ixnevex.cloud.ijkplayersdk.auth.IAuthWay;
import com.ixnevex.cloud.ijkplayersdk.auth.URLAuth;
import com.ixnevex.cloud.ijkplayersdk.obj.AdItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaProgramItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoItem;
import com.ixnevex.cloud.ijkplayersdk.obj.MediaVideoObj;
import com.ixnevex.cloud.ijkplayersdk.obj.ShareItem;
import com.ixnevex.cloud.ijkplayersdk.obj.VideoMedia;
import com.ixnevex.cloud.ijkplayersdk.obj.Videoobj;
import com.ixnevex.cloud.ijkplayersdk.untils.AdImageListener;
import com.ixnevex.cloud.ijkplayersdk.untils.AdImagePauseListener;
import com.ixnevex.cloud.ijkplayersdk.untils.AdVideoPlayListener;
import com.ixnevex.cloud.ijkplayersdk.untils.GlideUtils;
import com.ixnevex.cloud.ijkplayersdk.untils.HttpRequestUtil;
import com.ixnevex.cloud.ijkplayersdk.untils.JiNanTenant;
import com.ixnevex.cloud.ijkplayersdk.untils.MediaPlayerFactory;
import com.ixnevex.cloud.ijkplayersdk.video.control.ControlBarViewControl;
import com.ixnevex.cloud.ijkplayersdk.video.control.LoadingViewControl;
import com.ixnevex.cloud.ijkplayersdk.video.control.TouchSeekTipsViewControl;
import com.ixnevex.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.ixnevex.cloud.ijkplayersdk.video.inter.CollectionListener;
import com.ixnevex.cloud.ijkplayersdk.video.inter.DanmuClick;
import com.ixnevex.cloud.ijkplayersdk.video.inter.PlayLoginCondition;
import com.ixnevex.cloud.ijkplayersdk.video.inter.ProgramClickListener;
import com.ixnevex.cloud.ijkplayersdk.video.inter.ShareOnItemClick;
import com.ixnevex.cloud.ijkplayersdk.video.view.NoProgramView;
import com.ixnevex.cloud.ijkplayersdk.video.view.VideoAdControl;
import com.ixnevex.cloud.ijkplayersdk.video.view.VideoAdvancedImageView;

import java.io.IOException;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.CRC32;

import tv.danmaku.ijk.media.example.widget.media.MediaPlayerCompat;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Implements SurfaceTextureListener so the TextureView's surface can be handed to whichever player
 * exists, and AdPlayListener so ad completion can be passed on to an outside listener. Many fields
 * are public, so helper controllers that receive this instance can read and change them directly.
 */
public class VideoPlayer extends RelativeLayout implements
        VideoPlayerInterface, TextureView.SurfaceTextureListener, AdPlayListener {

    /**
     * Playback states used by mCurrentState (what the player is doing) and mTargetState (what the
     * caller asked for). isInPlaybackState treats ERROR, IDLE and PREPARING as not yet
     * controllable, so start, seek queries and duration reads wait until PREPARED or later.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_SUSPEND = 6;
    public static final int STATE_RESUME = 7;
    public static final int STATE_SUSPEND_UNSUPPORTED = 8;

    private static String TAG = "VideoPlayer";
    /**
     * Static, so it is shared by every player instance. When it reports needLogin, the play click
     * sends logged-out users to login, and setAutoPlay turns auto-play off for them.
     */
    public static PlayLoginCondition playLoginCondition;
    private RelativeLayout layout_NonWifiTips;
    private RelativeLayout layout_TrafficTips;
    public int noFullScreenFlag;
    public ViewGroup orginParent;
    public TextureView mVideoSurfaceView;
    public ImageView centerBigPlay;

    /**
     * Chosen in the constructor from the use_danghong string resource. It decides which ISBPlayer
     * PlayerTools.createPlayer builds and which listener class receives that player's events.
     */
    PlayerTools.PlayerType playerType = PlayerTools.PlayerType.IJK;

    private Context mContext;
    private String backgroundcolor = "#FF000000";
    private TextView continuePlaying;
    private boolean isInTvScreen;
    private View viewTvScreen;
    protected View touchTipsView;
    private TouchSeekTipsViewControl touchSeekTipsViewControl;
    private RelativeLayout mNoProgramLayout;
    private NoProgramView noProgramView;

    private AdImageListener adImageListener;
    private AdImagePauseListener adImagePauseListener;
    public AdVideoPlayListener adVideoPlayListener;
    protected View adcontrolview;
    public AdItem adpauseImageItem;
    private IAuthWay authWay;
    public ControlBarViewControl controlBarViewControl;
    protected View controlView;
    private DanmuClick danmuClick;
    public Object data;
    protected View errorView;
    protected View fullscreenAdvertiseView;
    protected View loadingView;
    public LoadingViewControl loadingViewControl;
    public VideoAdvancedImageView mAdvertiseView;
    protected VideoAdControl videoAdControl;
    /**
     * Each touch-down and scroll resets this to false and schedules a TouchScroll2Seek that sets
     * it true 200 ms later. The MEDIA_SEEK message, scheduled 250 ms after the same scroll, seeks
     * only when it is true, so the seek waits until the finger pauses.
     */
    protected boolean touchUp = false;
    /**
     * True while a user seek is in flight. It is set in seek() and cleared by onSeekComplete or a
     * 100% buffer update. While it is set, the progress tick does not overwrite
     * currentPlayPosition with the player's position.
     */
    public boolean isHandSeek = false;
    /**
     * Flags for the active ad phase: pre-roll, post-roll and the pause image. Taps, scrolls and
     * pause() check them to send input to the ad instead of the main video.
     */
    public boolean isAdstartplay = false;
    public boolean isAdeendplay = false;
    public boolean isAdpuaseplay = false;
    public List<AdItem> adstartList = new ArrayList<AdItem>();
    public List<AdItem> adendList = new ArrayList<AdItem>();
    long lastLeftTime = 0;
    /**
     * Sum of getCountDown over the active ad list, counted in the one-second ticks of Ad_SHOW_IMG.
     * For example, two ads with countdowns 5 and 10 give 15.
     */
    public int adTotalTime = 0;
    /**
     * Ticks elapsed in the current image ad. Each Ad_SHOW_IMG message advances it by one, and
     * showAdImagevertiseView resets it to 0.
     */
    private int adImageTime = 0;
    private ArrayList<HashMap<String, List<? extends MediaProgramItem>>> ProgramListItem = new ArrayList<>();
    public AdVideoView adVideoView;

    public enum PlayCode {
        DEFAULT_PLAY, ORDER_PLAY, LOOP_PLAY
    }

    /**
     * Bound in onAttachedToWindow. Once connected it supplies the DLNA manager and controller used
     * for casting. Until then both are null, so the cast click only logs and
     * PlayerActionProxyHandler stays inactive.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mDlnaManager = (IDLNAManager) service;
            mDLNAPlayerController = mDlnaManager.getDLNAPlayerController();

            Log.d(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };
    private IDLNAPlayerController mDLNAPlayerController;
    private IDLNAManager mDlnaManager;
    /**
     * Both live flags are passed to URLAuth.encode when the play URL is built.
     */
    public boolean isLive = false;
    public boolean isLiveReplay = false;
    /**
     * When true, onSeekComplete pauses and shows the controls, so the player stays paused after a
     * seek.
     */
    public boolean isBeforeChangeQualitPause = false;
    /**
     * True until the current item's first playback has been started. While it is true,
     * checkWifiAndPlay and the continue button go through checkPlay, which includes pre-roll ads;
     * afterwards they call start(). stop, stop(boolean), setAutoPlay and the non-wifi path set it
     * back to true.
     */
    public boolean begin = true;
    private boolean isAutoPlay = true;
    protected VideoPlayNetChangeReceiver receiver;
    protected int mNetType;
    /**
     * Set true by checkWifiAndPlay. Connectivity broadcasts re-run checkWifiAndPlay only after
     * that, so changes that arrive before any play request are ignored.
     */
    protected boolean allowNotice;
    private boolean fitSizeMode = true;

    private TextView tvPayTips;
    private View backBtn;
    private boolean isHideBackBtn = false;
    public int minHeight = 0;
    /**
     * Half the screen width in pixels, read once at setup. Vertical swipes to the right of it
     * change volume, and swipes to the left change brightness.
     */
    private int viewWidthHalf = 0;
    private PlayCode playCode = PlayCode.DEFAULT_PLAY;
    public boolean allowHardDecode = false;
    public boolean isShowInWebView = false;
    public boolean statusShowFlag = true;
    public boolean fullScreenAdd2WindowContentLayer = false;
    /**
     * videobj is the playlist. videoline holds the playable lines, the alternate addresses of the
     * entry at currentMediaIndex; playobj, playVideobj, next, playpre and refreshLineList refill
     * it.
     */
    private List<MediaVideoItem> videoline = new ArrayList<MediaVideoItem>();
    private List<MediaVideoObj> videobj = new ArrayList<MediaVideoObj>();
    /**
     * Duration in seconds supplied with the playlist entry; -1 means unknown. getDuration returns
     * it instead of the player's value when the two differ by more than 60% of it, and
     * onCompletion also uses it to decide whether playback reached the end.
     */
    public int configDuration = -1;
    /**
     * Playback position in whole seconds. The progress tick, seek and the completion logic read
     * and write it.
     */
    public int currentPlayPosition = 0;
    public int videoDuration = 0;
    /**
     * Position in seconds to seek to after the player is prepared again. Player_sucessseek applies
     * it when it is positive, and loading a new entry resets it to 0.
     */
    public int ChangeQuality = 0;
    protected GestureDetector mGestureDetector;
    /**
     * Line failover state. onError sets isErrorLine; the next onCompletion adds playLineIndex to
     * errorLines and chooses the first line not in errorLines through getNextLineIndex.
     */
    public boolean isErrorLine = false;
    public List<Integer> errorLines = new ArrayList<Integer>();
    public int playLineIndex = -1;
    public int currentMediaIndex = 0;

    public boolean isPrepared = false;
    public boolean isComplete = false;
    public boolean isHandeModeComplete = false;
    public boolean isSeekAction = false;
    public boolean isPlay = false;
    public boolean startBuffer = false;
    protected boolean isHLSMode = false;
    private boolean toggleFullScreenEnable = true;
    /**
     * Outside listeners. Every lifecycle callback is delivered to each of them in the order they
     * were added; setOnPlayerListener does not filter duplicates.
     */
    public List<VideoPlayerListener> listhandle = new ArrayList<VideoPlayerListener>();
    public MediaHandle mediaHandle = new MediaHandle();
    public int mCurrentState = STATE_IDLE;
    public int mTargetState = STATE_IDLE;
    public boolean mSeekable = false;
    /**
     * HLS mode is detected when this substring appears anywhere in the lowercased address,
     * including its query part.
     */
    protected final String M3U8 = "m3u8";
    /**
     * Built from the TextureView's SurfaceTexture once that becomes available. Before then it is
     * null, and play() hands the player a null surface until onSurfaceTextureAvailable attaches
     * the real one.
     */
    public Surface mSurface;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private AdItem adItem;
    AdCliclkListenter adCliclkListenter;


    public int getOriginalVideoWidth() {
        return originalVideoWidth;
    }

    public int getOriginalVideoHeight() {
        return originalVideoHeight;
    }

    public AdPlayListener getAdPlayListener() {
        return adPlayListener;
    }

    public void setAdPlayListener(AdPlayListener adPlayListener) {
        this.adPlayListener = adPlayListener;
    }

    @Override
    public void adComplete(boolean def, ADType adType) {
        if (adPlayListener != null) {
            adPlayListener.adComplete(def, adType);
        }
    }

    AdPlayListener adPlayListener;

    /**
     * videoAdControl is created in setView, so this works on a constructed player. The listener is
     * also used for taps on pre-roll and post-roll ads.
     */
    public void setAdCliclkListenter(AdCliclkListenter adCliclkListenter) {
        this.adCliclkListenter = adCliclkListenter;
        videoAdControl.setVideoAdOnClick(adCliclkListenter);
    }

    public AdCliclkListenter getAdCliclkListenter() {
        return adCliclkListenter;
    }

    /**
     * Replaces the pre-roll list rather than appending to it, and a null list leaves it empty. The
     * single-item overload below appends instead.
     */
    public void addAdstartItem(List<? extends AdItem> obj) {
        clearAdStartItem();
        if (obj != null) {
            adstartList.addAll(obj);
        }
    }

    public void addAdstartItem(AdItem obj) {
        adstartList.add(obj);
    }

    /**
     * Recomputes adTotalTime from the pre-roll list and shows 0 of that total on the ad label.
     * With an empty list it only sets the total to zero and leaves the label as it was.
     */
    public void setAdStartTotalTime() {
        adTotalTime = 0;
        if (adstartList.size() > 0) {
            for (AdItem obj : adstartList) {
                adTotalTime += obj.getCountDown();
            }
            videoAdControl.updateVideoTimeLabel(0, adTotalTime);
        }
    }

    /**
     * The same sum for post-roll ads, without touching the label; onCompletion calls it before
     * post-roll playback.
     */
    public void setAdEndTotalTime() {
        adTotalTime = 0;
        if (adendList.size() > 0) {
            for (AdItem obj : adendList) {
                adTotalTime += obj.getCountDown();
            }
        }
    }

    public void clearAdStartItem() {
        adTotalTime = 0;
        adstartList.clear();
    }

    public void addAdEndItem(List<? extends AdItem> obj) {
        clearAdEndItem();
        if (obj != null) {
            adendList.addAll(obj);
        }
    }

    public void addAdEndItem(AdItem obj) {
        adendList.add(obj);
    }

    public void clearAdEndItem() {
        adendList.clear();
    }

    /**
     * obj must not be null, because addAll throws on null. The previous list is cleared first, so
     * this replaces the list.
     */
    public void addProgramListItem(ArrayList<HashMap<String, List<? extends MediaProgramItem>>> obj) {
        ClearProgramListItem();
        ProgramListItem.addAll(obj);
    }

    @Override
    public void ClearProgramListItem() {
        ProgramListItem.clear();
    }

    public ArrayList<HashMap<String, List<? extends MediaProgramItem>>> getProgramListItem() {
        return ProgramListItem;
    }

    public void setOnProgramClickListener(ProgramClickListener listener) {
        controlBarViewControl.setOnProgramClickListener(listener);
    }

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The steps must run in this order. playerType and mAspectRatio are read before setView builds
     * the children. playEventHandle must exist before any player is created. initWithTenantId and
     * initNetStatusBroad use backBtn, controlBarViewControl and mContext, which setView assigns.
     */
    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playerType = "1".equals(context.getResources().getString(R.string.use_danghong))
                ? PlayerTools.PlayerType.DangHong : PlayerTools.PlayerType.IJK;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IJKVideoPlayer);
        if (typedArray != null) {
            // sizePercent is a width-to-height ratio. Its default of 0 turns off the aspect-driven
            // height in onMeasure.
            mAspectRatio = typedArray.getFloat(R.styleable.IJKVideoPlayer_sizePercent, 0.0F);
            typedArray.recycle();
        }
        // Created before setView because initAdVideoView and setAdView configure it during setup.
        adVideoView = new AdVideoView(context);
        // Refits the video surface whenever the view's size differs from the size recorded by the
        // last fitSize or fullSize, so rotations and parent resizes fit the video again. Layout
        // passes that leave the size unchanged return early.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (playerHeight == getHeight() && playerWidth == getWidth()) {
                    return;
                }
                setVideoFit_Full();
            }
        });
        if (playerType == PlayerTools.PlayerType.IJK) {
            playEventHandle = new EventHandle();
        } else if (playerType == PlayerTools.PlayerType.DangHong) {
            playEventHandle = new DangHongEventHandle(this);
        }
        setView(context);
        initWithTenantId();
        initNetStatusBroad();
    }

    public void setDamuEnable(boolean damuEnable) {
        controlBarViewControl.setDamuEnable(damuEnable);
    }

    public boolean getDanmuEnable() {
        return controlBarViewControl.getDanmuEnable();
    }

    public void setvideoQualityTitleViseble(Activity activity) {
        if (controlBarViewControl != null) {
            controlBarViewControl.setvideoQualityTitleViseble(activity);
        }
    }

    public void setvideoQualityTitleViseble(int visibale) {
        if (controlBarViewControl != null) {
            controlBarViewControl.setvideoQualityTitleViseble(visibale);
        }
    }

    @Override
    public void setAlarm(Class<?> clazz, String string) {
        controlBarViewControl.setAlarm(clazz, string);
    }

    /**
     * Children are added from bottom to top, so later layers cover earlier ones. The order is:
     * TextureView, controls, full-screen ad image, ad controls, loading, seek tips, no-program,
     * error, non-wifi tips, traffic toast, back button, small play button, and finally the pay
     * layer.
     */
    @SuppressLint("InflateParams")
    private void setView(final Context context) {
        // Hardware decoding is a build-time resource switch read here and passed to
        // PlayerTools.createPlayer.
        allowHardDecode = "1".equals(context.getResources().getString(R.string.player_hardware_decode));
        setBackgroundColor(Color.BLACK);
        mVideoSurfaceView = new TextureView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(CENTER_IN_PARENT);

        addView(mVideoSurfaceView, layoutParams);

        initVideoView(context);
        initAdVideoView();
        // Inflated without a parent, so its layout params are set explicitly; otherwise the root's
        // size attributes would be ignored.
        controlView = LayoutInflater.from(context).inflate(R.layout.layout_player_control, null);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(CENTER_IN_PARENT);
        controlView.setLayoutParams(layoutParams2);
        controlBarViewControl = new ControlBarViewControl(context, this, controlView, null);
        // Casting is started through an activity in this app that resolves the package.dlna.screen
        // action, with the URL from getPlayUrl. The event listener is installed first so that play
        // and pause results from the renderer reach this view.
        controlBarViewControl.setTvScreenClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDLNAPlayerController != null && mDlnaManager != null) {
                    mDLNAPlayerController.setDlnaPlayerEventListener(new DLNAPlayerActionEventListener());

                    Intent intent = new Intent();
                    intent.setPackage(getContext().getPackageName());
                    intent.setAction("package.dlna.screen");
                    intent.putExtra("playUrl", getPlayUrl());
                    getContext().startActivity(intent);
                } else {
                    Log.e(TAG, "mDLNAPlayerController is null please check");
                }

            }
        });
        addView(controlView);
        fullscreenAdvertiseView = LayoutInflater.from(context).inflate(R.layout.layout_fullscreen_advertisement, null);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(fullscreenAdvertiseView, layoutParams3);
        fullscreenAdvertiseView.setVisibility(GONE);
        mAdvertiseView = new VideoAdvancedImageView(context, fullscreenAdvertiseView);
        mAdvertiseView.player = this;

        adcontrolview = LayoutInflater.from(context).inflate(R.layout.layout_video_ad, null);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams4.addRule(CENTER_IN_PARENT);
        adcontrolview.setLayoutParams(layoutParams4);
        videoAdControl = new VideoAdControl(context, adcontrolview, this);
        addView(adcontrolview);
        adcontrolview.setVisibility(GONE);

        loadingView = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams5.addRule(CENTER_IN_PARENT);
        loadingView.setLayoutParams(layoutParams5);
        loadingViewControl = new LoadingViewControl(context, loadingView);
        addView(loadingView);

        touchTipsView = LayoutInflater.from(context).inflate(R.layout.touch_seek_tips, null);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams6.addRule(CENTER_IN_PARENT);
        touchTipsView.setLayoutParams(layoutParams6);
        touchSeekTipsViewControl = new TouchSeekTipsViewControl(context, this, touchTipsView);
        addView(touchTipsView);
        touchTipsView.setVisibility(GONE);

        mNoProgramLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_no_program, null);
        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mNoProgramLayout, layoutParams9);
        mNoProgramLayout.setVisibility(GONE);
        noProgramView = new NoProgramView(context, this, mNoProgramLayout);

        errorView = LayoutInflater.from(context).inflate(R.layout.layout_error, null);
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams8.addRule(CENTER_IN_PARENT);
        errorView.setLayoutParams(layoutParams8);
        addView(errorView);
        errorView.setVisibility(GONE);

        // tips shown when playing over a non-wifi network
        layout_NonWifiTips = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.ijkplayer_not_wifi, null);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_NonWifiTips.setVisibility(GONE);

        // Dismisses the non-wifi warning and continues over mobile data. The first playback goes
        // through checkPlay, so pre-roll ads still run; later clicks only resume.
        continuePlaying = (TextView) layout_NonWifiTips.findViewById(R.id.playGoOn_Button);
        setGrndentrawable(continuePlaying, Color.WHITE);
        continuePlaying.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (begin) {
                    begin = false;
                    checkPlay(currentMediaIndex);
                } else {
                    start();
                }
                controlBarViewControl.hidePoster();
                layout_NonWifiTips.setVisibility(GONE);
            }
        });
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(layout_NonWifiTips, layoutParams7);

        layout_TrafficTips = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.my_toast_layout, null);

        RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout_TrafficTips.setVisibility(GONE);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(layout_TrafficTips, layoutParams10);
        backBtn = LayoutInflater.from(context).inflate(R.layout.back_img, null);
        RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams11.addRule(ALIGN_PARENT_START);
        addView(backBtn, layoutParams11);

        setListener();

        viewWidthHalf = getResources().getDisplayMetrics().widthPixels / 2;
        setAdView();
        // Small play button anchored bottom-left, sized by R.dimen.dimen36 with R.dimen.dimen10
        // margins.
        centerBigPlay = new ImageView(context) {

        };
        int resId = context.getResources().getDimensionPixelSize(R.dimen.dimen36);
        LayoutParams parasm = new LayoutParams(resId, resId);
        parasm.bottomMargin = parasm.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.dimen10);
        parasm.alignWithParent = true;
        parasm.addRule(ALIGN_PARENT_BOTTOM);
        centerBigPlay.setImageResource(R.drawable.ppllaayyiiccoonn);
        addView(centerBigPlay, parasm);
        // Shared by the small play button and the poster. If login is required and the user is
        // logged out, it loads a login helper class by name and calls its invokeLogin(Context)
        // through reflection. Any failure, such as the class being absent, is only printed.
        // Otherwise it hides the button and toggles playback through the control bar.
        playClick = new OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isLogin = playLoginCondition != null && playLoginCondition.needLogin();
                if (isLogin && !UserInfo.isLogin(mContext)) {
                    try {
                        Class clx = VideoPlayer.class.getClassLoader().loadClass("com.ixnevex.newsmodule.utils.LoginUtils");
                        Method mhod = clx.getDeclaredMethod("invokeLogin", Context.class);
                        mhod.invoke(clx, mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    centerBigPlayClick();
                }
            }
        };


        // Uses mContext, so it must run after initVideoView has set that field earlier in this
        // method.
        payAmountLayout = LayoutInflater.from(mContext).inflate(R.layout.pay_amount_notice_layout, null);
        RelativeLayout.LayoutParams payAmountParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        payAmount = (TextView) payAmountLayout.findViewById(R.id.pay_how_much);
        vipPayAmount = (TextView) payAmountLayout.findViewById(R.id.tv_vip_pay_how_much);
        tvPayTips = (TextView) payAmountLayout.findViewById(R.id.tv_pay_tips);
        payAmountPoster = (ImageView) payAmountLayout.findViewById(R.id.poster);

        centerBigPlay.setOnClickListener(playClick);
        controlBarViewControl.setPosterClickListener(playClick);
        payAmountLayout.setVisibility(GONE);
        payAmountParams.addRule(CENTER_IN_PARENT);
        addView(payAmountLayout, payAmountParams);
    }

    private View payAmountLayout;
    View.OnClickListener playClick;
    private TextView payAmount;
    private TextView vipPayAmount;
    private ImageView payAmountPoster;

    public void setPayAmountClickListener(View.OnClickListener onClickListener) {
        payAmount.setOnClickListener(onClickListener);
    }

    public void setVipPayAmountClickListener(View.OnClickListener onClickListener) {
        vipPayAmount.setOnClickListener(onClickListener);
    }

    /**
     * Shows the pay-to-watch layer with the amount formatted into R.string.pay_watch, and hides
     * the VIP line and the small play button. An empty tip keeps the previous tip text. Passing
     * false only hides the layer.
     */
    public void showPayAmountLayout(boolean isShow, String amount, String payTipStr) {

        if (isShow) {
            if (!TextUtils.isEmpty(payTipStr)) {
                tvPayTips.setText(payTipStr);
            }
            payAmount.setText(String.format(mContext.getResources().getString(R.string.pay_watch), amount));
            vipPayAmount.setVisibility(GONE);
            payAmountLayout.setVisibility(VISIBLE);
            centerBigPlay.setVisibility(GONE);
        } else {
            payAmountLayout.setVisibility(GONE);
        }
    }

    /**
     * VIP variant: it also formats vipAmount into R.string.vip_pay_watch and makes that line
     * visible.
     */
    public void showPayAmountLayout(boolean isShow, String amount, String vipAmount, String payTipStrresult) {
        if (isShow) {
            payAmount.setText(String.format(mContext.getResources().getString(R.string.pay_watch), amount));
            vipPayAmount.setText(String.format(mContext.getResources().getString(R.string.vip_pay_watch), vipAmount));
            if (!TextUtils.isEmpty(payTipStrresult)) {
                tvPayTips.setText(payTipStrresult);
            }
            vipPayAmount.setVisibility(VISIBLE);
            payAmountLayout.setVisibility(VISIBLE);
            centerBigPlay.setVisibility(GONE);
        } else {
            payAmountLayout.setVisibility(GONE);
        }
    }


    /**
     * Hides the small play button before toggling playback, so it is not shown over a playing
     * video.
     */
    public void centerBigPlayClick() {
        centerBigPlay.setVisibility(GONE);
        controlBarViewControl.togglePlayHandle();
    }


    /**
     * Gives the ad player the shared loading and ad-control helpers and a back-reference to this
     * view, so ad playback drives the same overlays.
     */
    private void setAdView() {
        adVideoView.setloadingViewControl(loadingViewControl);
        adVideoView.setVideoAdControl(videoAdControl);
        adVideoView.setVideoPlayer(this);
    }

    public void setShareOnItemClick(ShareOnItemClick listener) {
        controlBarViewControl.setShareOnItemClick(listener);
    }

    /**
     * Creates the listener that checkPlay and onCompletion attach to adVideoView for pre-roll and
     * post-roll ads. It also hides the ad player until an ad is started.
     */
    private void initAdVideoView() {
        adVideoView.setControlBarViewControl(controlBarViewControl);
        adVideoView.hide();
        adVideoPlayListener = new AdVideoPlayListener(this);
    }

    /**
     * With a positive aspect ratio and not in full screen, the height is forced to width divided
     * by the ratio; for example, width 1080 and ratio 1.777 give 607 px. Full screen keeps the
     * parent's spec. In both cases the overlay children are then resized to the view's last
     * laid-out width and height with zero margins.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAspectRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (!isFullScreen()) {
                height = (int) ((float) width / mAspectRatio);
                Log.e(TAG, "width=" + width + "=height=" + height);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                setMeasuredDimension(width, height);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            LayoutParams conLayoutParams = (LayoutParams) controlView.getLayoutParams();
            conLayoutParams.width = getWidth();
            conLayoutParams.height = getHeight();
            conLayoutParams.setMargins(0, 0, 0, 0);
            controlView.setLayoutParams(conLayoutParams);
            controlView.invalidate();

            LayoutParams adConLayoutParams = (LayoutParams) adcontrolview.getLayoutParams();
            adConLayoutParams.width = getWidth();
            adConLayoutParams.height = getHeight();
            adConLayoutParams.setMargins(0, 0, 0, 0);
            adcontrolview.setLayoutParams(adConLayoutParams);
            adcontrolview.invalidate();

            LayoutParams loadingViewLayoutParams = (LayoutParams) loadingView.getLayoutParams();
            loadingViewLayoutParams.width = getWidth();
            loadingViewLayoutParams.height = getHeight();
            loadingViewLayoutParams.setMargins(0, 0, 0, 0);
            loadingView.setLayoutParams(loadingViewLayoutParams);
            loadingView.invalidate();


            LayoutParams advertiseViewLayoutParams = (LayoutParams) fullscreenAdvertiseView.getLayoutParams();
            advertiseViewLayoutParams.width = getWidth();
            advertiseViewLayoutParams.height = getHeight();
            advertiseViewLayoutParams.setMargins(0, 0, 0, 0);
            fullscreenAdvertiseView.setLayoutParams(advertiseViewLayoutParams);
            fullscreenAdvertiseView.invalidate();


            LayoutParams layoutParams = (LayoutParams) touchTipsView.getLayoutParams();
            layoutParams.width = getWidth();
            layoutParams.height = getHeight();
            layoutParams.setMargins(0, 0, 0, 0);
            touchTipsView.setLayoutParams(layoutParams);
            touchTipsView.invalidate();

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    /**
     * minHeight keeps the first inline layout height, so onConfigurationChanged can restore it
     * when leaving full screen; a nonzero value set earlier is kept. The DLNA service is both
     * started and bound, so it keeps running after onDetachedFromWindow unbinds it.
     */
    @Override
    protected void onAttachedToWindow() {
        minHeight = minHeight == 0 ? getLayoutParams().height : minHeight;
        super.onAttachedToWindow();
        Log.e(TAG, "onAttachedToWindow:" + minHeight);
        Intent intent = new Intent(getContext(), DLNAPlayService.class);
        getContext().startService(intent);
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // unbindService throws when no binding is registered, for example after a failed bind;
            // that exception is only printed.
            getContext().unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * In full screen the view takes the full display height; otherwise it returns to minHeight.
     * The width in the existing params is left unchanged.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        widthPixels = getResources().getDisplayMetrics().widthPixels;
        heightPixels = getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (controlBarViewControl.isFullScreen()) {
            layoutParams.height = heightPixels;
        } else {
            layoutParams.height = minHeight;
        }
        setLayoutParams(layoutParams);
        Log.e(TAG, "onConfigurationChanged w:" + widthPixels + "h:" + heightPixels);

    }

    /**
     * Created lazily by play() or playPassKeyUrl and set to null by every release path, so most
     * callers check it for null first.
     */
    public ISBPlayer<ISBPlayerListener, Long> mediaPlayer;
    public SurfaceTexture mSurfaceTexture;
    /**
     * Width-to-height ratio from the sizePercent attribute; onMeasure uses it only when it is
     * positive.
     */
    private float mAspectRatio;

    /**
     * Sample aspect ratio numerator and denominator from onVideoSizeChanged. setVideoLayout
     * applies them only when both are positive.
     */
    public int mVideoSarNum;
    public int mVideoSarDen;
    public int mVideoWidth;
    public int mVideoHeight;
    /**
     * Display size reported by onVideoSizeChanged. fitSize letterboxes against these values rather
     * than against the coded mVideoWidth and mVideoHeight.
     */
    public int originalVideoWidth;
    public int originalVideoHeight;

    public boolean isHandModePause = false;
    private int mVideoLayout = VIDEO_LAYOUT_SCALE;
    /**
     * Also sets mContext, which later setup code depends on. When hosted in an Activity, the
     * hardware volume keys are routed to the music stream.
     */
    private void initVideoView(Context context) {
        mContext = context;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mVideoSarNum = 0;
        mVideoSarDen = 0;
        mVideoSurfaceView.setSurfaceTextureListener(this);
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    /**
     * Turns touches into control toggling, full screen, seek, volume and brightness. onDown
     * records the starting point and values, so each onScroll works from the total drag distance
     * instead of per-event deltas.
     */
    protected class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        protected int startX = 0;
        protected int startY = 0;
        protected long maxVideoDuration = 0;
        protected long currentVideoDuration = 0;
        protected int maxVolume = 0;
        protected int startVolume = 0;
        protected int delayMillis = 200;
        protected long seekTime = 0;
        protected int startLight = 0;
        protected int maxLight = 0;
        protected TouchScroll2Seek touchRunnable = new TouchScroll2Seek();
        protected int scrollDirect = 0;


        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Full screen toggles only when toggling is enabled, no pre-roll list is queued and
            // the video is playing; the double tap is consumed either way.
            if (toggleFullScreenEnable && adstartList.size() == 0 && isPlaying()) {
                toggleFullScreen();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // During pre-roll with a listener, or during post-roll, a tap is reported as an ad
            // click and consumed. During pre-roll without a listener, or during the pause image,
            // it falls through to toggling the controls.
            if (isAdstartplay) {
                if (adCliclkListenter != null) {
                    adItem = adVideoView.getAdItem();
                    if (adItem != null) {
                        if (adCliclkListenter != null) {
                            adCliclkListenter.OnAdCliclkListenter(adItem.getLinkUrl(), adItem.getIsVideo(), adItem);
                        }
                    }
                    return true;
                }
            } else if (isAdeendplay) {
                adItem = adVideoView.getAdItem();
                if (adItem != null) {
                    if (adCliclkListenter != null) {
                        adCliclkListenter.OnAdCliclkListenter(adItem.getLinkUrl(), adItem.getIsVideo(), adItem);
                    }
                }
                return true;
            } else if (isAdpuaseplay) {
                adItem = adVideoView.getAdItem();
            }
            // A tap hides the controls only while playing. When it shows them during playback,
            // they hide again after a delay.
            if (controlBarViewControl.isShowControlView()) {
                if (isPlaying()) {
                    hideControlerView();
                }
            } else {
                showControlerView();
                if (isPlaying()) {
                    hideControlerDelay();
                }
            }
            return true;
        }

        /**
         * scrollDirect 0 means the direction is not decided yet; the first scroll sets -1 for
         * horizontal or 1 for vertical, and that holds until the next down.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            startX = (int) e.getX();
            startY = (int) e.getY();

            maxVolume = controlBarViewControl.getMaxVolume();
            startVolume = controlBarViewControl.getVolume();

            maxLight = controlBarViewControl.getMAXLight();
            startLight = controlBarViewControl.getLight();

            maxVideoDuration = getDuration();
            currentVideoDuration = currentPlayPosition;
            touchUp = false;
            // direction of the gesture is decided on the first scroll
            scrollDirect = 0;
            return true;
        }

        /**
         * Seek speed is 60 seconds per full width. A 300 px drag right on a 1080 px wide view from
         * 100 s gives 100 + 300*60/1080 ≈ 116 s. In full screen the longer display side is used as
         * the width.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // While the pause-ad image is shown, drags are consumed and change nothing.
            if (isAdpuaseplay) {
                return true;
            }
            int x1 = startX;
            int y1 = startY;

            int x2 = (int) e2.getX();
            int y2 = (int) e2.getY();

            int xxx = x1 - x2;
            int xxx1 = Math.abs(xxx);

            int yyy = y1 - y2;
            int yyy1 = Math.abs(yyy);
            touchUp = false;

            // A drag that starts horizontal stays horizontal. Once it is locked vertical, later
            // moves that are mostly horizontal fall to the vertical branch and are handled as
            // volume or brightness.
            if (xxx1 > yyy1 && scrollDirect <= 0) {// horizontal: seek
                scrollDirect = -1;
                if (adVideoView.isPlay()) {
                    return true;
                }
                // Seeking needs at least one line and a known duration; otherwise the drag is
                // consumed and does nothing.
                if (videoline.size() > 0 && getDuration() > 0) {
                    if (xxx < 0) {
                        long timeholder = 0;

                        if (controlBarViewControl.isFullScreen()) {
                            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                            int minWidth = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
                            timeholder = (long) (currentVideoDuration + xxx1 * 60f / minWidth);
                        } else {
                            timeholder = (int) (currentVideoDuration + xxx1 * 60f / getWidth());
                        }
                        // Debounce: each scroll replaces the pending MEDIA_SEEK, set to 250 ms,
                        // carrying the target in seconds, and posts a 200 ms runnable that sets
                        // touchUp. Only the last target is applied once the scrolling pauses. The
                        // target is capped at the duration.
                        if (controlBarViewControl.seekbarEnable()) {
                            isSeekAction = true;
                            seekTime = timeholder > maxVideoDuration ? maxVideoDuration : timeholder;
                            Handler handler = new Handler();
                            handler.postDelayed(touchRunnable, delayMillis);
                            mediaHandle.removeMessages(6);
                            Message msg = mediaHandle.obtainMessage();
                            msg.what = 6;
                            msg.arg1 = (int) seekTime;
                            mediaHandle.sendMessageDelayed(msg, delayMillis + 50);
                            touchSeekTipsViewControl.showNextTimeTips((int) seekTime, (int) getDuration());
                        }
                        return true;
                    } else {
                        long timeholder = 0;

                        if (controlBarViewControl.isFullScreen()) {
                            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                            int minWidth = dm.widthPixels > dm.heightPixels ? dm.widthPixels : dm.heightPixels;
                            timeholder = (long) (currentVideoDuration - xxx1 * 60f / minWidth);
                        } else {
                            timeholder = (long) (currentVideoDuration - xxx1 * 60f / getWidth());
                        }
                        if (controlBarViewControl.seekbarEnable()) {
                            isSeekAction = true;
                            // Seeking backward is floored at 0 s, the same way seeking forward is
                            // capped at the duration.
                            seekTime = timeholder < 0 ? 0 : timeholder;
                            Handler handler = new Handler();
                            handler.postDelayed(touchRunnable, delayMillis);
                            mediaHandle.removeMessages(6);
                            Message msg = mediaHandle.obtainMessage();
                            msg.what = 6;
                            msg.arg1 = (int) seekTime;
                            mediaHandle.sendMessageDelayed(msg, delayMillis + 50);
                            touchSeekTipsViewControl.showPrevTimeTips((int) seekTime, (int) getDuration());
                        }
                        return true;
                    }
                }
                return true;
            } else {// vertical: volume on the right half, brightness on the left half
                // A drag that began horizontal returns false here, so it cannot switch to volume
                // or brightness partway through.
                if (scrollDirect >= 0) {
                    scrollDirect = 1;
                } else {
                    return false;
                }
                // Cancelling the pending hide keeps the tip visible while dragging; each change
                // schedules the hide again for 200 ms later.
                mediaHandle.removeMessages(20);
                if (x2 > viewWidthHalf) {
                    // yyy > 0 means the finger moved up. For example, maxVolume 15, a 600 px tall
                    // view and a 200 px upward drag from volume 3 give 3 + 200*15/600 = 8. In full
                    // screen the shorter display side is used as the height.
                    if (yyy > 0) {
                        int timeVolume = 0;
                        if (controlBarViewControl.isFullScreen()) {
                            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                            int minWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
                            timeVolume = (int) (startVolume + (yyy1 * maxVolume / (float) minWidth) * 1f);
                        } else {
                            timeVolume = (int) (startVolume + (yyy1 * maxVolume / (float) getHeight()) * 1f);
                        }
                        // If the drag is too short to change the level, the value moves one step
                        // in the drag direction so small swipes still respond; the result is then
                        // capped at maxVolume.
                        timeVolume = timeVolume > startVolume ? timeVolume : timeVolume + 1;

                        setVolume(timeVolume > maxVolume ? maxVolume : timeVolume);
                        mediaHandle.sendEmptyMessageDelayed(20, delayMillis);
                        return true;
                    } else {
                        int timeVolume = 0;
                        if (controlBarViewControl.isFullScreen()) {
                            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                            int minWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
                            timeVolume = (int) (startVolume - (yyy1 * maxVolume / (float) minWidth) * 1f);
                        } else {
                            timeVolume = (int) (startVolume - (yyy1 * maxVolume / (float) getHeight()) * 1f);
                        }
                        // Mirror of the upward case: a value that did not drop is lowered by one,
                        // and the result is floored at 0.
                        timeVolume = timeVolume >= startVolume ? timeVolume - 1 : timeVolume;
                        setVolume(timeVolume < 0 ? 0 : timeVolume);
                        mediaHandle.sendEmptyMessageDelayed(20, delayMillis);
                        return true;
                    }
                } else {
                    if (yyy > 0) {
                        int timeVolume = 0;
                        if (controlBarViewControl.isFullScreen()) {
                            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                            int minWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
                            // The long cast makes the product long, so a large maxLight times the
                            // drag distance cannot overflow an int before the division.
                            timeVolume = (int) (startLight + ((yyy1) * (long) maxLight / (float) minWidth) * 1f);
                        } else {
                            timeVolume = (int) (startLight + ((yyy1) * (long) maxLight / (float) getHeight()) * 1f);
                        }
                        // Same one-step nudge and clamping as for volume, but against startLight
                        // and maxLight.
                        timeVolume = timeVolume > startLight ? timeVolume : timeVolume + 1;
                        setBrightness(timeVolume > maxLight ? maxLight : timeVolume);
                        mediaHandle.sendEmptyMessageDelayed(20, delayMillis);
                        return true;
                    } else {
                        int timeVolume = 0;
                        if (controlBarViewControl.isFullScreen()) {
                            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                            int minWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
                            timeVolume = (int) (startLight - ((yyy1) * (long) maxLight / (float) minWidth) * 1f);
                        } else {
                            timeVolume = (int) (startLight - ((yyy1) * (long) maxLight / (float) getHeight()) * 1f);
                        }
                        timeVolume = timeVolume >= startLight ? timeVolume - 1 : timeVolume;
                        setBrightness(timeVolume < 0 ? 0 : timeVolume);
                        mediaHandle.sendEmptyMessageDelayed(20, delayMillis);
                        return true;
                    }
                }
            }
        }

        /**
         * Runs 200 ms after each horizontal scroll. It is the only place that sets touchUp true,
         * which lets the pending MEDIA_SEEK act.
         */
        public class TouchScroll2Seek implements Runnable {

            @Override
            public void run() {

                touchUp = true;
            }

        }
    }

    @Override
    public void setShareItemData(List<ShareItem> data) {
        controlBarViewControl.setShareItemData(data);
    }

    @Override
    public void setonCollectionListener(CollectionListener listener) {
        controlBarViewControl.setonCollectionListener(listener);
    }

    @Override
    public void setControlProgramme(String programme) {
        controlBarViewControl.setControlProgramme(programme);
    }

    @Override
    public void setControlanthology(String anthology) {
        controlBarViewControl.setControlanthology(anthology);
    }

    @Override
    public void setControlanthologyEnable(boolean enable) {
        controlBarViewControl.setControlanthologyEnable(enable);
    }

    @Override
    public void setControlProgrammeEnable(boolean enable) {
        controlBarViewControl.setControlProgrammeEnable(enable);
    }

    public void setControlProgrammeAlarmEnable(boolean enable) {
        controlBarViewControl.setAlarmEnable(enable);
    }

    public void setShareBtnVisible(boolean isHide) {
        controlBarViewControl.setShareBtnVisible(isHide);
    }

    public void setCollectionBtnVisible(boolean isHide) {
        controlBarViewControl.setCollectionBtnVisible(isHide);
    }

    public void resume_button_playstatus() {
        controlBarViewControl.resume_button_playstatus();
    }

    /**
     * True when the full-screen ad image layer is not visible, meaning no pause ad is on screen.
     */
    private boolean IshideAdvertiseView() {
        return fullscreenAdvertiseView.getVisibility() != VISIBLE;
    }

    /**
     * Records the ad for tap handling and marks it as pre-roll or post-roll; the flags are cleared
     * by hideAdcontrolview.
     */
    public void showVideoAdItem(AdItem adItem, boolean isStart) {
        this.adItem = adItem;
        if (isStart) {
            isAdstartplay = true;
        } else {
            isAdeendplay = true;
        }
    }

    /**
     * Shows an image ad. It creates the shared AdImageListener on first use, tells it whether this
     * is pre-roll and whether it is the last ad, resets adImageTime, and loads the image. The
     * countdown runs through Ad_SHOW_IMG messages started by sendAdImageMsg. A null item does
     * nothing.
     */
    public void showAdImagevertiseView(AdItem item, boolean isStart, boolean isLast) {
        if (item != null) {
            if (adImageListener == null) {
                adImageListener = new AdImageListener(this);
            }
            showVideoAdItem(item, isStart);
            adImageListener.setIsAdStart(isStart);
            adImageListener.setIsLast(isLast);
            if (adcontrolview.getVisibility() != VISIBLE) {
                adcontrolview.setVisibility(VISIBLE);
            }
            adImageTime = 0;
            videoAdControl.setIsVideoAd(false);
            videoAdControl.setAdItem(item);
            videoAdControl.setLinkUrl(item.getLinkUrl());
            mAdvertiseView.setAdImageUrl(item, adImageListener, adCliclkListenter, true);
        }
    }

    public LoadingViewControl getLoadingViewControl() {
        return loadingViewControl;
    }

    public void showAdcontrolview() {
        if (adcontrolview.getVisibility() != VISIBLE) {
            adcontrolview.setVisibility(VISIBLE);
        }
    }

    /**
     * Ends the ad phase: it clears both ad flags, makes the main video surface visible again and
     * disposes of the ad player's texture.
     */
    public void hideAdcontrolview() {
        isAdstartplay = false;
        isAdeendplay = false;
        if (adcontrolview.getVisibility() != GONE) {
            adcontrolview.setVisibility(GONE);
        }
        mVideoSurfaceView.setVisibility(VISIBLE);
        adVideoView.disposeAdVideoTexture();
    }

    public void removeAdImageMsg() {
        mediaHandle.removeMessages(Ad_SHOW_IMG);
    }

    public void hideView() {
        controlBarViewControl.hideView();
    }

    public void showView() {
        controlBarViewControl.showView();
    }

    /**
     * Starts the one-second image-ad countdown. The loading and control overlays are hidden first
     * so they do not cover the ad.
     */
    public void sendAdImageMsg() {
        if (loadingView.getVisibility() == VISIBLE) {
            loadingViewControl.hideLoadingView();
        }
        if (controlView.getVisibility() == VISIBLE) {
            controlView.setVisibility(GONE);
        }
        Log.w("FUCK", "sendAdImageMsg: Ad_SHOW_IMG");
        mediaHandle.sendEmptyMessage(Ad_SHOW_IMG);
    }

    /**
     * The listener is created even when the item is null, but the pause image is shown and
     * isAdpuaseplay set only for a non-null item.
     */
    public void showAdPausevertiseView(AdItem adpauseImageItem) {
        if (adImagePauseListener == null) {
            adImagePauseListener = new AdImagePauseListener(this);
        }
        if (adpauseImageItem != null) {
            this.adpauseImageItem = adpauseImageItem;
            if (mAdvertiseView != null) {
                isAdpuaseplay = true;
                mAdvertiseView.setAdImageUrl(adpauseImageItem, adImagePauseListener, adCliclkListenter, false);
            }
        }
    }

    public void hideAdvertiseView() {
        isAdpuaseplay = false;
        if (mAdvertiseView != null) {
            mAdvertiseView.hideAdvertiseView();
        }
    }

    public void setUserAgent(String mUserAgent) {
        // Static, so it applies to every player the factory creates afterwards, not only to this
        // view.
        MediaPlayerFactory.mUserAgent = mUserAgent;
    }

    /**
     * Layout modes accepted by setVideoLayout; the default mVideoLayout is SCALE.
     */
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    public static final int VIDEO_LAYOUT_ZOOM = 3;


    /**
     * Every touch goes only to the gesture detector, and its return value decides whether this
     * view keeps getting the rest of the gesture.
     */
    private void setListener() {
        mGestureDetector = new GestureDetector(getContext(), new MySimpleOnGestureListener());
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGestureDetector.onTouchEvent(event);
            }
        });
        initPhoneListener();

    }

    PhoneStateListener mPhoneStateListener;

    /**
     * The callback acts only while playing: idle calls start(), and off-hook or ringing calls
     * pause().
     */
    private void initPhoneListener() {
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (!isPlaying()) return;
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        start();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                    case TelephonyManager.CALL_STATE_RINGING:
                        pause();
                        break;
                }
            }
        };
    }

    /**
     * Stops and releases the player and cancels the progress tick, without touching the playlist,
     * overlays or listeners. stopWithChangeQuality uses it.
     */
    public void stopPlayback() {

        if (mediaPlayer != null) {
            mediaHandle.removeMessages(14);
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;

        }
    }

    /**
     * Resets and releases the player. When cleartargetstate is false, as in play(), mTargetState
     * is kept so the caller's pending request survives the rebuild.
     */
    private void release(boolean cleartargetstate) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    public int getVolume() {
        return controlBarViewControl.getVolume();
    }

    @Override
    public List<MediaVideoObj> getMediaObjs() {
        return videobj;
    }

    @Override
    public void addMediaObjs(List<MediaVideoObj> mediaList) {
        videobj.addAll(mediaList);
    }

    @Override
    public void addMediaObjs(int index, List<MediaVideoObj> mediaList) {
        videobj.addAll(index, mediaList);
    }

    @Override
    public void addMediaObjs(MediaVideoObj mediaitem) {
        videobj.add(mediaitem);
    }


    @Override
    public int getCurrentMediaIndex() {
        return currentMediaIndex;
    }

    @Override
    public void setCurrentMediaIndex(int index) {
        currentMediaIndex = index;
    }

    @Override
    public void setConfigDuration(int configDuration2) {
        configDuration = configDuration2;
    }

    private MediaVideoItem mediaVideoItem;

    @Override
    public MediaVideoItem getMediaItem() {
        return mediaVideoItem;
    }

    public List<MediaVideoItem> getMediaItemList() {
        return videoline;
    }

    @Override
    public void deleteMediaString() {


    }


    @Override
    public void deleteMediaItem() {

    }

    /**
     * Keeps currentMediaIndex on the same entry. With 5 entries, current 2 and position 1 deleted,
     * current becomes 1. Deleting after the current entry leaves it unchanged. Deleting the
     * current entry steps back one, and playnext then moves forward to the entry that slid into
     * that slot, wrapping to 0 past the end. Out-of-range positions are ignored.
     */
    @Override
    public void deletedItemMediaVideo(int position) {
        if ((position >= 0) && (position < videobj.size())) {
            if (position < currentMediaIndex) {
                videobj.remove(position);
                --currentMediaIndex;
            } else if (position > currentMediaIndex) {
                videobj.remove(position);
            } else if (position == currentMediaIndex) {
                videobj.remove(position);
                --currentMediaIndex;
                playnext();
            }
        }
    }

    @Override
    public void deletedMediaMusicItemList() {
        stop();


    }

    @Override
    public void setOnPlayerListener(VideoPlayerListener eventHandle) {
        // Appends without checking for duplicates; removeEventHandle removes one occurrence.
        listhandle.add(eventHandle);
    }

    /**
     * Plays the pre-roll ads first when there are any, otherwise the media at the given index.
     */
    public void checkPlay(int position) {
        // Positions past the end are ignored. When ads are queued, they play from index 0 with the
        // total countdown already set, and the main media is not started by this call.
        if (position >= videobj.size()) return;
        this.currentMediaIndex = position;

        controlBarViewControl.hideView();
        if (adstartList.size() > 0) {
            centerBigPlay.setVisibility(GONE);
            adVideoView.show();
            adTotalTime = 0;
            setAdStartTotalTime();
            isAdstartplay = true;
            adVideoView.addAdVideoItem(adstartList, true);
            adVideoView.setVideoAdListenter(adVideoPlayListener);
            adVideoView.PlayAdVideo(0);
        } else {
            playobj(position);
        }
    }

    /**
     * Loads the entry's lines and resets the position and quality state as playobj does, but
     * leaves starting to checkWifiAndPlay when auto-play is on. With auto-play off it shows the
     * paused controls with the loading view hidden. An invalid position skips loading but still
     * takes the auto-play branch.
     */
    @Override
    public void playVideobj(int position) {
        setErrorViewVisible(GONE);
        if (videobj != null && videobj.size() > 0 && position >= 0 && position < videobj.size()) {
            videoline.clear();
            videoline.addAll(videobj.get(position).getMediaItem());
            currentMediaIndex = position;
            if (videoline.size() > 0) {
                setErrorViewVisible(GONE);
                mediaVideoItem = videoline.get(0);
                setConfigDuration(videobj.get(position).getDuration());
            } else {
                setErrorViewVisible(VISIBLE);
            }
            currentPlayPosition = 0;
            ChangeQuality = 0;

            controlBarViewControl.refreshLineList();
        }
        if (isAutoPlay) {
            checkWifiAndPlay();
        } else {
            mediaHandle.removeMessages(14);
            loadingViewControl.hideLoadingView();
            controlView.setVisibility(VISIBLE);
            controlBarViewControl.showPauseStatus();
        }
    }

    public void showPauseStatus() {
        controlBarViewControl.showPauseStatus();
    }

    /**
     * Loads the entry and plays it at once with the loading view shown, skipping both the network
     * check and the pre-roll ads. An entry with no lines shows the error view, and invalid
     * positions do nothing.
     */
    public void playobj(int position) {
        if (videobj != null && videobj.size() > 0 && position >= 0 && position < videobj.size()) {
            videoline.clear();
            videoline.addAll(videobj.get(position).getMediaItem());
            currentMediaIndex = position;
            currentPlayPosition = 0;
            ChangeQuality = 0;
            if (videoline.size() > 0) {
                setErrorViewVisible(GONE);
                mediaVideoItem = videoline.get(0);
                setConfigDuration(videobj.get(position).getDuration());

                showLoadingView();
                play();
            } else {
                setErrorViewVisible(VISIBLE);
            }
        }
    }

    @Override
    public void playnext() {
        currentMediaIndex++;
        next();
    }

    private void next() {
        if (videobj.size() > 0) {
            seek(0);
            pause();
            stop(false);
            if (currentMediaIndex > (videobj.size() - 1)) {
                Log.e(TAG, "currentMediaIndex" + currentMediaIndex);
                currentMediaIndex = 0;
            }
            videoline.clear();
            videoline.addAll(videobj.get(currentMediaIndex).getMediaItem());
            mediaVideoItem = null;
            play();
        } else {
            stop(false);
        }

    }

    /**
     * Needs at least two entries, and wraps from the first entry to the last. The player is paused
     * directly here instead of through pause(), so the casting proxy is not involved.
     */
    @Override
    public void playpre() {
        if (videobj.size() > 1) {
            seek(0);
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
            stop(false);
            currentMediaIndex--;
            if (currentMediaIndex < 0) {
                currentMediaIndex = videobj.size() - 1;
            }
            videoline.clear();
            videoline.addAll(videobj.get(currentMediaIndex).getMediaItem());
            mediaVideoItem = null;
            play();
        }
    }


    public int getMaxVolume() {
        return controlBarViewControl.getMaxVolume();
    }

    public int getMaxLight() {
        return controlBarViewControl.getMAXLight();
    }

    /**
     * Resets the playlist and all position and duration state; configDuration returns to -1,
     * meaning unknown, and the time label to 0/0. The player itself is not released here.
     */
    @Override
    public void clearData() {
        currentMediaIndex = 0;
        isPlay = false;
        lastLeftTime = 0;
        if (videoline != null) {
            videoline.clear();
        }
        if (videobj != null) {
            videobj.clear();
        }
        if (mediaVideoItem != null) {
            mediaVideoItem = null;
        }
        videoDuration = 0;
        currentPlayPosition = 0;
        configDuration = -1;
        controlBarViewControl.updateVideoTimeLabel(0, 0);
    }


    /**
     * Set in the constructor according to playerType, and attached to every event of each new
     * player by setVideoListener.
     */
    private ISBPlayerListener playEventHandle;

    /**
     * play() and playPassKeyUrl call this right after creating a player, so all seven event kinds
     * reach playEventHandle.
     */
    private void setVideoListener() {
        mediaPlayer.setOnBufferingUpdateListener(playEventHandle);
        mediaPlayer.setOnCompletionListener(playEventHandle);
        mediaPlayer.setOnErrorListener(playEventHandle);
        mediaPlayer.setOnInfoListener(playEventHandle);
        mediaPlayer.setOnPreparedListener(playEventHandle);
        mediaPlayer.setOnSeekCompleteListener(playEventHandle);
        mediaPlayer.setOnVideoSizeChangedListener(playEventHandle);
    }


    /**
     * Sizes this view's own layout params to the video's aspect, corrected by the SAR when it is
     * known. For a 1080x607 view (xx ≈ 1.78) and a 640x480 video (yydd ≈ 1.33), SCALE gives
     * 607*1.33 ≈ 809 by 607, ZOOM gives 1080 by 810, and STRETCH fills the view. Without a known
     * video size only mVideoLayout changes.
     */
    public void setVideoLayout(int layout) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        int mwidth = getWidth();
        int mheight = getHeight();
        float xx = (float) mwidth / mheight;

        int mVideoSarNum = 0;
        int mVideoSarDen = 0;
        mVideoSarNum = this.mVideoSarNum;
        mVideoSarDen = this.mVideoSarDen;

        if (mVideoHeight > 0 && mVideoWidth > 0) {
            float yydd = (float) mVideoWidth / mVideoHeight;

            if (mVideoSarNum > 0 && mVideoSarDen > 0) {
                yydd = yydd * mVideoSarNum / mVideoSarDen;
            }
            mSurfaceHeight = mVideoHeight;
            mSurfaceWidth = mVideoWidth;
            if (layout == VIDEO_LAYOUT_ORIGIN && mSurfaceWidth < mwidth
                    && mSurfaceHeight < mheight) {
                lp.width = (int) (mSurfaceHeight * yydd);
                lp.height = mSurfaceHeight;
            } else if (layout == VIDEO_LAYOUT_ZOOM) {
                lp.width = xx > yydd ? mwidth : (int) (mheight * yydd);
                lp.height = xx < yydd ? mheight : (int) (mwidth / yydd);
            } else {
                boolean full = layout == VIDEO_LAYOUT_STRETCH;
                int width = full || xx < yydd ? mwidth : (int) (mheight * yydd);
                int height = full || xx > yydd ? mheight : (int) (mwidth / yydd);
                lp.width = width;
                lp.height = height;
            }
            setLayoutParams(lp);
        }

        mVideoLayout = layout;

    }

    /**
     * Builds the URL handed to the casting screen. For the tenant_jiangxi tenant it returns the
     * raw address and starts the asynchronous key fetch, which later plays locally; with an
     * authWay set it also returns the raw address. Otherwise URLAuth transforms the address with
     * the entry's encrypt flag, CDN key and IV plus the live flags. Any exception, such as a null
     * mediaVideoItem, gives an empty string.
     */
    private String getPlayUrl() {
        String url = "";
        try {

            if (getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_jiangxi))) {
                url = mediaVideoItem.getAddress();
                url = TextUtils.isEmpty(url) ? "" : url;
                orgUrl = url;
                pathUrl = url;
                getPublicKey();
                return pathUrl;
            }
            if (authWay != null) {
                url = mediaVideoItem.getAddress();
                url = TextUtils.isEmpty(url) ? "" : url;
                doAuthAction(url);
                return url;
            }
            Map<String, String> header = new HashMap<>();
            if ("1".equals(mContext.getResources().getString(R.string.open_video_refere))) {
                header.put("Referer", mContext.getResources().getString(R.string.video_referer_key));
            }
            url = mediaVideoItem.getAddress();

            Log.e("encoded video: src ", url);

            MediaVideoObj item = videobj.get(currentMediaIndex);

            String isEncode = mediaVideoItem.cdnEncypt();
            String key = item.getCDN_KEY();
            String iv = item.getCDN_IV();

            AuthMode mode = URLAuth.EncrptMode(isEncode, key, iv);

            url = URLAuth.encode(mode, url, isLive, isLiveReplay);

            Log.e("encoded video: dst ", url);
            return url;
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }

        return url;
    }

    @Override
    public void play() {
        release(false);
        if (videoline.size() > 0) {
            if (mDLNAPlayerController != null && isInTvScreen) {
                isInTvScreen = false;
                mPlayerActionProxyHandler.isPlaying.set(false);
                hideTvScreenView();
            }
            setErrorViewVisible(GONE);
            Map<String, String> header = new HashMap<>();
            adVideoView.stop();
            if (mediaVideoItem == null) {
                mediaVideoItem = videoline.get(0);
                controlBarViewControl.setSelectedIndex(0);
            }

            if (mediaVideoItem != null && !TextUtils.isEmpty(mediaVideoItem.getAddress())) {

                // HLS mode lets the progress tick accept positions that move backwards.
                isHLSMode = mediaVideoItem.getAddress().toLowerCase().contains(M3U8);

                if (mediaPlayer == null) {
                    mediaPlayer = PlayerTools.createPlayer(mContext, playerType, allowHardDecode);
                }
                setVideoListener();
                try {
                    String url;
                    if (getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_jiangxi))) {
                        url = mediaVideoItem.getAddress();
                        url = TextUtils.isEmpty(url) ? "" : url;
                        orgUrl = url;
                        pathUrl = url;
                        getPublicKey();
                    } else {
                        if (authWay != null) {
                            url = mediaVideoItem.getAddress();
                            url = TextUtils.isEmpty(url) ? "" : url;
                            doAuthAction(url);
                        } else {
                            if ("1".equals(mContext.getResources().getString(R.string.open_video_refere))) {
                                header.put("Referer", mContext.getResources().getString(R.string.video_referer_key));
                            }
                            url = mediaVideoItem.getAddress();

                            Log.e("encoded video: src ", url);
                            MediaVideoObj item = videobj.get(currentMediaIndex);

                            String isEncode = mediaVideoItem.cdnEncypt();
                            String key = item.getCDN_KEY();
                            String iv = item.getCDN_IV();

                            AuthMode mode = URLAuth.EncrptMode(isEncode, key, iv);

                            url = URLAuth.encode(mode, url, isLive, isLiveReplay);

                            Log.e("encoded video: dst ", url);

                            mediaPlayer.setDataSource(url, header);
                        }
                        mVideoSurfaceView.setVisibility(GONE);
                        mVideoSurfaceView.setVisibility(VISIBLE);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        // mSurface is still null if the texture is not yet available;
                        // onSurfaceTextureAvailable attaches it once it is.
                        mediaPlayer.setSurface(mSurface);
                        mediaPlayer.setScreenOnWhilePlaying(true);
                        mediaPlayer.prepareAsync();
                        // we don't set the target state here either, but preserve the
                        // target state that was there before.
                        mCurrentState = STATE_PREPARING;
                        // Message 25 is MEDIA_PLAYER, which turns keep-screen-on on; message 14
                        // starts the progress tick. onPrepared moves the state on from PREPARING.
                        controlBarViewControl.refreshLineList();
                        isPlay = true;
                        centerBigPlay.setVisibility(GONE);
                        mediaHandle.sendEmptyMessage(25);
                        mediaHandle.sendEmptyMessage(14);
                        resume_button_playstatus();
                    }
                } catch (Exception ex) {
                    // Any setup failure sets both states to error, reports error code 1 to every
                    // listener and stops the tick. The half-built player is released by the next
                    // play().
                    ex.printStackTrace();
                    mCurrentState = STATE_ERROR;
                    mTargetState = STATE_ERROR;
                    for (VideoPlayerListener eventhandle : listhandle) {
                        eventhandle.onError(currentMediaIndex, 1, 0);
                    }
                    mediaHandle.removeMessages(14);
                    return;
                }

            } else {
                setErrorViewVisible(VISIBLE);
            }
        } else {
            setErrorViewVisible(VISIBLE);

        }
    }

    private void doAuthAction(String url) {
        IAuthWay authWay = this.authWay;
    }

    public void setBegin(boolean begin) {
        this.begin = begin;
    }

    /**
     * While casting, the proxy sends play to the renderer and local playback is skipped. Otherwise
     * the player starts only once it is prepared; before that only mTargetState records the
     * request. The progress tick restarts in both non-casting cases, and any pause-ad image is
     * hidden.
     */
    public void start() {
        if (mPlayerActionProxyHandler.start())
            return;
        if (isInPlaybackState()) {
            controlBarViewControl.showPlayButtonView();
            if (!IshideAdvertiseView()) {
                mAdvertiseView.hideAdvertiseView();
                isAdpuaseplay = false;
            }
            mediaPlayer.start();
            adVideoView.stop();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
        mediaHandle.sendEmptyMessage(14);
        centerBigPlay.setVisibility(GONE);
    }

    protected boolean isInPlaybackState() {
        return (mediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING);
    }

    /**
     * Switches to another line of the current entry, then goes through checkWifiAndPlay; positions
     * outside videoline are ignored.
     */
    @Override
    public void play(int position) {
        if (videoline.size() > 0 && position >= 0 && position < videoline.size()) {
            mediaVideoItem = videoline.get(position);
            checkWifiAndPlay();
        }
    }

    @Override
    public void play(String meidaAddress) {
        // Appends a one-line entry to the playlist and plays it as the current line;
        // currentMediaIndex is not changed here.
        if (meidaAddress == null || TextUtils.isEmpty(meidaAddress))
            return;
        VideoMedia meida = new VideoMedia();
        meida.address = meidaAddress;
        List<MediaVideoItem> media = new ArrayList<MediaVideoItem>();
        media.add(meida);
        Videoobj voj = new Videoobj();
        voj.list = media;
        videobj.add(voj);

        videoline.clear();
        mediaVideoItem = meida;
        videoline.add(meida);
        checkWifiAndPlay();
    }


    /**
     * The position is in seconds and is multiplied by 1000 for seekToX. Nothing happens, and
     * isSeekAction is cleared, when the duration is unknown or the target equals the current
     * position. After completion it only updates the label and shows the play button. The tick is
     * cancelled here, and onSeekComplete or a 100% buffer update restarts it.
     */
    @Override
    public void seek(long seekPosition) {
        mediaHandle.removeMessages(14);
        isSeekAction = true;

        if ((videoDuration != 0) && seekPosition != currentPlayPosition) {

            currentPlayPosition = (int) seekPosition;
            if (configDuration > 0) {
                controlBarViewControl.updateVideoTimeLabel(currentPlayPosition, configDuration);
            } else {
                controlBarViewControl.updateVideoTimeLabel(currentPlayPosition, videoDuration);
            }

            if (isComplete) {
                controlBarViewControl.showPlayButtonView();
            } else {
                isHandSeek = true;
                mediaPlayer.seekToX(seekPosition * 1000);
            }
        } else {
            isSeekAction = false;
        }
    }

    /**
     * Shows the volume tip and restarts the progress tick 500 ms later; clearing isSeekAction lets
     * that tick update the position again.
     */
    @Override
    public void setVolume(int volume) {
        controlBarViewControl.setVolume(volume);
        touchSeekTipsViewControl.showSoundVolume(volume);

        this.isSeekAction = false;
        mediaHandle.removeMessages(14);
        mediaHandle.sendEmptyMessageDelayed(14, 500);
    }

    public void setBrightness(int brightness) {
        controlBarViewControl.setBrightness(brightness);
        touchSeekTipsViewControl.showLightTips(brightness);
        this.isSeekAction = false;
        mediaHandle.removeMessages(14);
        mediaHandle.sendEmptyMessageDelayed(14, 500);
    }

    /**
     * While casting, the remote pause is sent first, and the local pause logic below still runs. A
     * playing ad video is paused, and during pre-roll or post-roll the image countdown is
     * cancelled. mTargetState becomes PAUSED even when nothing was playing.
     */
    @Override
    public void pause() {
        mPlayerActionProxyHandler.pause();
        if (adVideoView != null && adVideoView.isPlay()) {
            adVideoView.pause();
        }
        if (isAdstartplay || isAdeendplay) {
            mediaHandle.removeMessages(Ad_SHOW_IMG);
        }

        if (isInPlaybackState()) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    // For tenant_jiangxi the player's current position is saved in
                    // mRecordPosition, and playPassKeyUrl seeks back to it.
                    if (getResources().getString(R.string.tenantid).equals(
                            getResources().getString(R.string.tenant_jiangxi))) {
                        mRecordPosition = mediaPlayer.getCurrentPositionX();
                    }
                    controlBarViewControl.showPauseButtonView();
                    mediaPlayer.pause();
                    controlBarViewControl.pause();
                    mCurrentState = STATE_PAUSED;
                    mediaHandle.removeMessages(14);
                    centerBigPlay.setVisibility(GONE);
                }
            }
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * Full stop: clearData empties the playlist and positions, begin is reset so the next play
     * goes through checkPlay, ads and controls are hidden, and listeners get onstop before the
     * release. Listeners receive index 0, because clearData has already reset currentMediaIndex.
     */
    @Override
    public void stop() {
        clearData();
        begin = true;
        mediaHandle.removeMessages(Ad_SHOW_IMG);
        videoAdControl.hide();
        hideAdvertiseView();
        hideControlBarView();
        adVideoView.stop();
        if (mediaPlayer != null) {
            mediaHandle.removeMessages(14);
            mediaPlayer.stop();
            for (VideoPlayerListener eventhandle : listhandle) {
                eventhandle.onstop(currentMediaIndex);
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;

        }
    }

    /**
     * Stops playback; the playlist data is cleared only when {@code clear} is true.
     */
    public final void stop(boolean clear) {
        // Unlike stop(), when clear is false the playlist is kept and listeners receive the real
        // current index.
        if (clear) {
            clearData();
        }
        begin = true;

        mediaHandle.removeMessages(Ad_SHOW_IMG);
        videoAdControl.hide();
        hideAdvertiseView();
        hideControlBarView();
        adVideoView.stop();
        if (mediaPlayer != null) {
            mediaHandle.removeMessages(14);
            mediaPlayer.stop();
            for (VideoPlayerListener eventhandle : listhandle) {
                eventhandle.onstop(currentMediaIndex);
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            if (adVideoView != null) {
                adVideoView.stop();
            }
        }
    }

    public final void stopWithChangeQuality() {
        // Releases the player, then MEDIA_STOP turns keep-screen-on off.
        stopPlayback();
        mediaHandle.sendEmptyMessage(MEDIA_STOP);
    }


    public boolean isComplete() {
        return isComplete;
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    @Override
    public boolean isPlaying() {
        // While casting, the proxy's flag, updated by the renderer callbacks, stands in for the
        // local player's state.
        if (mPlayerActionProxyHandler.isInTvScreen()) {
            return mPlayerActionProxyHandler.isPlaying();
        }
        return isInPlaybackState() && (mediaPlayer != null) && mediaPlayer.isPlaying();
    }


    /**
     * Returns seconds. With configDuration 100 and a player duration of 30000 ms (30 s), |30 -
     * 100| = 70 is more than 60, so 100 is returned; a player value of 90 s would be returned as
     * is. Returns 0 before the player is prepared.
     */
    @Override
    public long getDuration() {
        if (isInPlaybackState()) {
            if (configDuration > 0) {
                double tmp = mediaPlayer.getDurationX();
                tmp = tmp / 1000;
                if (Math.abs(tmp - configDuration) > configDuration * 0.6) {
                    return configDuration;
                }
            }
            if (mediaPlayer != null) {
                return (mediaPlayer.getDurationX()) / 1000;
            }
        }
        return 0;
    }


    long mServiceTimeDuration;

    /**
     * With the HH:mm:ss pattern the Date falls on the epoch day in the default time zone, so the
     * value is the time of day in milliseconds minus the zone offset; for example, "01:00:00" in
     * UTC+8 gives -25200000. Input that cannot be parsed keeps the previous value.
     */
    @SuppressLint("SimpleDateFormat")
    public void setServiceTime(String serviceTimestr) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(serviceTimestr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return;
        }
        mServiceTimeDuration = date.getTime();
        System.out.println(mServiceTimeDuration);
    }

    /**
     * Also stores the position in currentPlayPosition as a side effect. It returns 0 before the
     * player is prepared, and the progress tick ignores 0.
     */
    @Override
    public long getcurrentPlayPosition() {
        if (isInPlaybackState()) {
            currentPlayPosition = (int) (mediaPlayer.getCurrentPositionX() / 1000);
            return currentPlayPosition;
        }
        return 0;
    }

    @Override
    public void toggleFullScreenEnable(boolean enable) {
        this.toggleFullScreenEnable = enable;

    }

    @Override
    public boolean isToggleFullScreenEnable() {
        return toggleFullScreenEnable;
    }


    @Override
    public void setSeekBarEnable(boolean enable) {
        controlBarViewControl.setSeeBarEnable(enable);

    }

    /**
     * Restores the full-screen system UI for web-view hosts. For tenant_jiangxi with a known
     * original URL, CheckFinger first checks the time key again and then either resumes or
     * rebuilds the URL. Otherwise a suspended player is marked to resume, a paused one restarts,
     * and isHandModePause is cleared.
     */
    public void resume() {
        if (isShowInWebView) {
            controlBarViewControl.setFullSysUiV();
        }
        if (getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_jiangxi))) {
            if (orgUrl != null) {
                CheckFinger checkfinger = new CheckFinger();
                checkfinger.execute("");
            } else {
                if (mCurrentState == STATE_SUSPEND) {
                    mTargetState = STATE_RESUME;
                } else if (mCurrentState == STATE_PAUSED) {
                    start();
                    controlBarViewControl.resume();
                }
                isHandModePause = false;
            }
        } else {

            if (mCurrentState == STATE_SUSPEND) {
                mTargetState = STATE_RESUME;
            } else if (mCurrentState == STATE_PAUSED) {
                start();
                controlBarViewControl.resume();
            }
            isHandModePause = false;

        }
    }

    /**
     * Returns the first line index not in errorLines: with 3 lines and errorLines [0, 1] it
     * returns 2, and -1 once every line has failed.
     */
    public int getNextLineIndex() {
        int index;
        for (int i = 0; i < getMediaItemList().size(); i++) {
            index = errorLines.indexOf(Integer.valueOf(i));
            if (index == -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Bound to the main looper, so every case may touch views; messages sent from player callbacks
     * or AsyncTasks run on the UI thread.
     */
    public class MediaHandle extends Handler {

        public MediaHandle() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Progress tick. It captures the duration once, skips updates during seeks,
                // advances the position only forward for non-HLS streams and accepts backward
                // moves for HLS, refreshes the label, and reschedules itself every 500 ms while
                // isPlay is set and no seek is active.
                case Player_playtime:
                    if ("1".equals(mContext.getResources().getString(R.string.show_video_codec))) {
                        sendEmptyMessage(Player_VideoInfo);
                    }
                    // videoDuration is set only while it is 0, which means once per load;
                    // clearData resets it.
                    if (getDuration() > 0 && videoDuration == 0) {
                        videoDuration = (int) (getDuration());
                        Log.d(TAG, "videoDuration:" + videoDuration + " lastPostion:" + currentPlayPosition);

                    }
                    int tmp = (int) (getcurrentPlayPosition());
                    // A reading of 0 is skipped, so a player that has not reported a position yet
                    // does not reset the label.
                    if (tmp != 0 && !isSeekAction) {
                        if (!isHandSeek) {
                            if (tmp > currentPlayPosition) {
                                currentPlayPosition = tmp;
                            }
                        }
                        if (!isHandSeek) {
                            if (tmp < currentPlayPosition) {
                                if (isHLSMode) {
                                    currentPlayPosition = tmp;
                                } else {
                                    Log.e(TAG, "\u64ad\u653e\u5668bug  \u6682\u65f6\u4e0d\u66f4\u65b0postion  currentPlayPosition:"
                                            + currentPlayPosition);
                                }
                            }
                        }
                    }
                    if (isPlay) {
                        centerBigPlay.setVisibility(GONE);
                    }
                    controlBarViewControl.updateVideoTimeLabel(currentPlayPosition, (int) getDuration());

                    if (isPlay && !isSeekAction) {
                        mediaHandle.sendEmptyMessageDelayed(14, 500);
                    }
                    break;

                case BUFFER_AFTER_SEEK:
                    // Scheduled 2 s after a partial buffer update, carrying the position at that
                    // time. If playback has moved past it, the video is progressing, so the
                    // loading view is hidden.
                    if (currentPlayPosition > msg.arg1) {
                        loadingViewControl.hideLoadingView();
                        Log.e(TAG, "\u76f4\u64ad \u5ef6\u65f6\u9690\u85cf\u5047\u7f13\u51b2\u533a\u4e3a\u7a7a\u7684\u7f13\u51b2\u56fe");
                    }
                    break;
                // One-second countdown for image ads: the label shows elapsed and total, then
                // adImageTime increments. When an image ad's count reaches its countdown, for
                // example on the fifth tick for a countdown of 5, Ad_SHOW_IMG_hide follows 1 s
                // later. Otherwise, including for video ads, the tick repeats until
                // removeAdImageMsg or a stop removes it. adItem must be non-null here.
                case Ad_SHOW_IMG:
                    Log.w("FUCK", " player.adTotalTime:" + adTotalTime + " adImageTime:" + adImageTime);
                    videoAdControl.updateVideoTimeLabel(adImageTime, adTotalTime);
                    adImageTime++;
                    if (!adItem.getIsVideo() && adItem.getCountDown() == adImageTime) {
                        // image ad countdown finished
                        adVideoView.stopUpate();
                        mediaHandle.sendEmptyMessageDelayed(Ad_SHOW_IMG_hide, 1000);
                    } else {
                        Log.w("FUCK", "handle sendEmptyMessageDelayed: Ad_SHOW_IMG");
                        mediaHandle.sendEmptyMessageDelayed(Ad_SHOW_IMG, 1000);
                    }
                    break;
                // Ends the image ad: it hides the ad image, cancels any remaining ticks and tells
                // the listener the time is up.
                case Ad_SHOW_IMG_hide:
                    hideAdvertiseView();
                    removeAdImageMsg();
                    if (adImageListener != null) {
                        adImageListener.onTimeEnd();
                    }
                    break;

                case MEDIA_SEEK:
                    // Seeks only once touchUp shows the drag has paused, then restarts the
                    // progress tick 500 ms later.
                    int progress = msg.arg1;
                    if (touchUp) {
                        touchSeekTipsViewControl.hideSeekTipsView();
                        seek(progress);
                        mediaHandle.sendEmptyMessageDelayed(14, 500);
                    }
                    break;
                case MEDIA_ERROR:
                    // arg1 holds a View visibility constant from setErrorViewVisible.
                    errorView.setVisibility(msg.arg1);
                    break;
                case MEDIA_STOP:
                    if (getKeepScreenOn()) {
                        setKeepScreenOn(false);
                    }
                    break;
                case MEDIA_PLAYER: {
                    if (!getKeepScreenOn()) {
                        setKeepScreenOn(true);
                    }
                    break;
                }
                case MEDIA_REPLAY:
                    controlBarViewControl.hideReplayAction();
                    break;
                case HIDE_SOUND_VOLUME:

                    touchSeekTipsViewControl.hideSeekTipsView();
                    break;
                case Player_sucessseek:
                    // Restores the position saved in ChangeQuality after the player is prepared
                    // again; 0 means there is nothing to restore.
                    if (ChangeQuality > 0) {
                        seek(ChangeQuality);
                    }
                    break;
                case Player_VideoInfo:
                    // Shows the second comma-separated field of the selected video track's inline
                    // info. Any failure, such as fewer than two fields, is silently ignored.
                    if (!"1".equals(mContext.getResources().getString(R.string.show_video_codec))) {
                        return;
                    }
                    try {
                        if (mediaPlayer instanceof IjkMediaPlayer) {
                            int videoTrackIndex = MediaPlayerCompat.getSelectedTrack((IMediaPlayer) mediaPlayer, 1);

                            ITrackInfo[] trackInfo = mediaPlayer.getTrackInfo();
                            if (videoTrackIndex >= 0 && videoTrackIndex < trackInfo.length) {
                                String[] infos = trackInfo[videoTrackIndex].getInfoInline().split(",");
                                controlBarViewControl.videoTracksInfo.setText(infos[1]);
                            }
                        }
                    } catch (Exception ex) {


                    }
                    break;
            }

        }

    }

    // message codes handled by MediaHandle
    private static final int Player_playtime = 14;
    /**
     * The raw numbers 14, 6, 20 and 25 used elsewhere in this class are these same message codes.
     */
    private static final int MEDIA_SEEK = 6;
    private static final int MEDIA_ERROR = 24;
    private static final int MEDIA_STOP = 26;
    private static final int MEDIA_PLAYER = 25;
    private static final int MEDIA_REPLAY = 22;
    private static final int BUFFER_AFTER_SEEK = 18;
    private static final int HIDE_SOUND_VOLUME = 20;
    private static final int Player_sucessseek = 200;
    private static final int Ad_SHOW_IMG = 202;
    private static final int Ad_SHOW_IMG_hide = 203;
    private static final int DEAD_LOCK = 19;
    private static final int Player_VideoInfo = 204;

    public void hideDamuViewSend() {


    }

    public void showDamuViewSend() {


    }

    public void hideVideoSurfaceView() {
    }

    public void showVideoSurfaceView() {
    }

    /**
     * Fetches the time key again in the background and decides whether resume() can continue as
     * usual.
     */
    class CheckFinger extends AsyncTask<String, Integer, Long> {

        @Override
        protected Long doInBackground(String... params) {
            String newsxml = "";
            String httpUrl = publicKeyUrl;
            newsxml = HttpRequestUtil.httpRequest(httpUrl);
            int startIndex = -1;
            int endIndex = -1;
            // The key is the text between <timekey> and </timekey>; startIndex + 9 skips the
            // 9-character opening tag. A response without the tag returns timeKeyTemp, so it
            // counts as unchanged.
            if (newsxml.contains("timekey")) {
                startIndex = newsxml.indexOf("<timekey>");
                endIndex = newsxml.indexOf("</timekey>");
                long publickeyTemp = Long.parseLong(newsxml.substring(startIndex + 9, endIndex));
                return publickeyTemp;
            } else {
                return timeKeyTemp;

            }
        }

        @Override
        protected void onPostExecute(Long result) {
            // An unchanged key resumes as normal. A changed key rebuilds pathUrl from the current
            // item and replays it through GetFinger.
            if (result == timeKeyTemp) {
                if (mCurrentState == STATE_SUSPEND) {
                    mTargetState = STATE_RESUME;
                } else if (mCurrentState == STATE_PAUSED) {
                    start();
                }
                isHandModePause = false;
            } else if (orgUrl != null) {
                String url = mediaVideoItem.getAddress();
                orgUrl = url;
                pathUrl = url;
                getPublicKey();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Fetches the key and stores it in timeKeyTemp for later comparison by CheckFinger. It returns
     * the sentinel 10086 when the tag is missing.
     */
    public class GetFinger extends AsyncTask<String, Integer, Long> {

        @Override
        protected Long doInBackground(String... params) {
            String newsxml = "";
            String httpUrl = publicKeyUrl;
            newsxml = HttpRequestUtil.httpRequest(httpUrl);
            int startIndex = -1;
            int endIndex = -1;
            if (newsxml.contains("timekey")) {
                startIndex = newsxml.indexOf("<timekey>");
                endIndex = newsxml.indexOf("</timekey>");
                long publickeyTemp = Long.parseLong(newsxml.substring(startIndex + 9, endIndex));
                if (publickeyTemp != timeKeyTemp) {
                    timeKeyTemp = publickeyTemp;
                }
                return publickeyTemp;
            } else {

                return 10086L;
            }
        }

        @Override
        protected void onPostExecute(Long result) {
            // With a key, the CRC passkey is appended as a query parameter, using "?" or "&"
            // depending on whether the URL already has a query. With the sentinel, pathUrl is
            // played unchanged. playPassKeyUrl runs in both cases.
            if (result != 10086) {
                publicKey = result;
                long fin = setPassKey();
                if (pathUrl.contains("?")) {
                    pathUrl = pathUrl + "&passkey=" + fin;

                } else {
                    pathUrl = pathUrl + "?passkey=" + fin;
                }
            }
            playPassKeyUrl();
            super.onPostExecute(result);
        }
    }

    private void getPublicKey() {

        // Each call starts a new task. Both callers reset pathUrl first, so the passkey parameter
        // is never appended twice.
        GetFinger getFinger = new GetFinger();
        getFinger.execute("");
    }

    boolean unRegister;

    /**
     * The receiver is registered on mContext. The host must call onUnregisterReceiver to remove
     * it, and unRegister stops a second unregister.
     */
    protected void initNetStatusBroad() {


        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new VideoPlayNetChangeReceiver();
        unRegister = false;
        mContext.registerReceiver(receiver, filter);
    }

    public void onUnregisterReceiver() {
        // A failure during unregister is printed; receiver then stays set, and unRegister still
        // blocks a retry.
        if ((receiver != null) && (!unRegister)) {
            unRegister = true;
            try {
                mContext.unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Replaced by each key GetFinger fetches; setPassKey uses its low 32 bits.
     */
    long publicKey = 1001l;
    String pathUrl = "";
    String publicKeyUrl = "http://timekey.example/ess/gettimekey";
    /**
     * Null until the tenant_jiangxi path sets it; resume() checks it to decide whether the key
     * must be checked again.
     */
    String orgUrl;

    // passkey = CRC32 over the little-endian time key followed by the salt bytes
    private long setPassKey() {
        // The key goes in little-endian byte order: 0x01020304 becomes 04 03 02 01. The salt bytes
        // use the platform default charset. Only a length rounded down to a multiple of 4 is
        // hashed, so 4 key bytes plus 10 salt bytes make 14, of which 12 are hashed.
        byte[] timeByte = new byte[4];
        timeByte[0] = (byte) (publicKey & 0xff);
        timeByte[1] = (byte) ((publicKey >> 8) & 0xff);
        timeByte[2] = (byte) (0xff & (publicKey >> 16));
        timeByte[3] = (byte) (publicKey >>> 24);

        String key = "PASSKEY_SALT_PLACEHOLDER";
        byte[] keyByte = key.getBytes();

        byte[] mixByte = new byte[keyByte.length + 4];
        for (int i = 0; i < 4; i++) {
            mixByte[i] = timeByte[i];
        }
        for (int i = 0; i < keyByte.length; i++) {
            mixByte[i + 4] = keyByte[i];
        }
        int len = (mixByte.length / 4) * 4;
        CRC32 crc32 = new CRC32();
        crc32.update(mixByte, 0, len);
        return crc32.getValue();
    }

    /**
     * Last key fetched by GetFinger; CheckFinger compares a new fetch against it.
     */
    private long timeKeyTemp;

    /**
     * fitSizeMode starts false only for tenant_qingdao_lanjing, which makes setVideoFit_Full fill
     * the view instead of letterboxing. When JiNanTenant.isJiNanAll is true the back button stays
     * hidden, and neither the screen-change listener nor the back click is installed; otherwise
     * the back button finishes the hosting Activity.
     */
    protected void initWithTenantId() {

        fitSizeMode = !mContext.getResources().getString(R.string.tenantid)
                .equals(mContext.getResources().getString(R.string.tenant_qingdao_lanjing));
        if (JiNanTenant.isJiNanAll(mContext)) {
            backBtn.setVisibility(View.GONE);
        } else {
            if (!isHideBackBtn) {

                backBtn.setVisibility(View.VISIBLE);

            }

            OnScreenChangeListener listener = new MyOnScreenChangeListener();
            controlBarViewControl.setOnScreenChangeListener(listener);
            backBtn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }
            });
        }
    }

    /**
     * Last step of the key flow: it plays pathUrl without headers, creating the player and its
     * hooks if play() has not. It then seeks to mRecordPosition when that is set and the duration
     * is known. Argument and I/O failures are reported the same way as in play(); security and
     * illegal-state failures are only printed and leave the states unchanged.
     */
    protected void playPassKeyUrl() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = PlayerTools.createPlayer(mContext, playerType, allowHardDecode);
                setVideoListener();
            }
            mediaPlayer.setDataSource(pathUrl);
            mVideoSurfaceView.setVisibility(GONE);
            mVideoSurfaceView.setVisibility(VISIBLE);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setSurface(mSurface);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
            controlBarViewControl.refreshLineList();
            isPlay = true;
            if ((mRecordPosition > 0) && videoDuration != 0) {
                this.seek(mRecordPosition);
            }
            mediaHandle.sendEmptyMessage(25);
            mediaHandle.sendEmptyMessage(14);

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            for (VideoPlayerListener eventhandle : listhandle) {
                eventhandle.onError(currentMediaIndex, 1, 0);
            }
            mediaHandle.removeMessages(14);
            return;
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (IllegalStateException ex1) {
            ex1.printStackTrace();
        } catch (IOException ex2) {
            ex2.printStackTrace();
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            for (VideoPlayerListener eventhandle : listhandle) {
                eventhandle.onError(currentMediaIndex, 1, 0);
            }
            mediaHandle.removeMessages(14);
            return;
        }
    }

    /**
     * Sends start and pause to the DLNA controller while casting is active and a controller is
     * bound. Each method returns true when it handled the call, so the caller can skip the local
     * player. isPlaying is written directly in the renderer callbacks, which post their UI work to
     * this view.
     */
    private class PlayerActionProxyHandler {
        AtomicBoolean isPlaying = new AtomicBoolean(false);

        private boolean isPlaying() {
            return isPlaying.get();
        }

        private boolean isInTvScreen() {
            return isInTvScreen && mDLNAPlayerController != null;
        }

        private boolean start() {
            if (isInTvScreen()) {
                controlBarViewControl.showPlayButtonView();
                if (!IshideAdvertiseView()) {
                    mAdvertiseView.hideAdvertiseView();
                    isAdpuaseplay = false;
                }
                adVideoView.stop();
                mDLNAPlayerController.play();
                centerBigPlay.setVisibility(GONE);
                isPlaying.set(true);
                return true;
            }
            return false;
        }

        /**
         * When pagePause is true the remote renderer is left playing and false is returned.
         */
        private boolean pause() {
            if (isInTvScreen()) {
                if (!pagePause) {
                    controlBarViewControl.showPauseButtonView();
                    controlBarViewControl.pause();
                    mDLNAPlayerController.pause();
                    isPlaying.set(false);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * pagePause is public so the host can set it; it is read only by the proxy's pause().
     */
    private PlayerActionProxyHandler mPlayerActionProxyHandler = new PlayerActionProxyHandler();
    public boolean pagePause = false;

    /**
     * Each callback posts its UI work to this view's thread. onPlaySuccess enters casting mode,
     * shows the TV overlay and calls onResume on the listeners. onPauseSuccess calls onpause, and
     * play failures show a short toast.
     */
    class DLNAPlayerActionEventListener implements IDLNAPlayerActionEventListener {

        @Override
        public void onSetPlayUrlSuccess(ActionCallback callback) {
            post(new Runnable() {
                @Override
                public void run() {
                    mDLNAPlayerController.play();
                }
            });

        }

        @Override
        public void onSetPlayUrlFailed(ActionCallback callback) {
            Log.d(TAG, "onSetPlayUrlFailed");
            post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "\u6295\u5c4f\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
            });

        }

        @Override
        public void onPlaySuccess(ActionCallback callback) {
            Log.d(TAG, "onPlaySuccess");
            mPlayerActionProxyHandler.isPlaying.set(true);
            post(new Runnable() {
                @Override
                public void run() {
                    showTvScreenView();
                    isInTvScreen = true;
                    if (listhandle == null || listhandle.size() == 0) {
                        return;
                    }
                    for (VideoPlayerListener eventhandle : listhandle) {
                        eventhandle.onResume(currentMediaIndex);
                    }
                }

            });
        }

        @Override
        public void onPlayFailed(ActionCallback callback) {
            Log.d(TAG, "onPlayFailed");
            post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "\u6295\u5c4f\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onPauseSuccess(ActionCallback callback) {
            Log.d(TAG, "onPauseSuccess");
            mPlayerActionProxyHandler.isPlaying.set(false);
            post(new Runnable() {
                @Override
                public void run() {
                    if (listhandle == null || listhandle.size() == 0) {
                        return;
                    }
                    for (VideoPlayerListener eventhandle : listhandle) {
                        eventhandle.onpause(currentMediaIndex);
                    }
                }

            });
        }

        @Override
        public void onPauseFailed(ActionCallback callback) {
            Log.d(TAG, "onPauseFailed");
        }

        @Override
        public void onStopSuccess(ActionCallback callback) {
            mPlayerActionProxyHandler.isPlaying.set(false);
            Log.d(TAG, "onStopSuccess");
        }

        @Override
        public void onStopFailed(ActionCallback callback) {
            Log.d(TAG, "onStopFailed");
        }

        @Override
        public void onSeekSuccess(ActionCallback callback) {

        }

        @Override
        public void onSeekFailed(ActionCallback callback) {

        }

        @Override
        public void onSetVolumeSuccess(ActionCallback callback) {

        }

        @Override
        public void onSetVolumeFailed(ActionCallback callback) {

        }

        @Override
        public void onSetMuteSuccess(ActionCallback callback) {

        }

        @Override
        public void onSetMuteFailed(ActionCallback callback) {

        }

        @Override
        public void onGetPositionInfoSuccess(ActionCallback callback) {

        }

        @Override
        public void onGetPositionInfoFailed(ActionCallback callback) {

        }

        @Override
        public void onGetVolumeSuccess(ActionCallback callback) {

        }

        @Override
        public void onGetVolumeFailed(ActionCallback callback) {

        }

        @Override
        public void onGetPositionInfoReceived(ActionCallback callback) {

        }

        @Override
        public void onGetVolumeReceived(ActionCallback callback) {

        }

    }

    /**
     * Each connectivity change re-runs checkWifiAndPlay once it is allowed. On mobile data that
     * shows the warning and, if playing, saves the position and stops. On wifi it starts or
     * resumes playback.
     */
    protected class VideoPlayNetChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (allowNotice) {
                checkWifiAndPlay();

            }
        }
    }

    public Surface getSurface() {
        return mSurface;
    }

    public void showLoadingView() {
        loadingViewControl.showLoadingView();
    }

    public void hideLoadingView() {
        loadingViewControl.hideLoadingView();
    }

    public void hideErrorView() {
        errorView.setVisibility(GONE);
    }

    public void canShowLoadingView(boolean show) {
        loadingViewControl.canShowLoadingView(false);
    }

    public void showLoadingView(boolean show) {

        loadingViewControl.showLoadingView(show);
    }

    private void hideView4Ad() {
        controlBarViewControl.hideBottomView();
        controlBarViewControl.hideVideoTitle();
    }

    private void showView4Ad() {
        controlBarViewControl.showBottomView();
        controlBarViewControl.showVideoTitle();
    }

    public void showVideoTitle() {
        controlBarViewControl.showVideoTitle();
    }


    public void hideVideoTitle() {
        controlBarViewControl.hideVideoTitle();
    }

    public void setTopControlViewVisible(int visibility) {
        controlBarViewControl.setTopControlViewVisible(visibility);
    }

    public void showAdTime() {
        hideView4Ad();

    }

    public void hideAdTime() {

        showView4Ad();
    }

    public void hideControlBarView() {
        controlView.setVisibility(GONE);
    }

    public void showControlBarView() {
        controlView.setVisibility(VISIBLE);
    }

    /**
     * currentMediaIndex must be a valid playlist index here, because get throws otherwise.
     */
    public void refreshLineList() {
        videoline.clear();
        videoline.addAll(videobj.get(currentMediaIndex).getMediaItem());
        controlBarViewControl.refreshLineList();
    }


    /**
     * The ad video is refitted 500 ms later, once the control bar's full-screen switch has been
     * laid out; errors from that refit are ignored.
     */
    public void toggleFullScreen() {
        controlBarViewControl.toggleFullScreen();
        postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    adVideoView.fitSize();
                } catch (Exception ex) {

                }
            }
        }, 500);

    }

    public void hideControlerDelay() {
        controlBarViewControl.hideControlerDelay();
    }

    public void hideControlerView() {
        controlBarViewControl.hideControlerView();
        controlBarViewControl.hideAllMenu();
    }

    public void showControlerView() {
        controlBarViewControl.showControlerView();

    }


    public void setCollectionchecked(boolean checked_active) {
        controlBarViewControl.setCollectionchecked(checked_active);

    }

    public void showVideoTitleInfo(String videotitle1) {
        controlBarViewControl.showVideoTitleInfo(videotitle1);

    }

    public void showBufferTextImage(String str, String imgurl) {
        loadingViewControl.showBufferTextImage(str, imgurl);

    }

    public void showBufferTextImage(int percent, String text) {
        loadingViewControl.showBufferTextImage(percent, text);

    }

    public void removeEventHandle(VideoPlayerListener eventHandle) {
        if (listhandle.contains(eventHandle)) {
            listhandle.remove(eventHandle);
        }

    }

    public void showNoProgramView(String str) {
        noProgramView.showNoProgramView(str);

    }

    public void hideNoPorgramView() {
        noProgramView.hideNoProgramView();

    }

    /**
     * Always hides the small play button. The error view change goes through MEDIA_ERROR, so it is
     * applied in order with the other handler messages.
     */
    public void setErrorViewVisible(int visibility) {
        centerBigPlay.setVisibility(GONE);
        Message msg = mediaHandle.obtainMessage();
        msg.arg1 = visibility;
        msg.what = MEDIA_ERROR;
        mediaHandle.sendMessage(msg);

    }

    @Override
    public boolean isFullScreen() {

        return controlBarViewControl.isFullScreen();
    }

    public void setFullScreenBtnVisible(int visibility) {
        controlBarViewControl.setFullScreenBtnVisible(visibility);
        videoAdControl.setFullScreenBtnVisible(visibility);
    }

    public void changeView() {
        videoAdControl.changeView();
    }

    /**
     * Lets the ad controls adjust for the mode change, then calls ontoggleFullScreen on every
     * listener with the new mode.
     */
    public void toggleFullScreen(boolean open) {
        changeView();

        for (VideoPlayerListener eventhandle : listhandle) {
            eventhandle.ontoggleFullScreen(currentMediaIndex, open);
        }

    }


    public boolean isPrepared() {
        return isPrepared;
    }

    public void playEnd() {
        switch (playCode) {
            case DEFAULT_PLAY:
                break;
        }
    }

    public void hideprogrammeList() {
        controlBarViewControl.hideprogrammeList();

    }

    private void showVideoAd() {
        controlView.setVisibility(GONE);
    }

    public void setPosterClickListener(View.OnClickListener listener) {
        controlBarViewControl.setPosterClickListener(listener);
    }

    /**
     * Outside pre-roll and post-roll, with no ad item, or for a video ad, the ad player resumes if
     * it is prepared. Otherwise an image ad restarts its one-second countdown from the current
     * adImageTime.
     */
    public void adResume() {
        if (!isAdstartplay && !isAdeendplay || adItem == null || adItem.getIsVideo()) {
            if (adVideoView.isPrePared()) {
                adVideoView.resume();
            }
        } else {
            Log.w("FUCK", "adResume sendEmptyMessage: Ad_SHOW_IMG");
            mediaHandle.sendEmptyMessage(Ad_SHOW_IMG);
        }
    }

    /**
     * Listener for IJK player events. It keeps the state fields, flags and overlays in step and
     * passes each event on to listhandle.
     */
    public class EventHandle implements
            ISBIjkPlayerListener {
        private static final long DEAD_LOAD_CHECK_TIME = 30000;


        /**
         * Hides the poster and loading view and restores netChangePosition, which is in
         * milliseconds, so 95000 seeks to 95 s. It sets PREPARED with target PLAYING, starts the
         * progress tick and tells listeners, then triggers the quality-change seek, the codec
         * label and a surface refit.
         */
        @Override
        public void onPrepared(IMediaPlayer player) {
            controlBarViewControl.hidePoster();
            isComplete = false;
            isPrepared = true;
            isPlay = true;
            if (netChangePosition != 0) {
                seek((int) (netChangePosition / 1000));
                netChangePosition = 0;
            }
            loadingViewControl.hideLoadingView();

            mCurrentState = STATE_PREPARED;
            mTargetState = STATE_PLAYING;
            mediaHandle.sendEmptyMessage(Player_playtime);
            for (VideoPlayerListener eventhandle : listhandle) {
                eventhandle.onPrepared(currentMediaIndex);
            }

            mediaHandle.sendEmptyMessage(Player_sucessseek);
            mediaHandle.sendEmptyMessage(Player_VideoInfo);
            setVideoFit_Full();

        }


        /**
         * At 100% the seek flags clear and the tick restarts. Below 100 the percent is shown only
         * during a buffering stall, and a BUFFER_AFTER_SEEK check is scheduled 2 s ahead with the
         * current position; each update cancels the previous pending check.
         */
        @Override
        public void onBufferingUpdate(IMediaPlayer player, int percent) {
            mediaHandle.removeMessages(DEAD_LOCK);
            mediaHandle.removeMessages(BUFFER_AFTER_SEEK);
            for (VideoPlayerListener eventhandle : listhandle) {
                eventhandle.onPlayingBufferCache(currentMediaIndex, percent);
            }
            if (percent == 100) {
                isHandSeek = false;
                isSeekAction = false;
                loadingViewControl.hideLoadingView();
                mediaHandle.sendEmptyMessage(14);
            } else {
                if (startBuffer) {
                    loadingViewControl.showBufferPercent(percent);
                } else {
                    loadingViewControl.hideLoadingView();
                }
                Message msg = mediaHandle.obtainMessage();
                msg.arg1 = currentPlayPosition;
                msg.what = BUFFER_AFTER_SEEK;
                mediaHandle.sendMessageDelayed(msg, 2000);
                Message dead = mediaHandle.obtainMessage();
                dead.arg1 = currentPlayPosition;
                dead.what = DEAD_LOCK;
                mediaHandle.sendMessageDelayed(dead, DEAD_LOAD_CHECK_TIME);
            }
        }

        /**
         * Counts as the real end when the position is within 1 s of a known duration, for example
         * 119 of 120. Then the poster, replay button, post-roll ads and oncomplete follow. Before
         * that point the same line is replayed, and with no duration at all it restarts from 0. A
         * previous error first switches to the next untried line.
         */
        @Override
        public void onCompletion(IMediaPlayer player) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            mTargetState = STATE_PLAYBACK_COMPLETED;
            Log.e(TAG, "onCompletion");
            mediaHandle.removeMessages(Player_playtime);

            isComplete = true;
            isPlay = false;
            // With hand-mode completion set, the state is updated but ads, replay and line
            // switching are all skipped.
            if (isHandeModeComplete) {
                return;
            }

            if (isErrorLine) {
                isErrorLine = false;
                errorLines.add(Integer.valueOf(playLineIndex));
                int index = getNextLineIndex();
                if (index == -1) {// every line has failed
                    setErrorViewVisible(VISIBLE);
                    Log.e(TAG, "\u64ad\u653e\u7ebf\u8def \u5168\u90e8\u51fa\u9519");
                    return;
                }
                playLineIndex = index;
                controlBarViewControl.selectedIndex = playLineIndex;
                setErrorViewVisible(GONE);
                controlBarViewControl.refreshLineList();
                Log.e(TAG, "\u627e\u5230\u65b0\u7684\u64ad\u653e\u7ebf\u8def:" + playLineIndex);
            }
            if ((videoDuration > 0) || (configDuration > 0)) {
                Log.e(TAG, "videoDuration=" + videoDuration + "=currentPlayPosition=" + currentPlayPosition
                        + "=configDuration=" + configDuration);
                if ((videoDuration > 0 && currentPlayPosition + 1 >= videoDuration)
                        || (configDuration > 0 && currentPlayPosition + 1 >= configDuration)) {

                    currentPlayPosition = 0;
                    controlBarViewControl.showPoster();
                    controlBarViewControl.showReplayBtn();
                    isComplete = true;
                    controlBarViewControl.updateVideoTimeLabel(0, (int) getDuration());
                    playEnd();
                    clearAdStartItem();
                    if (adendList.size() > 0) {
                        // The main player's surface is detached before the post-roll ad player
                        // starts on the shared view.
                        if (mediaPlayer != null) {
                            mediaPlayer.setSurface(null);
                        }
                        controlBarViewControl.hideView();
                        adVideoView.clearData();
                        adVideoView.show();
                        adTotalTime = 0;
                        setAdEndTotalTime();
                        isAdeendplay = true;
                        adVideoView.addAdVideoItem(adendList, false);
                        adVideoView.setVideoAdListenter(adVideoPlayListener);
                        adVideoView.PlayAdVideo(0);
                        hideVideoSurfaceView();
                    } else {
                        controlBarViewControl.showControlerView();
                    }
                    for (VideoPlayerListener eventhandle : listhandle) {
                        eventhandle.oncomplete(currentMediaIndex);
                    }
                } else {
                    // ended before the known duration: play again
                    showLoadingView();
                    Log.e(TAG, "\u70b9\u64ad \u7684 paly-->");
                    play();
                }
            } else {

                // no duration known: treated as a live stream and restarted
                showLoadingView();
                currentPlayPosition = 0;
                Log.e(TAG, "\u76f4\u64ad\u7684 paly-->");
                play();


            }
        }

        /**
         * Clears the seek flags, restarts the progress tick and hides the loading view; when
         * isBeforeChangeQualitPause is set it pauses again first.
         */
        @Override
        public void onSeekComplete(IMediaPlayer player) {
            Log.d(TAG, "onSeekCompletes");
            if (isBeforeChangeQualitPause) {
                pause();
                showControlerView();
            }
            for (VideoPlayerListener eventhandle : listhandle) {
                eventhandle.onSeekComplete(currentMediaIndex);
            }
            isHandSeek = false;
            isSeekAction = false;
            mediaHandle.sendEmptyMessage(14);
            loadingViewControl.hideLoadingView();
        }

        /**
         * Marks the current line as failed so the completion handling switches lines. Following
         * the Android MediaPlayer convention, returning false means the completion listener is
         * called as well.
         */
        @Override
        public boolean onError(IMediaPlayer player, int what, int extra) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            isErrorLine = true;
            if (what == -1010) {
                isErrorLine = true;
            }
            mediaHandle.removeMessages(14);
            Log.d(TAG, "onError arg0:" + player + " arg1:" + what);
            for (VideoPlayerListener eventhandle : listhandle) {
                eventhandle.onError(currentMediaIndex, what, extra);
            }
            isPlay = false;

            return false;
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            switch (what) {
                // A stall shows the loading view, and the tick runs again after 200 ms so the
                // label keeps updating while buffering.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    startBuffer = true;
                    mediaHandle.removeMessages(14);
                    mediaHandle.sendEmptyMessageDelayed(14, 200);
                    loadingViewControl.showLoadingView();
                    for (VideoPlayerListener eventhandle : listhandle) {
                        eventhandle.onstartBuffer(currentMediaIndex);
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    startBuffer = false;
                    loadingViewControl.hideLoadingView();
                    mediaHandle.sendEmptyMessage(14);
                    for (VideoPlayerListener eventhandle : listhandle) {
                        eventhandle.onEndBuffer(currentMediaIndex);
                    }
                    break;

                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    Log.w("FUCK", "MEDIA_INFO_VIDEO_ROTATION_CHANGED");
                    break;
            }

            return false;
        }

        /**
         * Stores the coded size from the player, and the display size and SAR from the callback.
         * Only the first report per instance refits; later size changes depend on the layout
         * listener or onPrepared.
         */
        @Override
        public void onVideoSizeChanged(IMediaPlayer player, int originalVideoWidth, int originalVideoHeight, int sarNum, int sarDen) {
            mVideoWidth = player.getVideoWidth();
            mVideoHeight = player.getVideoHeight();
            mVideoSarNum = sarNum;
            mVideoSarDen = sarDen;
            VideoPlayer.this.originalVideoWidth = originalVideoWidth;
            VideoPlayer.this.originalVideoHeight = originalVideoHeight;
            Log.e("", "==setVideoSize==" + originalVideoWidth + "  " + originalVideoHeight + " " + sarNum + "  " + sarDen);
            if (isFIrst) {
                isFIrst = false;
                setVideoFit_Full();
            }

        }
    }

    /**
     * Releases the previous texture and surface before wrapping the new one, because
     * onSurfaceTextureDestroyed returns false and the view does not release them itself. The new
     * surface goes to the ad player, which starts if it is prepared, and to the main player when
     * valid.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        if (mSurface != null) {
            mSurface.release();
        }
        mSurfaceTexture = surface;
        mSurface = new Surface(mSurfaceTexture);
        canvasSurfaceViewbg();

        adVideoView.setSurfaceHolder(mSurface);
        if (adVideoView.isPrePared()) {
            adVideoView.start();
        }
        if (mediaPlayer != null) {
            if (mSurface.isValid()) {

                mediaPlayer.setSurface(mSurface);
            }
        }
    }

    private void canvasSurfaceViewbg() {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    private boolean misChange = false;

    /**
     * Detaches both players from the surface that is going away; returning false keeps the texture
     * until the next onSurfaceTextureAvailable releases it.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        misChange = !misChange;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (adVideoView.isPrePared()) {
            adVideoView.setSurfaceHolder(null);

        }

        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Synchronized because both the global layout listener and player callbacks can ask for a
     * refit.
     */
    public synchronized void setVideoFit_Full() {
        if (fitSizeMode) {
            fitSize();
        } else {
            fullSize();
        }

    }


    /**
     * Letterboxes the surface inside the view. A 1920x1080 video in a 1080x1080 view gives
     * 1920*1080 > 1080*1080, so the height becomes 1080*1080/1920 = 607. With no video size yet
     * (0x0) both comparisons fail and the surface fills the view. The recorded player size lets
     * the layout listener skip unchanged layouts.
     */
    public void fitSize() {
        int playerHeight1 = getHeight();
        int playerWdith1 = getWidth();
        playerHeight = playerHeight1;
        playerWidth = playerWdith1;

        if ((originalVideoWidth * playerHeight1) < (originalVideoHeight * playerWdith1)) {
            playerWdith1 = (originalVideoWidth * playerHeight1) / originalVideoHeight;

        } else if ((originalVideoWidth * playerHeight1) > (originalVideoHeight * playerWdith1)) {
            playerHeight1 = (originalVideoHeight * playerWdith1) / originalVideoWidth;
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(playerWdith1,
                playerHeight1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoSurfaceView.setLayoutParams(layoutParams);
        fitSizeMode = true;
    }

    /**
     * Stretches the surface to the full view and records the size for the layout listener;
     * fitSizeMode is set false, so later refits also stretch.
     */
    public void fullSize() {
        int playerHeight1 = getHeight();
        int playerWdith1 = getWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(playerWdith1,
                playerHeight1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoSurfaceView.setLayoutParams(layoutParams);
        fitSizeMode = false;
        playerHeight = playerHeight1;
        playerWidth = playerWdith1;
    }

    /**
     * Player size at the last fit; the global layout listener compares against it to skip
     * unchanged layouts.
     */
    private int playerHeight;
    private int playerWidth;

    /**
     * With no active network nothing happens. On mobile data the warning covers the player, and a
     * playing video stops with its position saved in netChangePosition. On wifi the first play
     * goes through checkPlay and later ones resume.
     */
    public void checkWifiAndPlay() {
        allowNotice = true;
        if (checkNetType()) {
            if (mNetType != ConnectivityManager.TYPE_WIFI) {// not on wifi
                layout_NonWifiTips.setVisibility(VISIBLE);
                centerBigPlay.setVisibility(GONE);
                if (isPlaying()) {
                    netChangePosition = this.mediaPlayer.getCurrentPositionX();
                    this.stop(false);
                    begin = true;
                }

            } else {// on wifi
                if (begin) {
                    checkPlay(currentMediaIndex);
                    begin = false;
                } else {
                    start();
                }
                layout_NonWifiTips.setVisibility(GONE);
                if (mNetType != ConnectivityManager.TYPE_WIFI) {
                    noWifiPlayNotice(layout_TrafficTips);
                }
            }
        }
    }

    /**
     * Also stores the active network's type in mNetType for the caller to check.
     */
    private boolean checkNetType() {
        ConnectivityManager conn = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = conn.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isAvailable()) {
            mNetType = mNetworkInfo.getType();
            return true;
        } else {
            return false;
        }
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    /**
     * Also resets begin, so the next play goes through checkPlay. When login is required,
     * auto-play stays on only for a logged-in user.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
        begin = true;
        if (isAutoPlay && playLoginCondition != null && playLoginCondition.needLogin()) {
            isAutoPlay = UserInfo.getUserInfo(mContext).isLogin();
        }
        controlBarViewControl.setAutoStaus();
    }

    /**
     * Enables auto-play only on wifi; on other networks or with no network the setting is left as
     * it was.
     */
    public void setWifiAutoPlay() {
        if (checkNetType()) {
            if (mNetType == ConnectivityManager.TYPE_WIFI) {
                setAutoPlay(true);
            }
        }
    }

    /**
     * Rounded outline button style: a 40 px corner radius and a 3 px stroke, with the text in the
     * same color.
     */
    protected void setGrndentrawable(TextView mTextView, int mColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(40);
        drawable.setStroke(3, mColor);
        drawable.setShape(GradientDrawable.RECTANGLE);
        mTextView.setBackground(drawable);
        mTextView.setTextColor(mColor);

    }

    /**
     * Shows the view, fades it out over 2.5 s, then removes it from layout.
     */
    protected void noWifiPlayNotice(final View mView) {
        ObjectAnimator mAnimator;
        mAnimator = ObjectAnimator.ofFloat(mView, "alpha", 1, 0);
        mAnimator.setDuration(2500);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mView.setVisibility(GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mView.setVisibility(VISIBLE);
            }

        });
        mAnimator.start();
    }


    public void setNonWifiTipsMainColor(int color) {
        setGrndentrawable(continuePlaying, Color.WHITE);
    }

    public void hideButtonBack() {
        isHideBackBtn = true;
        backBtn.setVisibility(View.GONE);
    }

    public void showButtonBack() {
        isHideBackBtn = false;
        backBtn.setVisibility(View.VISIBLE);
    }

    int widthPixels;
    int heightPixels;

    /**
     * In full screen the back button is shown unless it was hidden by hideButtonBack; inline it is
     * always hidden.
     */
    class MyOnScreenChangeListener implements OnScreenChangeListener {

        @Override
        public void onChange() {
            if (isFullScreen()) {
                if (!isHideBackBtn) {
                    backBtn.setVisibility(View.VISIBLE);
                }

            } else {
                backBtn.setVisibility(View.GONE);
            }

        }
    }

    public interface OnScreenChangeListener {
        void onChange();
    }

    /**
     * Position saved by pause() for tenant_jiangxi and sought to again in playPassKeyUrl.
     */
    private long mRecordPosition;
    /**
     * Cleared by the first onVideoSizeChanged, so only that first report triggers a refit.
     */
    public boolean isFIrst = true;
    /**
     * Set in milliseconds when mobile data interrupts playback; onPrepared seeks to it in seconds
     * and then sets it back to 0.
     */
    public long netChangePosition = 0;

    public void setProgressSeekBarStyle(@DrawableRes int res) {
        controlBarViewControl.playProgressBar.setProgressDrawable(mContext.getResources().getDrawable(res));
    }

    public void setProgressSeekBarThumb(@DrawableRes int res) {
        controlBarViewControl.playProgressBar.setThumb(mContext.getResources().getDrawable(res));
    }

    /**
     * Loads the poster into both the pay layer and the control bar.
     */
    public void setPoster(String current_banner) {
        GlideUtils.loadUrl(current_banner, payAmountPoster,null);
        controlBarViewControl.setPoster(current_banner);
    }

    public void showPlayCenterButton(boolean show) {
        controlBarViewControl.showPlayCenterButton(show);
    }

    public void setShareAndMoreButtonGone() {
        controlBarViewControl.setShareAndMoreButtonGone();
    }

    public void setTimeLabelShowHour(boolean timeLableShowHour) {
        if (controlBarViewControl != null) {
            controlBarViewControl.timeLableShowHour = timeLableShowHour;
        }

    }

    public boolean getTimeLabelShowHour() {
        if (controlBarViewControl != null) {
            return controlBarViewControl.timeLableShowHour;
        }
        return false;

    }

    public void setTitleMargin(int l, int t, int r, int b) {
        if (controlBarViewControl != null) {
            controlBarViewControl.setTitleMargin(l, t, r, b);
        }
    }

    /**
     * Replaces any earlier overlay. The empty click listener makes the overlay take taps, so they
     * do not reach the player gestures beneath it. Closing stops the remote renderer and leaves
     * casting mode.
     */
    private void showTvScreenView() {
        hideTvScreenView();
        viewTvScreen = LayoutInflater.from(getContext()).inflate(R.layout.video_player_in_tv_screen, this, false);
        viewTvScreen.findViewById(R.id.image_close_tv_screen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDLNAPlayerController != null) {
                    mDLNAPlayerController.stop();
                }
                isInTvScreen = false;
                hideTvScreenView();
            }
        });
        viewTvScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        addView(viewTvScreen);
    }

    /**
     * Safe to call when no overlay exists; the reference is cleared so showTvScreenView starts
     * fresh.
     */
    private void hideTvScreenView() {
        if (viewTvScreen != null) {
            removeView(viewTvScreen);
            viewTvScreen = null;
        }
    }


}
