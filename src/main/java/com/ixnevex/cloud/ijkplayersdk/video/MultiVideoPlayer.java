/*
 * Hosts one shared ijkplayer instance, taken from MultiVideoMannager, on a TextureView, and layers
 * a control bar, a seek bar, a loading overlay, a pause-frame image and a DLNA cast overlay above
 * it. initView builds this stack of children. Each mode switch (new play, floating window, leaving
 * the window, inline full screen) removes all children and calls initView again, so a fresh
 * TextureView appears. When that texture's surface is ready, onSurfaceTextureAvailable reads the
 * flags isWindow, isoutWindow, isFullScreen and isNewView to decide whether to start the URL or
 * hand the running playback the new surface. The flags isPlay and isPause mirror the player and
 * drive the icons. A Handler with this view as its callback runs a one-second seek-bar refresh
 * loop and a three-second control-hide timer.
 */
package com.ixnevex.cloud.ijkplayersdk.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvimex.dlna.callback.ActionCallback;
import com.renvimex.dlna.controller.play.IDLNAPlayerActionEventListener;
import com.renvimex.dlna.controller.play.IDLNAPlayerController;
import com.renvimex.dlna.manager.IDLNAManager;
import com.renvimex.dlna.service.DLNAPlayService;
import com.ixnevex.cloud.ijkplayer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Serves as its own texture, player, click and Handler listener, so every callback reads and
 * writes the same fields below.
 */
public class MultiVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener, View.OnClickListener, Handler.Callback {
    MultiVideoPlayer mMultiVideoPlayer;
    /**
     * Filled from the player by setTextroSize and 0 until the player reports a size;
     * updateTextureViewSizeCenter does nothing while either is 0, and setFullScreen treats 0x0 as
     * landscape because it tests width >= height.
     */
    int mVideoWidth;
    int mVideoHeight;
    /**
     * Center play/pause button; initView hides it and a tap runs setPauseOrPlay.
     */
    ImageView mISplays;
    public TextureView mVideoTexture;
    OnPlayStausListner mOnPlayStausListner;
    /**
     * Wraps the current SurfaceTexture; it is replaced whenever a new texture becomes available.
     */
    Surface mSurface;
    LinearLayout player_top_control, player_bottom_control, player_top_control_bar;
    ImageView full_screen_btn;
    TextView player_play_timelabel, player_totoal_timelabel;
    /**
     * The whole inflated control layout, shown and hidden as one unit by taps and by the hide
     * timer.
     */
    View mControl;
    ImageView toggleButton, VideofullScreen, VideoClose;
    SeekBar seekbar;
    /**
     * Loading overlay; playNews shows it and onPrepared hides it.
     */
    View progress;
    /**
     * Sits above the texture and shows the frame captured by onPause while a rebuilt view is still
     * paused.
     */
    ImageView mBg;
    TextView tx_title, tx_error_info;
    /**
     * Base id for the TextureView; each initView adds a random 0..1079 to the current value, so
     * the id keeps growing across rebuilds.
     */
    private int WINDOW_VIEW_ID = 142672006;
    /**
     * Message code for the one-second seek-bar refresh loop in handleMessage.
     */
    public final int UPDATE_PROCESS_BAR = 65574;
    /**
     * True once prepared or started, false after pause, completion, error or stopPlay;
     * setPlayStatus picks icons from it.
     */
    public boolean isPlay;
    /**
     * Message code for the three-second timer that hides mControl.
     */
    private final int SET_CONTOL_VISIBLE = 30086;
    /**
     * Built with this view as its Callback, so both message codes land in handleMessage on the
     * constructing thread's Looper.
     */
    public Handler mHandler = new Handler(this);
    /**
     * Set by onPause and cleared by onStart and stopPlay; it survives rebuilds, so a new surface
     * can restore the paused icon and frame.
     */
    public boolean isPause;
    boolean isFullScreen = false;
    public boolean isDestroy = true;
    boolean isNews = true;
    /**
     * Set by setIsNewView so the next surface reattaches to running playback instead of calling
     * PlayUrl; cleared once that surface arrives.
     */
    boolean isNewView = false;
    /**
     * True while the player sits in the small floating window made by startWindow.
     */
    public boolean isWindow;
    /**
     * Marks a rebuild after leaving the window or while in full screen, so the next surface
     * reattaches instead of restarting.
     */
    public boolean isoutWindow;
    /**
     * Live streams hide the seek bar and time labels and make sendUpMsg and removeUpMsg return at
     * once.
     */
    private boolean isLive = false;

    /**
     * Only hides the seek controls; passing false does not show them again. initView applies the
     * same flag on each rebuild.
     */
    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
        if (isLive && player_play_timelabel != null && player_totoal_timelabel != null && seekbar != null) {
            player_play_timelabel.setVisibility(INVISIBLE);
            player_totoal_timelabel.setVisibility(INVISIBLE);
            seekbar.setVisibility(INVISIBLE);
        }
    }


    /**
     * For a view taking over a session that is already running: it copies the manager's playing
     * state, and a session that is not playing counts as paused.
     */
    public void setIsNewView() {
        isNewView = true;
        isPlay = MultiVideoMannager.getInstace().isPlaying();
        isPause = !isPlay;
    }

    public int PLAYER_ID = 3365221;

    public void setMultiVideoPlayer(MultiVideoPlayer mMultiVideoPlayer) {
        this.mMultiVideoPlayer = mMultiVideoPlayer;
    }

    String url = "";

    /**
     * Keeps the URL and passes it to the shared manager, which holds it for PlayUrl.
     */
    public void setUrl(String Url) {
        this.url = Url;
        MultiVideoMannager.getInstace().setUrl(Url);
    }

    /**
     * Children are added in draw order: black backing, texture, pause-frame image, controls,
     * loading overlay, center button. Later children draw on top of earlier ones.
     */
    @SuppressLint("InflateParams")
    private void initView() {
        setContentDescription(MultiVideoPlayer.class.getSimpleName());
        // A texture left over from an earlier build is detached from its parent and dropped before
        // a new one is made.
        if (mVideoTexture != null) {
            if (mVideoTexture.getParent() != null) {
                ViewGroup mFatherView = (ViewGroup) mVideoTexture.getParent();
                mFatherView.removeView(mVideoTexture);
                mVideoTexture = null;
            }
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        View mVBlank = new View(getContext());
        mVBlank.setBackgroundColor(getContext().getResources().getColor(R.color.black));
        this.addView(mVBlank, params);

        // Randomize the view id so several players do not share one
        double random = Math.random() * 1080;
        // Example: base 142672006 plus a random 500 gives 142672506, and the next rebuild adds
        // another random amount on top of that.
        WINDOW_VIEW_ID = WINDOW_VIEW_ID + (int) random;
        setClickable(true);
        mVideoTexture = new TextureView(getContext());
        mVideoTexture.setContentDescription("TextureView");
        RelativeLayout.LayoutParams textureParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        textureParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Registering here means the new surface triggers onSurfaceTextureAvailable, where
        // playback starts or reattaches.
        mVideoTexture.setSurfaceTextureListener(this);
        mVideoTexture.setId(WINDOW_VIEW_ID);
        MultiVideoMannager.getInstace().setContext(getContext());
        this.addView(mVideoTexture, textureParams);
        mBg = new ImageView(getContext());
        this.addView(mBg, params);

        progress = LayoutInflater.from(getContext()).inflate(R.layout.activity_multi_infos, null);
        if (MultiVideoMannager.getInstace().isPlaying() || isPause)
            progress.setVisibility(GONE);
        // The overlay is hidden after every build; playNews shows it again after its rebuild.
        progress.setVisibility(GONE);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.activity_multi_play, null);
        player_top_control = view.findViewById(R.id.player_top_control);
        player_bottom_control = view.findViewById(R.id.player_bottom_control);
        player_top_control_bar = view.findViewById(R.id.player_top_control_bar);
        tvScreen = view.findViewById(R.id.image_tv_screen);
        // Casting needs the bound DLNA service. It registers the event listener first, then opens
        // the cast activity with the player's current data source, so initListner must already
        // have fetched mediaPlayer.
        tvScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDLNAPlayerController != null && mDlnaManager != null) {
                    mDLNAPlayerController.setDlnaPlayerEventListener(new DLNAPlayerActionEventListener());
                    Intent intent = new Intent();
                    intent.setPackage(getContext().getPackageName());
                    intent.setAction("package.dlna.screen");
                    intent.putExtra("playUrl", mediaPlayer.getDataSource());
                    getContext().startActivity(intent);
                } else {
                    Log.e(TAG, "mDLNAPlayerController is null please check");
                }
            }
        });
        tx_title = view.findViewById(R.id.tx_title);
        tx_title.setText(mTitle);

        VideoClose = view.findViewById(R.id.VideoClose);
        VideofullScreen = view.findViewById(R.id.VideofullScreen);
        full_screen_btn = view.findViewById(R.id.full_screen_btn);
        toggleButton = view.findViewById(R.id.toggleButton);
        player_play_timelabel = view.findViewById(R.id.player_play_timelabel);
        player_totoal_timelabel = view.findViewById(R.id.player_totoal_timelabel);
        seekbar = view.findViewById(R.id.seekbar);
        VideoClose.setOnClickListener(this);
        VideofullScreen.setOnClickListener(this);
        full_screen_btn.setOnClickListener(this);
        // Controls start hidden until a tap, resltBar or onPrepared shows them.
        mControl = view;
        mControl.setVisibility(GONE);
        addView(view);
        addView(progress);
        view = LayoutInflater.from(getContext()).inflate(R.layout.activity_multi_playorpause, null);
        mISplays = view.findViewById(R.id.is_play_or_pause);
        mISplays.setVisibility(GONE);
        mISplays.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setPauseOrPlay();
            }
        });
        // Re-applies the live flag, because a rebuild inflates fresh controls that are visible by
        // default.
        if (isLive) {
            player_play_timelabel.setVisibility(INVISIBLE);
            player_totoal_timelabel.setVisibility(INVISIBLE);
            seekbar.setVisibility(INVISIBLE);
        }

        addView(view);
        // setUiStaus chooses the window or full control set and installs the texture tap listener;
        // setPlayStatus sets icons from isPlay.
        setUiStaus();
        setPlayStatus();
    }

    /**
     * The binder is cast to the DLNA manager interface and its controller is stored. Both stay
     * null until this connects, so the cast button only logs before then; disconnecting does not
     * clear them.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mDlnaManager = (IDLNAManager) service;
            // 获取控制点管理者
            mDLNAPlayerController = mDlnaManager.getDLNAPlayerController();
            Log.d(TAG, "onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(TAG, "onServiceDisconnected");
        }
    };

    /**
     * Starts and binds the DLNA service on every attach. If playback is running, the refresh loop
     * restarts; the remove call comes first so two loops never run at once.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Intent intent = new Intent(getContext(), DLNAPlayService.class);
        getContext().startService(intent);
        getContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (isPlay && mediaPlayer != null) {
            removeUpMsg();
            sendUpMsg();
        }
    }

    /**
     * Stops the refresh loop; unbindService throws when nothing is bound, so that exception is
     * caught.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeUpMsg();
        try {
            getContext().unbindService(serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Defers sizing until layout gives the texture a size; the listener removes itself after its
     * first call, so it runs once per request.
     */
    public void setWHParam() {
        final ViewTreeObserver observer = mVideoTexture.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        setTextroSize();
                        mVideoTexture.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }


    /**
     * Set true when the TV starts playing and false when the cast overlay is closed.
     */
    private boolean isInTvScreen;
    private View viewTvScreen;
    /**
     * The cast-to-TV button from the control layout.
     */
    private View tvScreen;

    /**
     * Removes any existing overlay first, so at most one cast overlay is a child at a time.
     */
    private void showTvScreenView() {
        hideTvScreenView();
        viewTvScreen = LayoutInflater.from(getContext()).inflate(R.layout.video_player_in_tv_screen, this, false);
        viewTvScreen.findViewById(R.id.image_close_tv_screen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDLNAPlayerController != null) {
                    mDLNAPlayerController.stop();
                }
                isInTvScreen = false;
                hideTvScreenView();
            }
        });
        // An empty listener makes the overlay clickable, so taps stop on it instead of reaching
        // the controls beneath.
        viewTvScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        addView(viewTvScreen);
    }

    /**
     * Safe to call repeatedly; it does nothing when no overlay is shown.
     */
    private void hideTvScreenView() {
        if (viewTvScreen != null) {
            removeView(viewTvScreen);
            viewTvScreen = null;
        }
    }

    /**
     * Null until serviceConnection connects.
     */
    private IDLNAManager mDlnaManager;
    private IDLNAPlayerController mDLNAPlayerController;

    /**
     * Receives the renderer's action results; each UI reaction is posted to this view so it runs
     * on the UI thread.
     */
    class DLNAPlayerActionEventListener implements IDLNAPlayerActionEventListener {

        /**
         * Once the renderer accepts the URL, the next step is play, whose result comes back as
         * onPlaySuccess or onPlayFailed.
         */
        @Override
        public void onSetPlayUrlSuccess(ActionCallback callback) {
            // 开始播放
            MultiVideoPlayer.this.post(new Runnable() {
                @Override
                public void run() {
                    mDLNAPlayerController.play();
                }
            });
        }

        @Override
        public void onSetPlayUrlFailed(ActionCallback callback) {
            // A failed URL set ends the cast attempt with a short toast; local playback is left as
            // it was.
            Log.d(TAG, "onSetPlayUrlFailed");
            // 设置URL失败，投屏失败
            MultiVideoPlayer.this.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getContext(), "投屏失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onGetPositionInfoSuccess(ActionCallback callback) {

        }

        @Override
        public void onGetPositionInfoFailed(ActionCallback callback) {

        }

        /**
         * Once the TV is playing, local playback is paused and the cast overlay covers the video.
         * The play button then shows the paused state.
         */
        @Override
        public void onPlaySuccess(ActionCallback callback) {
            // The overlay goes in first, then onPause stores the current frame and sets isPause
            // before the icons refresh.
            Log.d(TAG, "onPlaySuccess");
            MultiVideoPlayer.this.post(new Runnable() {
                @Override
                public void run() {
                    // 停止本地播放
                    showTvScreenView();
                    onPause();
                    setPlayStatus();
                    isInTvScreen = true;
                }
            });
        }

        @Override
        public void onPlayFailed(ActionCallback callback) {
            // Only a toast; local playback continues.
            Log.d(TAG, "onPlayFailed");
            MultiVideoPlayer.this.post(new Runnable() {
                @Override
                public void run() {
                    // 提示错误
                    Toast.makeText(getContext(), "投屏失败", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onPauseSuccess(ActionCallback callback) {
            Log.d(TAG, "onPauseSuccess");
        }

        @Override
        public void onPauseFailed(ActionCallback callback) {
            Log.d(TAG, "onPauseFailed");
        }

        @Override
        public void onStopSuccess(ActionCallback callback) {

        }

        @Override
        public void onStopFailed(ActionCallback callback) {
            Log.d(TAG, "onStopFailed");
        }

        @Override
        public void onGetVolumeSuccess(ActionCallback callback) {

        }

        @Override
        public void onGetVolumeFailed(ActionCallback callback) {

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
        public void onGetVolumeReceived(ActionCallback callback) {

        }

        @Override
        public void onGetPositionInfoReceived(ActionCallback callback) {

        }

        @Override
        public void onSeekSuccess(ActionCallback callback) {

        }

        @Override
        public void onSeekFailed(ActionCallback callback) {

        }
    }

    /**
     * Each constructor calls initView, so every child view exists before any setter runs.
     */
    public MultiVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @SuppressLint("NewApi")
    public MultiVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public MultiVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MultiVideoPlayer(Context context) {
        super(context);
        initView();
    }

    /**
     * Copied into the title view on each build and each new surface, so a setTitle after
     * construction shows on the next one.
     */
    String mTitle = "";

    /**
     * A null title is ignored and the previous title stays.
     */
    public void setTitle(String Title) {
        if (Title != null)
            mTitle = Title;
    }

    /**
     * In a small window that is not full screen, only the top strip is shown; otherwise the bottom
     * bar and top bar are shown. Either way mControl starts hidden.
     */
    public void setUiStaus() {
        if (isWindow && !isFullScreen) {
            mControl.setVisibility(GONE);
            player_top_control.setVisibility(VISIBLE);
            player_bottom_control.setVisibility(GONE);
            player_top_control_bar.setVisibility(GONE);
            mVideoTexture.setOnClickListener(null);
        } else {
            mControl.setVisibility(GONE);
            player_top_control.setVisibility(GONE);
            player_bottom_control.setVisibility(VISIBLE);
            player_top_control_bar.setVisibility(VISIBLE);
        }

        // Whichever branch ran, the texture ends up with this tap listener.
        mVideoTexture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.removeMessages(SET_CONTOL_VISIBLE);
                // Taps toggle controls only after playback has started or been paused.
                if (isPlay || isPause) {
                    if (!isPause) {
                        if (mISplays.isShown()) {
                            mISplays.setVisibility(GONE);
                        }
                    }
                    if (mControl.isShown()) {
                        if (isPlay)
                            mISplays.setVisibility(GONE);
                        mControl.setVisibility(GONE);
                        mHandler.removeMessages(SET_CONTOL_VISIBLE);
                    } else {
                        mControl.setVisibility(VISIBLE);
                    }
                }
                // The hide timer is re-armed on every tap. Example: a tap shows controls, and they
                // hide 3 seconds later unless another tap comes first.
                mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
            }
        });
    }

    /**
     * Used after prepare or a reattach: it attaches the seek listener for non-live media, shows
     * controls unless in a small window, and arms the hide timer.
     */
    private void resltBar() {
        if (isPlay || isPause) {
            if (!isLive)
                setSeekListner();
            if (!isWindow || isFullScreen)
                mControl.setVisibility(VISIBLE);
            mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
        }
    }

    /**
     * Rebuilds for a fresh start. Clearing isWindow and isoutWindow makes the next surface call
     * PlayUrl, as long as the view is not also full screen or marked new. The overlay is shown
     * again because initView hides it.
     */
    public void playNews() {
        mHandler.removeMessages(SET_CONTOL_VISIBLE);
        isoutWindow = false;
        progress.setVisibility(VISIBLE);
        isWindow = false;
        removeAllViews();
        initView();
        progress.setVisibility(VISIBLE);
    }

    /**
     * Clears both flags and stops the refresh loop before the manager stops the shared player.
     */
    public void stopPlay() {
        removeUpMsg();
        isPause = false;
        isPlay = false;
        MultiVideoMannager.getInstace().stopPlay();
    }

    /**
     * TextureView stretches frames to fill the view; this matrix undoes the stretch, then scales
     * evenly to fit and centers the result. Width uses this layout's width, the same as the
     * texture's.
     */
    private void updateTextureViewSizeCenter() {
        // Zero size means the texture has not been laid out yet; setWHParam retries after layout.
        if (mVideoTexture.getWidth() == 0 || mVideoTexture.getHeight() == 0) {
            setWHParam();
            return;
        }
        // Video size is 0 until the player reports it; onVideoSizeChanged calls in again.
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            return;
        }
        float sx = (float) mVideoTexture.getWidth() / (float) mVideoWidth;
        float sy = (float) mVideoTexture.getHeight() / (float) mVideoHeight;
        // Example: view 1080x1080, video 1920x1080 gives sx 0.5625 and sy 1.0. Translate is (-420,
        // 0), and the smaller scale 0.5625 around (540, 540) maps x -420..1500 to 0..1080 and y
        // 0..1080 to 236.25..843.75, leaving bars above and below.
        Matrix matrix = new Matrix();
        //第1步:把视频区移动到View区,使两者中心点重合.
        matrix.preTranslate((getWidth() - mVideoWidth) / 2, (mVideoTexture.getHeight() - mVideoHeight) / 2);

        //第2步:因为默认视频是fitXY的形式显示的,所以首先要缩放还原回来.
        matrix.preScale((float) mVideoWidth / getWidth(), (float) mVideoHeight / mVideoTexture.getHeight());

        //第3步,等比例放大或缩小,直到视频区的一边和View一边相等.如果另一边和view的一边不相等，则留下空隙
        if (sx >= sy) {
            matrix.postScale(sy, sy, mVideoTexture.getWidth() / 2, mVideoTexture.getHeight() / 2);
        } else {
            matrix.postScale(sx, sx, mVideoTexture.getWidth() / 2, mVideoTexture.getHeight() / 2);
        }
        mVideoTexture.setTransform(matrix);
        mVideoTexture.postInvalidate();
    }


    /**
     * Reads the shared manager, not this view's flags.
     */
    public boolean isPlaying() {
        return MultiVideoMannager.getInstace().isPlaying();
    }

    /**
     * Needs mediaPlayer from initListner and returns early without it. It is called from layout,
     * both surface callbacks and size changes.
     */
    public void setTextroSize() {
        if (mediaPlayer == null)
            return;
        mVideoWidth = mediaPlayer.getVideoWidth();
        mVideoHeight = mediaPlayer.getVideoHeight();
        Log.d(TAG, "setTextroSize   width : " + mVideoWidth + "   height :" + mVideoHeight);
        updateTextureViewSizeCenter();
    }

    /**
     * The single player owned by the manager, so pause and start here act on the playback that
     * every view shows.
     */
    private IjkMediaPlayer mediaPlayer;
    String TAG = "MulyVideoPlayer:";

    /**
     * Points all player callbacks at this view, so the view that attached most recently receives
     * them. It does nothing when the manager has no player yet.
     */
    private void initListner() {
        mediaPlayer = MultiVideoMannager.getInstace().getMediaPlayer();
        if (mediaPlayer == null) return;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
                Log.d(TAG, "width : " + width + "   height :" + height);
                setTextroSize();
            }
        });
    }

    /**
     * Runs for every new texture, so it handles both a first start and a reattach after a rebuild.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        Log.i("test", "onSurfaceTextureAvailable");
        mHandler.removeMessages(SET_CONTOL_VISIBLE);
        // The old surface is detached from the manager before release, so the player is not left
        // drawing into a released surface.
        if (mSurface != null) {
            MultiVideoMannager.getInstace().setSurface(null);
            mSurface.release();
        }
        mSurface = new Surface(surface);
        tx_title.setText(mTitle);
        // Only a plain inline view with no pending reattach starts the URL; every other case
        // reattaches to playback that is already running.
        if (!isWindow && !isoutWindow && !isFullScreen && !isNewView) {
            Log.i("test", "onSurfaceTextureAvailable:PlayUrl");
            isNews = false;
            MultiVideoMannager.getInstace().PlayUrl();
            initListner();
        } else {
            // Leaving the window or full screen is finished here, so both flags are cleared.
            if (isoutWindow) {
                isoutWindow = false;
                isWindow = false;
            }
            isNewView = false;
            // Full screen sets isoutWindow, so the surface that follows a later rebuild also
            // reattaches.
            if (isFullScreen)
                isoutWindow = true;
            Log.i("test", "onSurfaceTextureAvailable:changemSurface");
            initListner();
            // Playing state is re-read from the manager, because this view may have been rebuilt
            // while playback went on.
            isPlay = MultiVideoMannager.getInstace().isPlaying();
            if (isNews) {
                isNews = false;
            }
            if (isPlay) {
                removeUpMsg();
                sendUpMsg();
                setPlayStatus();
            }
            // The new surface has nothing to show while paused, so the frame stored by onPause is
            // laid over it.
            if (isPause) {
                setPlayStatus();
                if (MultiVideoMannager.getInstace().pauseFram != null) {
                    mBg.setVisibility(VISIBLE);
                    mBg.setImageBitmap(MultiVideoMannager.getInstace().pauseFram);
                }
            }
            // Java evaluates this as (isFullScreen && isoutWindow) || isNewView; the full-screen
            // reattach shows controls through resltBar.
            if (isFullScreen && isoutWindow || isNewView) {
                resltBar();
            }
        }
        setTextroSize();
        // The manager gets the surface last, after listeners and sizing are in place.
        MultiVideoMannager.getInstace().setSurface(mSurface);
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Resizing the texture changes the fit, so the matrix is rebuilt.
        setTextroSize();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.i("test", "player:onSurfaceTextureDestroyed");
        // Returning false tells TextureView not to release the SurfaceTexture itself; mSurface is
        // released when the next texture arrives.
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.i("test", "player:onInfo");
        // Returning false reports the info event as not handled.
        return false;
    }

    /**
     * Seeking pauses the player first, in onProgressChanged, so playback resumes here once the
     * seek lands, unless the user had paused it.
     */
    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        if (!isPause)
            mp.start();
    }

    /**
     * Stops the loop and removes the seek listener, so dragging the bar no longer seeks the
     * finished media, then updates icons and notifies the status listener.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        isPlay = false;
        removeUpMsg();
        removeSeekListner();
        setPlayStatus();
        if (mOnPlayStausListner != null)
            mOnPlayStausListner.onCompletion(this);
    }

    /**
     * Notifies the status listener first, then stops the loop and seek handling and shows the
     * stopped icons.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (mOnPlayStausListner != null)
            mOnPlayStausListner.ononError(this);
        Log.i("test", "player:onError");
        removeUpMsg();
        removeSeekListner();
        isPlay = false;
        setPlayStatus();
        return false;
    }

    /**
     * Hands over the surface again, starts the loop and seek listener for non-live media, and
     * shows controls. A pause requested before preparing finished is applied right away.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        Log.i("test", "player:onPrepared");
        progress.setVisibility(GONE);
        MultiVideoMannager.getInstace().setSurface(mSurface);
        if (!isLive) {
            sendUpMsg();
            setSeekListner();
        }
        isPlay = true;
        setPlayStatus();
        resltBar();
        if (isPause) {
            mp.pause();
        }
    }

    /**
     * Rebuilds with isoutWindow set, so the new surface reattaches and then clears the window
     * flags.
     */
    public void outWindow() {
        isoutWindow = true;
        removeAllViews();
        initView();
    }

    /**
     * A playing state shows the stop drawable, used as pause; otherwise the play drawable. The
     * toggle listener is reinstalled on each call.
     */
    private void setPlayStatus() {
        if (isPlay) {
            //正在播放
            toggleButton.setImageResource(R.drawable.player_stop_btn);
            mISplays.setImageResource(R.drawable.player_stop_btn);
        } else {
            //停止状态
            mISplays.setImageResource(R.drawable.play_center);
            toggleButton.setImageResource(R.drawable.player_play_btn);
        }
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setPauseOrPlay();
            }
        });
    }

    /**
     * Decides from the player's real state rather than isPlay. isHandPause records in the manager
     * whether the user chose to pause. The hide timer is re-armed afterwards.
     */
    public void setPauseOrPlay() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            MultiVideoMannager.getInstace().isHandPause = true;
            onPause();
        } else {
            MultiVideoMannager.getInstace().isHandPause = false;
            onStart();
            mISplays.setVisibility(GONE);
        }
        mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
        setPlayStatus();
    }


    /**
     * Expects initListner to have set mediaPlayer. If pause throws, the flags and stored frame
     * stay as they were.
     */
    public void onPause() {
        Log.w("XXX", "mediaPlayer.isPlaying():" + mediaPlayer.isPlaying() + " isPlay:" + isPlay);
        try {
            mediaPlayer.pause();
            isPlay = false;
            isPause = true;
            // The current frame goes to the manager so a rebuilt view can show it through mBg.
            MultiVideoMannager.getInstace().pauseFram = mVideoTexture.getBitmap();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts only when the player is present and playable; otherwise the flags are left unchanged,
     * though the frozen frame is still hidden.
     */
    public void onStart() {
        mBg.setVisibility(GONE);
        try {
            if (mediaPlayer != null && mediaPlayer.isPlayable()) {
                mediaPlayer.start();
                isPlay = true;
                isPause = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules one tick a second later; handleMessage schedules the next, forming a loop until
     * removeUpMsg.
     */
    private void sendUpMsg() {
        if (isLive) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(UPDATE_PROCESS_BAR, 1000);
    }

    /**
     * Live media never posts ticks, so there is nothing to remove.
     */
    private void removeUpMsg() {
        if (isLive) {
            return;
        }
        mHandler.removeMessages(UPDATE_PROCESS_BAR);
    }

    /**
     * Moves the given player into the activity content as a 180x101 dp box at the bottom right,
     * with 9 dp right and 50 dp bottom margins, then rebuilds this view. isWindow is set first so
     * the rebuilt surface reattaches.
     */
    public void startWindow(final MultiVideoPlayer player) {
        isWindow = true;
        ViewGroup container = (ViewGroup) MultiUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dip2px(getContext(), 180), dip2px(getContext(), 101));
        layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
        layoutParams.setMargins(0, 0, dip2px(getContext(), 9), dip2px(getContext(), 50));
        if (player.getParent() != null) {
            ViewGroup parent = (ViewGroup) player.getParent();
            parent.removeView(player);
        }
        container.addView(player, layoutParams);
        removeAllViews();
        initView();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. Example: density 2.75 and 9 dp
     * give 24.75 + 0.5 = 25.25, so 25 px.
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Only clears the flag; no views move or rebuild.
     */
    public void outtWindow() {
        isWindow = false;
    }

    /**
     * While the user drags, the refresh loop stops so updates do not overwrite the thumb. Each
     * user change pauses and seeks to the bar value in milliseconds, and onSeekComplete resumes.
     */
    public void setSeekListner() {
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sendUpMsg();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                removeUpMsg();
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(progress);
                    }
                }
            }
        });
    }

    /**
     * Gets onRemove before inline full screen and onChange when leaving full screen.
     */
    OnViewChangeListner mOnViewChangeListner;

    /**
     * After this, bar movement no longer seeks.
     */
    public void removeSeekListner() {
        seekbar.setOnSeekBarChangeListener(null);
    }


    public void setOnPlayStausListner(OnPlayStausListner mOnPlayStausListner) {
        this.mOnPlayStausListner = mOnPlayStausListner;
    }

    public void setOnViewChangeListner(OnViewChangeListner listner) {
        mOnViewChangeListner = listner;
    }

    /**
     * Receives end-of-media and error events from the player callbacks above.
     */
    public interface OnPlayStausListner {
        void onCompletion(MultiVideoPlayer mMultiVideoPlayer);

        void ononError(MultiVideoPlayer mMultiVideoPlayer);
    }

    public interface OnViewChangeListner {
        void onRemove();

        void onChange();
    }

    OnWindowCloseListner mOnWindowCloseListner;

    /**
     * Needed by the close button; without it, close only shows a toast.
     */
    public interface OnWindowCloseListner {
        void onClose();
    }

    public void setOnWindowCloseListner(OnWindowCloseListner mOnWindowCloseListner) {
        this.mOnWindowCloseListner = mOnWindowCloseListner;
    }


    /**
     * True from entering full screen until outFullScreen; it is public so callers can read it.
     */
    public boolean isExchangeToFull;

    /**
     * Dispatches on the clicked view's id: the window id toggles controls while playing, either
     * full-screen button toggles full screen, and the close button ends windowed playback.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == WINDOW_VIEW_ID && isPlay) {
            if (mControl.isShown()) {
                mControl.setVisibility(GONE);
                mHandler.removeMessages(SET_CONTOL_VISIBLE);
            } else {
                mControl.setVisibility(VISIBLE);
                mHandler.sendEmptyMessageDelayed(SET_CONTOL_VISIBLE, 3000);
            }
        } else if (i == R.id.full_screen_btn || i == R.id.VideofullScreen) {
            if (isFullScreen) {
                Log.i("test", "plyer:outs");
                outFullScreen();
            } else {
                setFullScreen();
            }
        } else if (i == R.id.VideoClose) {
            // Clears the window flags, rebuilds, removes this view from its parent and stops
            // shared playback before telling the listener.
            if (mOnWindowCloseListner != null) {
                outtWindow();
                outWindow();
                ViewGroup parent = (ViewGroup) MultiVideoPlayer.this.getParent();
                parent.removeView(MultiVideoPlayer.this);
                MultiVideoMannager.getInstace().stopPlay();
                mOnWindowCloseListner.onClose();

            } else {
                Toast.makeText(getContext(), "Can't set OnWindowCloseListner.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    String CHANGER_BAR_COLOR =
            "com.ixnevex.app.fac.change_bar_color";
    /**
     * The .trans action is broadcast on entering full screen and the plain action on leaving it.
     */
    String CHANGER_BAR_COLOR_trans = CHANGER_BAR_COLOR + ".trans";

    /**
     * Wide or unknown-size video rotates the activity to landscape, hides the status bar and
     * broadcasts. A small window is resized in place with no rebuild, while an inline view moves
     * into the activity content and rebuilds. Taller-than-wide video instead moves into the
     * content with no rotation and remembers its parent.
     */
    private void setFullScreen() {
        if (mVideoWidth >= mVideoHeight) {
            isExchangeToFull = true;
            MultiUtils.scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            MultiUtils.scanForActivity(getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Intent intent = new Intent(CHANGER_BAR_COLOR_trans);
            MultiUtils.scanForActivity(getContext()).sendBroadcast(intent);
            if (isWindow) {
                ViewGroup container = (ViewGroup) MultiUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
                setLayoutParams(layoutParams);
                container.invalidate();
            } else {
                // Inline full screen needs the view-change listener; without it the method returns
                // before isFullScreen is set.
                if (mOnViewChangeListner == null)
                    return;
                mOnViewChangeListner.onRemove();
                ViewGroup container = (ViewGroup) MultiUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.setMargins(0, 0, 0, 0);
                // addView needs this view to have no parent, so onRemove is expected to have
                // detached it.
                container.addView(this, layoutParams);
                removeAllViews();
                initView();
            }
            isFullScreen = true;
            MultiUtils.isFull = isFullScreen;
            full_screen_btn.setImageResource(R.drawable.full_screen_cancel);
            setUiStaus();
            if (isWindow) {
                resltBar();
            }
        } else {
            // Portrait path: originParent records where to put the view back on exit.
            isExchangeToFull = true;
            originParent = (ViewGroup) this.getParent();
            originParent.removeView(this);

            // Casts the context straight to Activity, so this path needs the view's context to be
            // the activity itself.
            ViewGroup vp = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
            vp.addView(this);
            isFullScreen = true;
            MultiUtils.isFull = isFullScreen;
            full_screen_btn.setImageResource(R.drawable.full_screen_cancel);
            setUiStaus();
            MultiUtils.isFull = isFullScreen;
        }
    }

    /**
     * Set only by the portrait full-screen path; non-null tells outFullScreen to move the view
     * back there instead of rotating.
     */
    private ViewGroup originParent;

    /**
     * The portrait path moves the view back to originParent with no orientation change. Otherwise
     * it broadcasts, returns to portrait, clears the full-screen flag, then restores the small
     * window or calls onChange for an inline view.
     */
    public void outFullScreen() {
        isExchangeToFull = false;
        if (originParent != null) {
            isFullScreen = false;
            ViewGroup parent = (ViewGroup) this.getParent();
            parent.removeView(this);
            originParent.addView(this);
            originParent = null;
            full_screen_btn.setImageResource(R.drawable.full_screen);
            setUiStaus();
            // Leaving full screen while paused hands off to the view-change listener and resets
            // the play and window flags.
            if (isPause) {
                if (mOnViewChangeListner != null)
                    mOnViewChangeListner.onChange();
                isPause = false;
                isPlay = false;
                isWindow = false;
            } else {
                MultiUtils.isFull = isFullScreen;
            }
            return;
        }
        Intent intent = new Intent(CHANGER_BAR_COLOR);
        MultiUtils.scanForActivity(getContext()).sendBroadcast(intent);
        MultiUtils.scanForActivity(getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MultiUtils.scanForActivity(getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (isWindow) {
            ViewGroup container = (ViewGroup) MultiUtils.scanForActivity(getContext()).findViewById(android.R.id.content);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
            // The restored window box is 180x101 dp with 9 dp right and 19 dp bottom margins.
            layoutParams.setMargins(0, 0, dip2px(getContext(), 9), dip2px(getContext(), 19));
            layoutParams.height = dip2px(getContext(), 101);
            layoutParams.width = dip2px(getContext(), 180);
            layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
            setLayoutParams(layoutParams);
            container.invalidate();
            isFullScreen = false;
            full_screen_btn.setImageResource(R.drawable.full_screen);
            setUiStaus();
            // A paused window notifies the listener, resets the flags and returns early.
            if (isPause) {
                if (mOnViewChangeListner != null)
                    mOnViewChangeListner.onChange();
                isPause = false;
                isPlay = false;
                isWindow = false;
                return;
            }
        } else {
            // Called without a null check; inline full screen could only be entered with this
            // listener set.
            mOnViewChangeListner.onChange();
            isFullScreen = false;
            full_screen_btn.setImageResource(R.drawable.full_screen);
        }
        MultiUtils.isFull = isFullScreen;
    }

    /**
     * Formats a millisecond count with the pattern mm:ss, so only minutes and seconds are printed
     * and no hour field.
     */
    public String dateToStrHHMM(long l) {
        SimpleDateFormat time = new SimpleDateFormat("mm:ss", Locale.CHINA);
        Date dates = new Date(l);
        return time.format(dates);
    }

    /**
     * Max and progress are both milliseconds cast to int, so the bar's value can be passed
     * straight to seekTo.
     */
    private void updateSeekBar() {
        seekbar.setMax((int) mediaPlayer.getDuration());
        seekbar.setProgress((int) mediaPlayer.getCurrentPosition());
        String total = dateToStrHHMM(mediaPlayer.getDuration());
        Log.i("test", "total:" + total);
        String s = dateToStrHHMM(mediaPlayer.getCurrentPosition());
        player_play_timelabel.setText(s);
        player_totoal_timelabel.setText(total);
    }

    /**
     * A progress tick updates the bar and schedules the next tick. A hide tick hides controls and,
     * while playing, the center button. Returning false also runs Handler's own empty
     * handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_PROCESS_BAR:
                updateSeekBar();
                sendUpMsg();
                break;
            case SET_CONTOL_VISIBLE:
                mControl.setVisibility(GONE);
                if (isPlay)
                    mISplays.setVisibility(GONE);
                break;
        }
        return false;
    }

}
