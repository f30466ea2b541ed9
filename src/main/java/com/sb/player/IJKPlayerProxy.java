package com.sb.player;

import android.view.Surface;

import com.pelrelia.sb.sbplayer.interfaces.IBaseMediaPlayer;
import com.pelrelia.sb.sbplayer.interfaces.IMediaPlayerListener;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Wraps an IjkMediaPlayer behind IBaseMediaPlayer and forwards prepared, size and completion
 * events to one listener. The underlying player is created lazily by play(String), or by play()
 * and resume() once a stream address is set; other calls made before then do nothing.
 */
public class IJKPlayerProxy implements IBaseMediaPlayer, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnVideoSizeChangedListener, IMediaPlayer.OnCompletionListener {
    int orginWidth;
    int orginHeight;
    boolean hasStart = false;
    boolean autoPlay = true;
    /**
     * -1 means no volume has been set; any other value is reapplied to each new player and again
     * after prepare.
     */
    int volume = -1;
    IjkMediaPlayer ijkMediaPlayer;
    String url;
    IMediaPlayerListener<IBaseMediaPlayer> iMediaPlayerListener;

    @Override
    public void setSurface(Surface surface) {
        if (ijkMediaPlayer != null)
            ijkMediaPlayer.setSurface(surface);
    }

    @Override
    public String getStreamAddress() {
        return url;
    }

    @Override
    public void setStreamAddress(String url) {
        this.url = url;
    }

    /**
     * Does nothing until a player or a stored address exists. If none has started, it loads the
     * stored address with autoPlay forced on.
     */
    @Override
    public void play() {
        if (ijkMediaPlayer != null || url != null) {
            if (hasStart) {
                start();
            } else {
                autoPlay = true;
                hasStart = true;
                play(getStreamAddress());
            }
        }
    }

    /**
     * Every call tears down the current player and builds a fresh one, so listeners and options
     * never carry over between sources.
     */
    @Override
    public void play(String netUrl) {
        url = netUrl;
        hasStart = true;
        if (ijkMediaPlayer != null) {
            if (ijkMediaPlayer.isPlaying()) {
                ijkMediaPlayer.stop();
            }
            // The old instance is reset and released before the field is cleared, so native
            // resources are not left behind when the new player is created.
            ijkMediaPlayer.reset();
            ijkMediaPlayer.release();
            ijkMediaPlayer = null;
        }
        ijkMediaPlayer = createPlayer();
        try {
            ijkMediaPlayer.setDataSource(netUrl);
        } catch (IOException e) {
            e.printStackTrace();
            if (iMediaPlayerListener != null)
                iMediaPlayerListener.onError(this, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        ijkMediaPlayer.prepareAsync();
    }

    /**
     * Builds a player with the options below. Options must be set before setDataSource and
     * prepareAsync to take effect, which is why play(String) calls this first.
     */
    IjkMediaPlayer createPlayer() {
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        ijkMediaPlayer.setScreenOnWhilePlaying(true);

        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        // start-on-prepared lets the native player start itself, so playback may begin even when
        // autoPlay is false.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_mpeg4", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec_amr", 1);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        setIjkMediaPlayerListener(ijkMediaPlayer);
        // At this point the field still holds null, so setVolume only stores the value; the stored
        // volume is applied later in onPrepared.
        if (volume != -1) {
            setVolume(volume);
        }
        return ijkMediaPlayer;
    }

    void setIjkMediaPlayerListener(IjkMediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOnPreparedListener(this);
        ijkMediaPlayer.setOnVideoSizeChangedListener(this);
        ijkMediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void pause() {
        if (ijkMediaPlayer != null) {
            if (ijkMediaPlayer.isPlaying())
                ijkMediaPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (ijkMediaPlayer != null || url != null) {
            if (hasStart) {
                start();
            } else {
                autoPlay = true;
                hasStart = true;
                play(getStreamAddress());
            }
        }
    }

    @Override
    public boolean hasPlay() {
        // Reports true while hasStart is set even if the player is paused or still preparing.
        return (ijkMediaPlayer != null && (ijkMediaPlayer.isPlaying() || hasStart));
    }

    @Override
    public void stop() {
        if (ijkMediaPlayer != null && (ijkMediaPlayer.isPlaying() || hasStart))
            ijkMediaPlayer.stop();
        hasStart = false;
    }

    @Override
    public void stop(boolean resetCore) {
        stop();
        if (resetCore) {
            if (ijkMediaPlayer != null) {
                ijkMediaPlayer.resetListeners();
                ijkMediaPlayer.reset();
                ijkMediaPlayer.release();
                iMediaPlayerListener = null;
            }
        }
    }

    @Override
    public void start() {
        if (ijkMediaPlayer != null)
            ijkMediaPlayer.start();
        hasStart = true;
    }

    @Override
    public long getDuration() {
        if (ijkMediaPlayer != null)
            return ijkMediaPlayer.getDuration();
        return 0;
    }

    @Override
    public void setAutoPlay(boolean auto) {
        autoPlay = auto;
    }

    @Override
    public long getCurrentPosition() {
        if (ijkMediaPlayer != null)
            return ijkMediaPlayer.getCurrentPosition();
        return 0;
    }

    @Override
    public int getVideoOrginWidth() {
        return orginWidth;
    }

    @Override
    public int getVideoOrginHeight() {
        return orginHeight;
    }

    @Override
    public void setMediaListener(IMediaPlayerListener<IBaseMediaPlayer> iMediaPlayerListener) {
        this.iMediaPlayerListener = iMediaPlayerListener;
    }

    @Override
    public IMediaPlayerListener getMediaListener() {
        return iMediaPlayerListener;
    }

    @Override
    public void setVolume(int volume) {
        this.volume = volume;
        if (ijkMediaPlayer != null)
            ijkMediaPlayer.setVolume(volume, volume);
    }


    /**
     * Called when the media file is ready for playback.
     *
     * @param player the MediaPlayer that is ready for playback
     */
    @Override
    public void onPrepared(IMediaPlayer player) {
        // Both player.start() and start() are called on the same player; start() also sets
        // hasStart, which makes the following assignment redundant.
        if (autoPlay) {
            player.start();
            start();
            hasStart = true;
        }
        if (volume != -1)
            setVolume(volume);
        if (iMediaPlayerListener != null)
            iMediaPlayerListener.onPrepared(this);
    }

    /**
     * Called to indicate the video size
     * The video size (width and height) could be 0 if there was no video,
     * no display surface was set, or the value was not determined yet.
     *
     * @param imp    the MediaPlayer associated with this callback
     * @param width  the width of the video
     * @param height the height of the video
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer imp, int width, int height, int sarNum, int sarDen) {
        orginWidth = width;
        orginHeight = height;
        if (iMediaPlayerListener != null)
            iMediaPlayerListener.onVideoSizeChanged(this, width, height);
    }

    /**
     * Called when the end of a media source has been reached during playback.
     *
     * @param mp the MediaPlayer that reached the end of the file
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (iMediaPlayerListener != null)
            iMediaPlayerListener.onCompletion(this);
    }
}
