package com.pelrelia.sb.sbplayer.interfaces;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Engine-neutral player contract; TimeUnitType fixes the numeric type for seek, position and
 * duration through ISBSeekPlayer, and T is the listener type each engine accepts.
 */
public interface ISBPlayer<T extends  ISBPlayerListener,TimeUnitType extends Number> extends ISBSeekPlayer<TimeUnitType>{
    /**
     * Just like {wraps #setDataSource(FileDescriptor)}
     *
     * @param path the path of the file, or the http URL
     * @throws IOException             if the file cannot be accessed
     * @throws IllegalArgumentException if the path is invalid
     * @throws SecurityException       if the path cannot be used due to a
     *                                 security constraint
     * @throws IllegalStateException   if it is called in an invalid state
     */
    void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;


    /**
     * Same as the single-argument form, but the headers map is sent with network requests for the
     * path.
     */
    void setDataSource(String path, Map<String, String> headers) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * Gets the media information of a media url.
     *
     * @return the media information representing by @{link IjkMediaMeta}, or null
     * if it is unknown and cannot be obtained.
     */
    MediaInfo getMediaInfo();

    /**
     * Each entry describes one stream in the current source, such as video or audio.
     */
    ITrackInfo[] getTrackInfo();


    /**
     * Prepares the player for playback, asynchronously. After setting the
     * datasource and the display surface, you need to either call prepare() or
     * prepareAsync(). For streams, you should call prepareAsync(), which returns
     * immediately, rather than blocking until enough data has been buffered.
     *
     * @throws IllegalStateException if it is called in an invalid streaming
     *                               state
     */
    void prepareAsync() throws IllegalStateException;


    /**
     * Starts or resumes playback. If playback had previously been paused,
     * playback will continue from where it was paused. If playback had been
     * stopped, or never started before, playback will start at the beginning.
     *
     * @throws IllegalStateException if it is called in an invalid state
     */
    void start() throws IllegalStateException;

    /**
     * Stops playback after playback has been stopped or paused.
     *
     * @throws IllegalStateException if the internal player engine has not been
     *                               initialized.
     */
    void stop() throws IllegalStateException;

    /**
     * Pauses playback. Call start() to resume.
     *
     * @throws IllegalStateException if the internal player engine has not been
     *                               initialized.
     */
    void pause() throws IllegalStateException;

    /**
     * Set the low-level power management behavior for this IMediaPlayerListener. This
     * can be used when the IMediaPlayerListener is not playing through a SurfaceHolder set
     * with {link #setDisplay(SurfaceHolder)} and thus can use the
     * high-level {link #setScreenOnWhilePlaying(boolean)}
     * feature.
     * <p>
     * This sets the context and the mode. For the most part, it is
     * important to have the same context the app is running within to prevent
     * the kernel from killing both the IMediaPlayerListener and the app independently
     *
     * @param context the {Context} the app is in
     * @param mode    the power/wake mode to set
     * @see android.os.PowerManager
     * <p>
     * warning Will be remove in future
     */
    @Deprecated
    void setWakeMode(Context context, int mode);

    /**
     * Control whether we should use the attached SurfaceHolder to keep the
     * screen on while video playback is occurring.
     *
     * @param screenOn Supply true to keep the screen on, false to allow it to
     *                 turn off.
     */
    void setScreenOnWhilePlaying(boolean screenOn);

    /**
     * Returns the width of the video.
     *
     * @return the width of the video, or 0 if there is no video,
     * no display surface was set, or the width has not been determined
     * yet. The IMediaPlayerOnVideoSizeChangedListener can be registered via
     * {link #setOnVideoSizeChangedListener(IMediaPlayerListener.OnVideoSizeChangedListener)}
     * to provide a notification when the width is available.
     */
    int getVideoWidth();

    /**
     * Returns the height of the video.
     *
     * @return the height of the video, or 0 if there is no video,
     * no display surface was set, or the height has not been determined
     */
    int getVideoHeight();

    /**
     * Numerator of the sample aspect ratio; with the denominator it gives the pixel shape, for
     * example 4 and 3 mean each pixel is shown 4/3 as wide as it is high.
     */
    int getVideoSarNum();
    /**
     * Denominator of the sample aspect ratio paired with getVideoSarNum.
     */
    int getVideoSarDen();

    /**
     * Tells whether media is playing right now; a paused or stopped player is not playing.
     */
    boolean isPlaying();

    /**
     * Changes the VideoSurfaceHolder to be used for displaying the video
     * portion of the media. This call is optional. Playback can still occur if
     * a display surface is not set.
     *
     * @param sh the SurfaceHolder to use for video display
     * @throws IllegalStateException if it is called in an invalid state
     */
    void setDisplay(SurfaceHolder sh);

    /**
     * Changes the Surface to be used for displaying the video
     * portion of the media.
     *
     * @param surface the Surface to use for video display
     */
    void setSurface(Surface surface);

    /**
     * Releases resources associated with this IMediaPlayerListener object. It is considered
     * good practice to call this method when you're done using the IMediaPlayerListener. In
     * particular, whenever an Activity of an application is paused, its
     * onPause() method should call release() to release the resources. The
     * IMediaPlayerListener object may not be used after this method is called.
     */
    void release();

    /**
     * Resets the IMediaPlayerListener to its uninitialized state. After calling this
     * method, you will have to initialize it again by setting the data source
     * and calling prepare().
     */
    void reset();

    /**
     * Sets the volume for both the background music and sound effects
     *
     * @param leftVolume
     * @param rightVolume
     */
    void setVolume(float leftVolume, float rightVolume);

    /**
     * Enable looping playback. Note, only available if the media is cached on
     * the local filesystem, or by ijkplayer-exo.
     *
     * @param looping 是否启用循环播放
     */
    void setLooping(boolean looping);

    /**
     * Check whether looping playback is enabled.
     *
     * @return whether looping playback is enabled.
     */
    boolean isLooping();

    /**
     * Check playback is playable.
     */
    @Deprecated
    boolean isPlayable();

    /**
     * Returns the audio session ID.
     *
     * @return the audio session ID.
     */
    int getAudioSessionId();

    /*
     * Set the low-level log enable
     */
    @Deprecated
    void setLogEnabled(boolean enable);

    /*
     * Set keepInBackground when turn to Home or others.
     */
    @Deprecated
    void setKeepInBackground(boolean keepInBackground);

    /**
     * The stream type chooses which audio stream, and so which volume control, plays the output.
     */
    void setAudioStreamType(int streamtype);

    /**
     * Returns the path given to setDataSource.
     */
    String getDataSource();


    void setOnPreparedListener(T listener);
    void setOnCompletionListener(T listener);
    void setOnBufferingUpdateListener(T listener);
    void setOnSeekCompleteListener(T listener);
    void setOnVideoSizeChangedListener(T listener);
    void setOnErrorListener(T listener);
    void setOnInfoListener(T listener);

    /*
    * IMediaPlayerListener callback
    * */
    interface OnPreparedListener<T> {
        /**
         * Each nested callback is generic in the player type, so one listener can be used by
         * engines that do not share a base class.
         */
        void onPrepared(T iMediaPlayer);
    }

    interface OnCompletionListener<T> {
        void onCompletion(T iMediaPlayer);
    }

    interface OnBufferingUpdateListener<T> {
        void onBufferingUpdate(T iMediaPlayer, int percent);
    }

    interface OnSeekCompleteListener<T> {
        void onSeekComplete(T iMediaPlayer);
    }

    interface OnVideoSizeChangedListener<T> {
        /**
         * Unlike IMediaPlayerListener, this also passes the sample aspect ratio as a numerator and
         * denominator.
         */
        void onVideoSizeChanged(T iMediaPlayer, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener<T> {
        /**
         * The boolean result goes back to the engine that reports the error.
         */
        boolean onError(T iMediaPlayer, int what, int extra);
    }

    interface OnInfoListener<T> {
        boolean onInfo(T iMediaPlayer, int what, int extra);
    }


}
