/*
 * Plays video through an XBFXAndroidMediaPlayer that draws onto this TextureView's SurfaceTexture,
 * and exposes it through IVideoView. setVideoFilePath and setVideoURI store the source and a start
 * position, then openVideo builds a new player, attaches the internal listeners, and prepareSource
 * starts asynchronous preparation. The internal listeners update shared state (playbackState,
 * size, duration, seek flags) and forward events to the callbacks set by the caller. If the
 * surface is destroyed while prepared, the player is reset and its position saved; when a new
 * surface arrives, the same source is prepared again and seeks back. After certain info events a
 * handler polls the position every 300 ms and reports buffering end once playback moves again or
 * is paused.
 */
package com.lanvezo.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvezo.app.util.AppConfig2;
import com.xbfxmedia.player.IMediaPlayer;
import com.xbfxmedia.player.XBFXAndroidMediaPlayer;

import java.io.IOException;
import java.util.Map;

public class XBFXTextureView extends TextureView implements TextureView.SurfaceTextureListener, IVideoView {

    private final String TAG = "XBFXVideoView";
    /**
     * Passed unchanged to the player constructor in openVideo; nothing here changes it.
     */
    private int decoderType = 2;
    private SurfaceTexture surfaceTexture;
    private Context appContext;
    private String videoPath;
    private Uri videoUri;
    private Map<String, String> videoHeaders;
    private final int stateIdle = 0;
    private final int statePreparing = 1;
    private final int statePrepared = 2;
    /**
     * Set to statePreparing in prepareSource and statePrepared in onPrepared, and back to idle on
     * surface destruction and in stopPlayback; isInPlaybackState reads it.
     */
    private int playbackState = stateIdle;
    private XBFXAndroidMediaPlayer mediaPlayer;
    /**
     * Cached position, returned by getCurrentPosition while a seek is running outside the prepared
     * state.
     */
    private long lastPosition = 0;
    /**
     * Start or seek position requested before the player was prepared; onPrepared applies it once
     * and clears it, and 0 means none.
     */
    private long pendingSeekPosition;
    /**
     * True from a seekTo issued while prepared until onSeekComplete runs.
     */
    private boolean seeking = false;
    /**
     * Set by pause and cleared by start and stopPlayback; the position poller stops waiting when
     * it is true.
     */
    private boolean paused = false;
    private int videoWidth;
    private int videoHeight;
    private int containerWidth;
    private int containerHeight;
    private int videoLayout;
    private long duration;
    private int pendingState = 0;
    /**
     * Baseline for hasPositionAdvanced; onInfo also resets it before polling starts.
     */
    private long lastCheckPosition = 0;
    /**
     * Ratio last used by setVideoLayout, either the caller's value or the video's own width over
     * height.
     */
    private float aspectRatio = 0.0f;

    private IVideoViewOnPreparedListener onPreparedListener = null;
    private IVideoViewOnSeekCompleteListener onSeekCompleteListener = null;
    private IVideoViewOnCompletionListener onCompletionListener = null;
    private IVideoViewOnErrorListener onErrorListener = null;
    private IVideoViewOnInfoListener onInfoListener = null;

    // set when the surface is destroyed during playback; the source is prepared again once a new surface is available
    private boolean needsRestart = false;
    /**
     * Set when the surface is destroyed while the player is not playing; cleared after the saved
     * position is restored and in stopPlayback.
     */
    private boolean wasNotPlaying = false;
    /**
     * Position saved when the surface is destroyed; onPrepared seeks to it only when no
     * pendingSeekPosition is set.
     */
    private long beginningPosition = 0;

    public XBFXTextureView(Context context) {
        super(context);
        initVideoView(context);

    }

    public XBFXTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initVideoView(context);

    }

    private void initVideoView(Context context) {
        Log.e(TAG, "initVideoView");
        appContext = context;
        // Until onSurfaceTextureAvailable runs, surfaceTexture is null, so openVideo depends on
        // the surface having been created first.
        setSurfaceTextureListener(this);
    }

    private void openVideo() {
        Log.e(TAG, "openVideo");
        if ((videoPath == null) && (videoUri == null)) return;

        // Tell the music playback service to pause
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        appContext.sendBroadcast(i);

        // releasePlayer always leaves mediaPlayer null, so the check below always builds a new
        // player and every listener is attached again.
        releasePlayer();

        if (mediaPlayer == null) {
            mediaPlayer = new XBFXAndroidMediaPlayer(decoderType);
        }
        mediaPlayer.setSurface(new Surface(surfaceTexture));
        Log.e(TAG, "new XBFXAndroidMediaPlayer");
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
        mediaPlayer.setOnBufferingUpdateListener(this.internalBufferingListener);
        mediaPlayer.setOnSeekCompleteListener(this.internalSeekCompleteListener);
        mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
        mediaPlayer.setOnErrorListener(internalErrorListener);
        mediaPlayer.setOnInfoListener(internalInfoListener);

        // A URI wins over a file path; with neither, the method returns with a new player that has
        // no source, and playbackState is unchanged.
        String playPath = null;
        if (videoUri != null) {
            playPath = videoUri.toString();
        } else if (videoPath != null && videoPath.length() > 0) {
            playPath = videoPath;
        } else {
            return;
        }

        prepareSource(playPath);
    }

    /**
     * Also called from onSurfaceTextureAvailable on a player that was reset. Headers are passed
     * only when the map is non-empty. On success it returns early; any of the four caught
     * exceptions falls through to report error (0, 0) through the internal error listener, which
     * forwards it to the caller.
     */
    public void prepareSource(String playPath) {
        try {
            if (AppConfig2.DEBUG) {
                Log.e(TAG, "playPath:" + playPath);
            }
            if (videoHeaders != null && videoHeaders.size() > 0) {
                mediaPlayer.setDataSource(playPath,
                        videoHeaders);
            } else {
                mediaPlayer.setDataSource(playPath);
            }
            // Set only after setDataSource succeeds, so a throw leaves the earlier state.
            playbackState = statePreparing;
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.prepareAsync();
            Log.e(TAG, "mMediaPlayer.prepareAsync");
            return;
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        internalErrorListener.onError(0, 0);
    }

    /**
     * Marks the player prepared, caches size and duration, applies any saved position, then
     * notifies the caller. Because playbackState is already statePrepared, the seekTo calls here
     * go straight to the player rather than being stored as pending.
     */
    XBFXAndroidMediaPlayer.OnPreparedListener internalPreparedListener = new XBFXAndroidMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            Log.e(TAG, "mMediaPlayer.onPrepared");
            playbackState = statePrepared;

            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            duration = mp.getDuration();

            // An explicit start position wins: with pendingSeekPosition 5000 and beginningPosition
            // 12000, it seeks to 5000 and beginningPosition stays as it is.
            if (pendingSeekPosition != 0) {
                seekTo(pendingSeekPosition);
                pendingSeekPosition = 0;
            } else if (beginningPosition > 0) {
                seekTo(beginningPosition);
                beginningPosition = 0;
                wasNotPlaying = false;
            }

            // Looping is off, so reaching the end triggers onCompletion instead of restarting.
            mp.setLooping(false);

            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(duration, videoWidth, videoHeight);
            }

        }
    };

    XBFXAndroidMediaPlayer.OnBufferingUpdateListener internalBufferingListener = new XBFXAndroidMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
        }
    };

    XBFXAndroidMediaPlayer.OnSeekCompleteListener internalSeekCompleteListener = new XBFXAndroidMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete() {
            Log.e(TAG, "mMediaPlayer.onSeekComplete");
            seeking = false;

            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete();
            }
        }
    };

    /**
     * Reports completion only when the player really ended near its duration; otherwise the stop
     * is reported to the caller as error (0, 0).
     */
    XBFXAndroidMediaPlayer.OnCompletionListener internalCompletionListener = new XBFXAndroidMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.e(TAG, "mMediaPlayer.onCompletion");
            long pos = mediaPlayer.getCurrentPosition();
            long duration = mediaPlayer.getDuration();
            // Duration must be positive and under 480 minutes, and the position within 500 ms of
            // the end. Example: duration 60000, position 59600 gives a gap of 400, so completion;
            // position 30000 gives an error.
            if (duration > 0 && duration < 480 * 60 * 1000 && (pos >= duration || duration - pos < 500)) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion();
                }
            } else {
                if (onErrorListener != null) {
                    onErrorListener.onError(0, 0);
                }
            }
        }
    };

    /**
     * Forwards every player error, including the (0, 0) errors raised from prepareSource, to the
     * caller's listener if one is set.
     */
    XBFXAndroidMediaPlayer.OnErrorListener internalErrorListener = new XBFXAndroidMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(int what, int extra) {
            Log.e(TAG, "mMediaPlayer.onError" + what + "," + extra);

            if (onErrorListener != null) {
                onErrorListener.onError(what, extra);
            }
            return false;
        }
    };

    XBFXAndroidMediaPlayer.OnInfoListener internalInfoListener = new XBFXAndroidMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(int what, int extra) {
            // Nothing is done, not even polling, unless the caller has set an info listener.
            if (onInfoListener != null) {
                Log.e(TAG, "mMediaPlayer.onInfo" + what + "," + extra);

                // Codes 3, 4 and 702 are not forwarded; each starts the position poll that later
                // reports buffering end. Code 701 is forwarded as buffering start.
                switch (what) {
                    case 3:
                    case 4:
                    case 702:
                        lastCheckPosition = mediaPlayer.getCurrentPosition();
                        handler.sendEmptyMessageDelayed(MESSAGE_POSITION_UPDATE, 300);
                        break;
                    case 701: {
                        onInfoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                    }
                    break;
                }
            }
            return false;
        }
    };

    /**
     * 调用后可以确定position是否有移动 注意不能频繁调用
     */
    public boolean hasPositionAdvanced() {
        boolean hasAdvanced = false;
        if (mediaPlayer != null) {
            long pos = mediaPlayer.getCurrentPosition();
            hasAdvanced = (pos > lastCheckPosition);
            lastCheckPosition = pos;
        }
        return hasAdvanced;
    }

    /**
     * Only drops the player; state fields such as playbackState are left for the caller to reset.
     */
    public void releasePlayer() {
        Log.e(TAG, "release");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            Log.e(TAG, "after release");
            mediaPlayer = null;
        }
    }

    @Override
    public void clearPicture() {
        mediaPlayer.setSurface(null);
    }

    @Override
    public int getContainerWidth() {
        return containerWidth;
    }

    @Override
    public long getCurrentPosition() {
        // While prepared it returns and caches the live position; otherwise it returns the cached
        // value during a seek, and 0 in all other cases.
        if (isInPlaybackState()) {
            lastPosition = mediaPlayer.getCurrentPosition();
        } else if (!seeking) {
            return 0;
        }

        return lastPosition;
    }

    @Override
    public long getDuration() {
        // The first positive duration is cached and reused; outside the prepared state the cached
        // value, possibly 0, is returned.
        if (isInPlaybackState()) {
            if (duration > 0) {
                return duration;
            }
            duration = mediaPlayer.getDuration();
            return duration;
        }
        return duration;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public int getVideoLayout() {
        return videoLayout;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public int getmContainerHeight() {
        return containerHeight;
    }

    @Override
    public boolean isInPlaybackState() {
        // True only after onPrepared; start, pause, seekTo and position reads do nothing or return
        // cached values until then.
        return (mediaPlayer != null &&
                playbackState != stateIdle &&
                playbackState != statePreparing);
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surfaceTexture = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(new Surface(surface));
        }
        Log.e(TAG, "SurfaceHolder.surfaceCreated");
        if (mediaPlayer != null) {
            if (needsRestart) {
                needsRestart = false;

                String playPath = null;
                if (videoUri != null) {
                    playPath = videoUri.toString();
                } else if (videoPath != null && videoPath.length() > 0) {
                    playPath = videoPath;
                } else {
                    return;
                }

                prepareSource(playPath);
            }
        } else {
            Log.e(TAG, "mMediaPlayer is null");
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        Log.e(TAG, "SurfaceHolder.surfaceDestroyed");

        // Only a prepared player is reset; the player object is kept so onSurfaceTextureAvailable
        // can reuse it.
        boolean shouldIdleInstead = isInPlaybackState() && (mediaPlayer != null);
        if (shouldIdleInstead) {
            // A position is saved only when the duration is known; otherwise playback restarts
            // from 0.
            if (mediaPlayer.getDuration() > 0) {
                beginningPosition = mediaPlayer.getCurrentPosition();
                Log.e(TAG, String.format("mBeginningPosition=%d", beginningPosition));
            } else {
                beginningPosition = 0;
            }
            if (!mediaPlayer.isPlaying()) {
                wasNotPlaying = true;
            }

            needsRestart = true;
            mediaPlayer.reset();
            Log.e(TAG, "mMediaPlayer.reset");
            playbackState = stateIdle;
            // Pending position polls are dropped so no buffering end is reported for the reset
            // player.
            handler.removeCallbacksAndMessages(null);
        }
        // Under the TextureView contract, returning false means the framework does not release the
        // SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public void pause() {
        if (isInPlaybackState()) {
            Log.e(TAG, String.format("mMediaPlayer.isPlaying()=%s", mediaPlayer.isPlaying()));
            mediaPlayer.pause();
            Log.e(TAG, "mMediaPlayer.pause");
            paused = true;
        }
    }

    @Override
    public void seekTo(long time) {
        if (isInPlaybackState()) {
            // The cast to int keeps positions up to about 24.8 days in milliseconds.
            mediaPlayer.seekTo((int) time);
            Log.e(TAG, "mMediaPlayer.seekTo" + time);
            seeking = true;
            time = 0;
        }

        pendingSeekPosition = time;
    }

    @Override
    public void setContainerSize(int width, int height) {
        containerWidth = width;
        containerHeight = height;
    }

    @Override
    public void setOnCompletionListener(IVideoViewOnCompletionListener callback) {
        onCompletionListener = callback;
    }

    @Override
    public void setOnErrorListener(IVideoViewOnErrorListener callback) {
        onErrorListener = callback;
    }

    @Override
    public void setOnInfoListener(IVideoViewOnInfoListener callback) {
        onInfoListener = callback;
    }

    @Override
    public void setOnPreparedListener(IVideoViewOnPreparedListener callback) {
        onPreparedListener = callback;
    }

    @Override
    public void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener callback) {
        onSeekCompleteListener = callback;
    }

    @Override
    public void setVideoFilePath(String filePath) {
        setVideoFilePath(filePath, 0);
    }

    @Override
    public void setVideoFilePath(String filePath, long startPos) {
        videoPath = filePath;
        // The URI and its headers are cleared here, so an earlier setVideoURI does not win over the file path.
        videoUri = null;
        videoHeaders = null;
        pendingSeekPosition = startPos;
        openVideo();
    }

    @Override
    public void setVideoLayout(int layout) {
        setVideoLayout(layout, 0);
    }

    @Override
    public void setVideoLayout(int layout, float aspectRatio) {
        // Reads the container size from setContainerSize and the video size from onPrepared, so
        // the result depends on both having been set.
        ViewGroup.LayoutParams lp = getLayoutParams();
        float windowRatio = containerWidth / (float) containerHeight;
        float videoRatio = videoWidth / (float) videoHeight;
        videoLayout = layout;

        // A ratio at or below 0.01, such as the 0 from the one-argument overload, falls back to
        // the video's own ratio.
        if (aspectRatio > 0.01f) {
            this.aspectRatio = aspectRatio;
        } else {
            this.aspectRatio = videoRatio;
        }

        if (layout == 3) {
            //铺满视屏 但有可能会被 裁剪
            lp.width = windowRatio > this.aspectRatio ? containerWidth : (int) (containerHeight * this.aspectRatio);
            lp.height = windowRatio < this.aspectRatio ? containerHeight : (int) (containerWidth / this.aspectRatio);
        } else if (layout != 1) {
            //默认 拉伸铺满容器
            lp.width = containerWidth;
            lp.height = containerHeight;
        } else {
            //按原比例 完整显示
            lp.width = windowRatio < this.aspectRatio ? containerWidth : (int) (containerHeight * this.aspectRatio);
            lp.height = windowRatio > this.aspectRatio ? containerHeight : (int) (containerWidth / this.aspectRatio);
        }

        setLayoutParams(lp);
    }

    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers) {
        setVideoURI(uri, headers, 0);
    }


    @Override
    public void setVideoURI(Uri uri, Map<String, String> headers, long startPos) {
        // videoPath is left as it is, but openVideo prefers the URI whenever one is set.
        videoUri = uri;
        videoHeaders = headers;
        pendingSeekPosition = startPos;
        openVideo();
    }

    @Override
    public void setViewRotation(int rotation) {
        setRotation(rotation);
    }

    @Override
    public void start() {
        // Before preparation finishes this does nothing and nothing is queued; the caller must
        // start again after onPrepared.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            Log.e(TAG, "mMediaPlayer.start");
            paused = false;
        }
    }

    @Override
    public void stopPlayback() {
        Log.e(TAG, "stopPlayback");
        // Stops and releases the player, then returns every playback field, the URI and its
        // headers to the idle values.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            Log.e(TAG, "after stop");
            mediaPlayer.release();
            Log.e(TAG, "after release");
            mediaPlayer = null;
        }

        duration = 0;
        lastPosition = 0;
        seeking = false;
        paused = false;
        videoWidth = 0;
        videoHeight = 0;

        videoUri = null;
        videoHeaders = null;
        needsRestart = false;
        wasNotPlaying = false;
        beginningPosition = 0;
        playbackState = 0;

        // Cancels pending position polls so no buffering end is reported after the stop.
        handler.removeCallbacksAndMessages(null);

    }

    private static final int MESSAGE_POSITION_UPDATE = 10001;

    /**
     * Shared by the info listener and by the handler itself to schedule position polls.
     */
    PlaybackHandler handler = new PlaybackHandler(this);

    private class PlaybackHandler extends WeakReferenceHandler<XBFXTextureView> {
        public PlaybackHandler(XBFXTextureView textureVideoView) {
            super(textureVideoView);
        }

        @Override
        public void handleMessage(Message msg) {
            // Acts only while getReference returns the view and appContext is set; otherwise the
            // message is dropped.
            XBFXTextureView textureVideoView = getReference();

            if (textureVideoView != null && appContext != null) {
                switch (msg.what) {
                    case MESSAGE_POSITION_UPDATE: {
                        // keep polling until playback moves again or is paused, then report buffering end
                        if (!paused && !textureVideoView.hasPositionAdvanced()) {
                            handler.sendEmptyMessageDelayed(MESSAGE_POSITION_UPDATE, 300);
                        } else {
                            if (onInfoListener != null) {
                                onInfoListener.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                            }
                        }
                    }
                    break;
                }
            }
        }
    }
}
