// Small replacement of library ArcVideo ArcMediaPlayer (com.arcvideo.MediaPlayer) for this app: the
// native player is replaced by android.media.MediaPlayer, with its events relayed to the
// ArcMediaPlayer listeners. The SDK licence check stays in force: there is no ArcVideo licence
// service here, so validate() always refuses and an unvalidated player reports an error instead of
// preparing.
package com.arcvideo.MediaPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class ArcMediaPlayer {
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;

    /** validate() answers: 0 is a valid licence, anything else a refusal. */
    public static final int VALIDATE_OK = 0;
    public static final int VALIDATE_ERR_LICENCE_REFUSED = 0x5001;

    private MediaPlayer mPlayer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mValidateResult = VALIDATE_ERR_LICENCE_REFUSED;
    private String mConfigFile;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    public ArcMediaPlayer() {
        mPlayer = new MediaPlayer();
        relayEvents();
    }

    /** Path of the player's config file; null uses the defaults. */
    public void setConfigFile(Context context, String path) {
        mConfigFile = path;
    }

    /** Checks the SDK licence for these keys. No licence service is reachable here, so it refuses. */
    public int validate(Context context, String accessKey, String secretKey, String appKey) {
        mValidateResult = VALIDATE_ERR_LICENCE_REFUSED;
        return mValidateResult;
    }

    private void relayEvents() {
        final ArcMediaPlayer self = this;
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(self);
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(self);
            }
        });
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mOnBufferingUpdateListener != null) mOnBufferingUpdateListener.onBufferingUpdate(self, percent);
            }
        });
        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete(self);
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mOnVideoSizeChangedListener != null) mOnVideoSizeChangedListener.onVideoSizeChanged(self, width, height);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return mOnErrorListener != null && mOnErrorListener.onError(self, what, extra);
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return mOnInfoListener != null && mOnInfoListener.onInfo(self, what, extra);
            }
        });
    }

    private MediaPlayer player() {
        if (mPlayer == null) {
            throw new IllegalStateException("player released");
        }
        return mPlayer;
    }

    public void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException {
        player().setDataSource(path);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException, IllegalArgumentException, IllegalStateException {
        setDataSource(path);
    }

    /** Prepares in the background; without a valid licence the error listener gets MEDIA_ERROR_UNKNOWN instead. */
    public void prepareAsync() throws IllegalStateException {
        if (mValidateResult != VALIDATE_OK) {
            final ArcMediaPlayer self = this;
            final int code = mValidateResult;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    boolean handled = mOnErrorListener != null && mOnErrorListener.onError(self, MEDIA_ERROR_UNKNOWN, code);
                    if (!handled && mOnCompletionListener != null) {
                        mOnCompletionListener.onCompletion(self);
                    }
                }
            });
            return;
        }
        player().prepareAsync();
    }

    public void start() throws IllegalStateException {
        player().start();
    }

    public void stop() throws IllegalStateException {
        player().stop();
    }

    public void pause() throws IllegalStateException {
        player().pause();
    }

    public void seekTo(int msec) throws IllegalStateException {
        player().seekTo(msec);
    }

    public int getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayer == null ? 0 : Math.max(0, mPlayer.getDuration());
    }

    public int getVideoWidth() {
        return mPlayer == null ? 0 : mPlayer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayer == null ? 0 : mPlayer.getVideoHeight();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void setDisplay(SurfaceHolder sh) {
        player().setDisplay(sh);
    }

    public void setSurface(Surface surface) {
        player().setSurface(surface);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        player().setScreenOnWhilePlaying(screenOn);
    }

    public void setWakeMode(Context context, int mode) {
        player().setWakeMode(context, mode);
    }

    public void setVolume(float leftVolume, float rightVolume) {
        player().setVolume(leftVolume, rightVolume);
    }

    public void setLooping(boolean looping) {
        player().setLooping(looping);
    }

    public boolean isLooping() {
        return mPlayer != null && mPlayer.isLooping();
    }

    public void setAudioStreamType(int streamtype) {
        player().setAudioStreamType(streamtype);
    }

    public void reset() {
        player().reset();
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public interface OnPreparedListener {
        void onPrepared(ArcMediaPlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(ArcMediaPlayer player);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(ArcMediaPlayer player, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(ArcMediaPlayer player);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ArcMediaPlayer player, int width, int height);
    }

    public interface OnErrorListener {
        boolean onError(ArcMediaPlayer player, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(ArcMediaPlayer player, int what, int extra);
    }
}
