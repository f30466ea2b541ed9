/*
 * Adapts Android's MediaPlayer to IBaseMediaPlayer and turns its prepared, video-size and
 * completion callbacks into calls on one IMediaPlayerListener, which receives this wrapper rather
 * than the platform player. A MediaPlayer is built only in play(String); play() and resume() reach
 * it through a stored address when nothing has started. Until a player exists, surface, pause,
 * duration and position calls do nothing or return 0. The hasStart flag is shared by play, start,
 * stop and the prepared callback, and it decides whether play() and resume() call start() on the
 * current player or load the address again.
 */
package com.sb.player;

import android.media.MediaPlayer;
import android.view.Surface;

import com.pelrelia.sb.sbplayer.interfaces.IBaseMediaPlayer;
import com.pelrelia.sb.sbplayer.interfaces.IMediaPlayerListener;

import java.io.IOException;

public class SDKMediaPlayer implements IBaseMediaPlayer, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener {
    int orginWidth;
    int orginHeight;
    /**
     * Becomes true once playback is requested and is cleared by stop(), so the next play() or
     * resume() reloads the stored address.
     */
    boolean hasStart = false;
    boolean autoPlay = true;
    /**
     * -1 means no volume has been set, and createPlayer and onPrepared apply the value only when
     * it differs from that.
     */
    int volume = -1;
    MediaPlayer mediaPlayer;
    String url;
    IMediaPlayerListener<IBaseMediaPlayer> iMediaPlayerListener;

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null)
            mediaPlayer.setSurface(surface);
    }

    @Override
    public String getStreamAddress() {
        return url;
    }

    @Override
    public void setStreamAddress(String url) {
        this.url = url;
    }

    @Override
    public void play() {
        // With neither a player nor an address there is nothing to start, so the call is ignored.
        if (mediaPlayer != null || url != null) {
            if (hasStart) {
                start();
            } else {
                // Forcing autoPlay on makes onPrepared start this load even if setAutoPlay(false)
                // was called earlier.
                autoPlay = true;
                hasStart = true;
                play(getStreamAddress());
            }
        }
    }

    @Override
    public void play(String netUrl) {
        url = netUrl;
        hasStart = true;
        if (mediaPlayer != null) {
            // The old player is stopped, reset and released before it is dropped; an exception
            // from a player in a bad state is logged, and a new player is still created.
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        mediaPlayer = createPlayer();
        try {
            // On IOException the listener gets MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO and
            // prepareAsync is skipped, while the new unprepared player stays in the field and
            // hasStart stays true.
            mediaPlayer.setDataSource(netUrl);
        } catch (IOException e) {
            e.printStackTrace();
            if (iMediaPlayerListener != null)
                iMediaPlayerListener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return;
        }
        // prepareAsync returns at once; playback begins in onPrepared when autoPlay is set.
        mediaPlayer.prepareAsync();
    }

    MediaPlayer createPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setScreenOnWhilePlaying(true);
        setmediaPlayerListener(mediaPlayer);
        // The field is still null when play(String) calls this, so setVolume only stores the
        // value; the new player first receives it in onPrepared.
        if (volume != -1) {
            setVolume(volume);
        }
        return mediaPlayer;
    }

    void setmediaPlayerListener(MediaPlayer ijkMediaPlayer) {
        ijkMediaPlayer.setOnPreparedListener(this);
        ijkMediaPlayer.setOnVideoSizeChangedListener(this);
        ijkMediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void pause() {
        if (mediaPlayer == null) {
            return;
        }
        boolean isPlaying = false;
        try {
            // isPlaying can throw IllegalStateException when the player is uninitialized or
            // released; that case counts as not playing, so pause is skipped.
            isPlaying = mediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isPlaying)
            mediaPlayer.pause();
    }

    @Override
    public void resume() {
        if (mediaPlayer != null || url != null) {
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
        return (mediaPlayer != null && (mediaPlayer.isPlaying() || hasStart));
    }

    @Override
    public void stop() {
        if (mediaPlayer != null) {
            boolean isPlaying = false;
            try {
                isPlaying = mediaPlayer.isPlaying();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stop is sent when the player is playing or a start was requested, and a failure is
            // ignored; either way hasStart is cleared.
            if (isPlaying || hasStart) {
                try {
                    mediaPlayer.stop();
                } catch (Exception e) {

                }
            }
        }
        hasStart = false;
    }

    @Override
    public void stop(boolean resetCore) {
        stop();
        if (resetCore) {
            if (mediaPlayer != null) {
                // Detaching these listeners before reset keeps the error, prepared and size
                // callbacks from reaching this wrapper afterwards.
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnVideoSizeChangedListener(null);
                try {
                    mediaPlayer.reset();
                    mediaPlayer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The url is kept, so a later play() or resume() builds a fresh player from it,
                // but setMediaListener must be called again before events are forwarded.
                mediaPlayer = null;
                iMediaPlayerListener = null;
            }
        }
    }

    @Override
    public void start() {
        // The flag is set first and rolled back if start throws, for example before preparation;
        // with no player only the flag changes.
        hasStart = true;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                hasStart = false;
            }
        }
    }


    @Override
    public long getDuration() {
        // MediaPlayer reports milliseconds as an int, widened here; the value is 0 when no player
        // exists.
        if (mediaPlayer != null)
            return mediaPlayer.getDuration();
        return 0;
    }

    @Override
    public void setAutoPlay(boolean auto) {
        autoPlay = auto;
    }

    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null)
            return mediaPlayer.getCurrentPosition();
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
        // The int is passed as both left and right gain, and it is stored so players created later
        // get it too.
        this.volume = volume;
        if (mediaPlayer != null)
            mediaPlayer.setVolume(volume, volume);
    }


    /**
     * Called when the media file is ready for playback.
     *
     * @param player the MediaPlayer that is ready for playback
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        // The prepared player is started directly and again through start(), which also sets
        // hasStart; the listener is told only after starting and after the volume is applied.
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
    public void onVideoSizeChanged(MediaPlayer imp, int width, int height) {
        // These cached sizes are what getVideoOrginWidth and getVideoOrginHeight return, and they
        // stay 0 until the first callback.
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
    public void onCompletion(MediaPlayer mp) {
        // Completion only forwards the event, so hasStart stays true and play() or resume() calls
        // start() instead of reloading.
        if (iMediaPlayerListener != null)
            iMediaPlayerListener.onCompletion(this);
    }
}
