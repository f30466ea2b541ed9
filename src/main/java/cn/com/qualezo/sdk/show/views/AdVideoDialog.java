/*
 * Shows a video ad from a URL in a borderless black dialog that fills the screen, with the picture
 * in a centered 4:3 box, a buffering label and a close button in the top-right corner. onCreate
 * builds the views and the MediaPlayer. Creating the surface starts prepareVideo, and onPrepared
 * then starts playback. The fields screenWidth, screenHeight, videoWidth and videoHeight are
 * shared between onCreate, updateLayout and computeVideoSize, and are recomputed when the
 * orientation listener sees a new configuration orientation. Playback ending, a player error or
 * the close button dismisses the dialog, and detaching from the window releases the player.
 */
package cn.com.qualezo.sdk.show.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.qualezo.sdk.show.render.ImageLoader2;
import cn.com.qualezo.sdk.network.Logger;
import com.lanvezo.app.config.AppConstants;

/**
 * 视频播放dialog
 */
public class AdVideoDialog extends Dialog {
    // 视频文件播放路径
    private String videoUrl;
    private Context context;
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private SurfaceHolder.Callback surfaceCallback;

    // 游标位置标识
    private int seekPosition = 0;

    // 与背景对应的父级布局
    private RelativeLayout rootLayout;
    // 视频容器布局
    private RelativeLayout videoContainer;

    private TextView loadingView;
    private DisplayMetrics displayMetrics;
    private int screenHeight;
    private int screenWidth;
    /**
     * Both minimums are multiplied in onCreate by the display density, cast to int first, so a
     * density of 2.75 gives 50 * 2 = 100 px.
     */
    private int closeMinHeight = 50; //关闭按钮的最小高度(px)
    private int closeMinWidth = 50; //关闭按钮的最小宽度(px)

    private int videoWidth; //视频宽度
    private int videoHeight;  //视频高度

    /**
     * Stays -1 until onCreate stores the current configuration orientation; the listener compares
     * against it to update only on a real change.
     */
    private int orientation = -1;

    /**
     * Window attributes captured in onCreate and applied again in dismiss.
     */
    private WindowManager.LayoutParams params;

    private OrientationEventListener orientationEventListener;

    public AdVideoDialog(Context context, String videoUrl) {
        super(context);
        this.context = context;
        this.videoUrl = videoUrl;
    }

    /**
     * 初始化播放器
     */
    private void prepareVideo(SurfaceHolder holder) {
        // Any failure here, such as a bad URL or a player in the wrong state, is logged and closes
        // the dialog instead of propagating.
        try {

            Uri uri = Uri.parse(videoUrl);

            if (mediaPlayer == null) {
                initPlayer();
            }
            // reset returns the player to its idle state so setDataSource can be called again,
            // even though initPlayer already set a source.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setDisplay(holder);
            // Preparation is asynchronous; playback starts later in the OnPreparedListener set in
            // initPlayer.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.error("media play Error,error=" + e.getMessage());
            dismiss();
        }
    }

    private void enableOrientationListener() {
        if (orientationEventListener == null) {

            // Sensor callbacks arrive often, so each one reads the configuration orientation and
            // relays out only when it differs from the stored value.
            orientationEventListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int i) {
                    final int newOrientation = context.getResources().getConfiguration().orientation;
                    if (newOrientation != orientation) {
                        // Locks on the listener instance, so the store and the relayout happen
                        // together.
                        synchronized (this) {
                            orientation = newOrientation;
                            updateLayout(orientation);
                        }
                    }
                }
            };
        }

        // Called on each attach; the listener is created once and reused after being disabled on
        // detach.
        orientationEventListener.enable();
    }

    private void disableOrientationListener() {
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
    }

    /**
     * 计算视频播放大小
     */
    public void computeVideoSize() {
        // Fits the largest 4:3 box in the screen. Portrait 1080x1800 gives h = 810, nw = 810,
        // which is not below 810, so the width stays 1080 and the result is 1080x810. Landscape
        // 1920x1000 gives h = 1440, clamped to 1000, nw = 1440, so the width becomes 1000 * 4 / 3
        // = 1333 and the result is 1333x1000.
        int w = screenWidth;
        int h = screenWidth * 3 / 4;
        if (w > screenWidth) w = screenWidth;
        if (h > screenHeight) h = screenHeight;
        videoWidth = w;
        videoHeight = h;
        int nw = w * 3 / 4;
        if (nw < h) {
            videoHeight = nw;
        } else {
            videoWidth = h * 4 / 3;
        }
    }

    /**
     * 更新布局
     */
    public void updateLayout(int orientation) {
        // Returns early when called before onCreate has built the views.
        if (rootLayout == null || videoContainer == null || surfaceView == null) {
            return;
        }
        Rect rect = new Rect();
        // rect keeps all zeros unless the context is an Activity outside noOwnerMode, so only then
        // is the top inset subtracted from the height.
        if (AppConstants.currentMode != AppConstants.noOwnerMode
                && context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(rect);
        }
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels - rect.top;
        rootLayout.getLayoutParams().width = screenWidth;
        rootLayout.getLayoutParams().height = screenHeight;

        videoContainer.getLayoutParams().width = screenWidth;
        videoContainer.getLayoutParams().height = screenHeight;

        computeVideoSize();

        surfaceView.getLayoutParams().width = videoWidth;
        surfaceView.getLayoutParams().height = videoHeight;

        getWindow().setLayout(screenWidth, screenHeight);
    }

    public void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        //设置准备回调监听
        mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // dismiss can run before prepare finishes, so the field is checked again here.
                if (mediaPlayer != null) {
                    int vWidth = mediaPlayer.getVideoWidth();
                    int vHeight = mediaPlayer.getVideoHeight();
                    // A zero size means no video track was found; the buffering label then stays
                    // visible and nothing plays.
                    if (vHeight != 0 && vWidth != 0) {
                        //开始播放视频
                        Logger.debug(
                                "开始播放 mSeek = " + seekPosition);
                        mp.start();
                        loadingView.setVisibility(View.GONE);
                        // Seeking after start resumes from the position saved in surfaceDestroyed.
                        if (seekPosition > 0) {
                            //从断点位置开始播放
                            mp.seekTo(seekPosition);
                        }
                    }
                }
            }
        });

        //播放完毕回调监听
        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Logger.debug("onCompletion");
                // Closes the dialog when the video ends, which also triggers release on detach.
                dismiss();
            }
        });

        //视频缓冲监听
        mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });

        mediaPlayer.setOnErrorListener(new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Logger.debug("AdVideoDialogPlayer onError");
                dismiss();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        mediaPlayer.setScreenOnWhilePlaying(true);
        Uri uri = Uri.parse(videoUrl);
        try {
            // Puts the player in the initialized state; prepareVideo resets it and sets the same
            // source again before preparing.
            mediaPlayer.setDataSource(context, uri);
        } catch (Exception e) {
            Logger.error("init AdVideoDialogPlayer Error,error=" + e.getMessage());
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        if (params != null) {
            getWindow().setAttributes(params);
        }
        // Removing the surface view destroys its surface, which runs surfaceDestroyed and saves
        // the position if playing.
        videoContainer.removeAllViews();
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Orientation tracking runs only while the dialog is attached and stops in
        // onDetachedFromWindow.
        enableOrientationListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //1.去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable cd = new ColorDrawable(Color.BLACK);
        getWindow().setBackgroundDrawable(cd);

        this.orientation = context.getResources().getConfiguration().orientation;
        displayMetrics = context.getResources().getDisplayMetrics();
        Rect rect = new Rect();
        (this.getWindow()).getDecorView()
                .getWindowVisibleDisplayFrame(rect);
        screenWidth = displayMetrics.widthPixels;
        // rect.top is the top inset of this dialog's visible frame; subtracting it keeps the
        // content below the status bar.
        screenHeight = displayMetrics.heightPixels - rect.top;
        int dm = (int) displayMetrics.density;
        closeMinHeight *= dm;
        closeMinWidth *= dm;

        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
                screenWidth, screenHeight));
        rootLayout.setBackgroundColor(Color.BLACK);
        getWindow().setLayout(screenWidth, screenHeight);
        setContentView(rootLayout);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //保存
        this.params = window.getAttributes();
        // A zero dim amount keeps whatever is behind the dialog from being darkened.
        lp.dimAmount = 0f;
        window.setAttributes(lp);


        videoContainer = new RelativeLayout(context);
        videoContainer.setLayoutParams(new RelativeLayout.LayoutParams(
                screenWidth, screenHeight));
        rootLayout.addView(videoContainer);

        if (AppConstants.currentMode != AppConstants.noOwnerMode
                && context instanceof Activity) {
            (this).setOwnerActivity((Activity) context);
        }
        surfaceView = new SurfaceView(context);
        // Must run before the layout params below, which use videoWidth and videoHeight.
        computeVideoSize();
        RelativeLayout.LayoutParams surfaceParam = new RelativeLayout.LayoutParams(
                videoWidth, videoHeight);
        surfaceParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setLayoutParams(surfaceParam);

        //显示缓冲
        loadingView = new TextView(context);
        loadingView.setVisibility(View.VISIBLE);
        // Shares the surface's centered params, so the label covers exactly the video box until
        // onPrepared hides it.
        loadingView.setLayoutParams(surfaceParam);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setText("正在缓冲...");
        loadingView.setTextSize(20);
        loadingView.setBackgroundColor(Color.BLACK);
        loadingView.setTextColor(Color.WHITE);

        videoContainer.addView(surfaceView);
        videoContainer.addView(loadingView);
        // Creating the player before the callback is added ensures surfaceCreated finds a non-null
        // player and prepares it.
        initPlayer();

        surfaceHolder = surfaceView.getHolder();
        surfaceCallback = new SurfaceHolder.Callback() {

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Saves the position only while playing, so a surface lost before prepare finishes
                // keeps the previous seekPosition.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    seekPosition = mediaPlayer.getCurrentPosition();
                    mediaPlayer.stop();
                }
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                //如果播放器不为空并且不是播放状态，那么重新设置播放
                if (null != mediaPlayer && !mediaPlayer.isPlaying()) {
                    prepareVideo(holder);
                }
            }


            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                       int height) {

            }

        };

        surfaceHolder.addCallback(surfaceCallback);
        // Needed only on very old Android versions; newer ones set the surface type automatically.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.setBackgroundColor(Color.TRANSPARENT);


        //增加关闭按钮
        ImageView ivClose = new ImageView(context);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In RelativeLayout rules, -1 is the value of TRUE, anchoring the button to the parent's
        // top-right corner.
        lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        ivClose.setLayoutParams(lp1);
        ivClose.setImageBitmap(ImageLoader2.loadBitmap(
                context, "mplus_mraid_close.png"));
        ivClose.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivClose.setMinimumHeight(closeMinHeight);
        ivClose.setMinimumWidth(closeMinWidth);
        ivClose.setBackgroundColor(Color.TRANSPARENT);
        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isShowing()) dismiss();
            }
        });
        // Added last so it is drawn above the video and the buffering label.
        videoContainer.addView(ivClose);
    }

    @Override
    public void onDetachedFromWindow() {
        disableOrientationListener();

        // Stops and releases the player, freeing its decoder and surface; the field is not cleared
        // afterward.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        if (surfaceView != null) {
            if (surfaceView != null) {
                if (surfaceCallback != null) {
                    // Unregistering first keeps the surface teardown that follows from calling
                    // back into a released player.
                    surfaceHolder.removeCallback(surfaceCallback);
                }
            }
            surfaceCallback = null;
            surfaceView = null;
            seekPosition = 0;
        }

        super.onDetachedFromWindow();
    }
}
