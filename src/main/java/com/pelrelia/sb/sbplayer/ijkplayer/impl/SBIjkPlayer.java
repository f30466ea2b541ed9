package com.pelrelia.sb.sbplayer.ijkplayer.impl;

import com.pelrelia.sb.sbplayer.interfaces.ISBPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Adapts IjkMediaPlayer to ISBPlayer with times as Long; the listener setters narrow the parameter
 * to ISBIjkPlayerListener and pass it to the matching IjkMediaPlayer setter.
 */
public class SBIjkPlayer extends IjkMediaPlayer implements ISBPlayer<ISBIjkPlayerListener,Long> {

    /**
     * Register a callback to be invoked when the media file
     * is loaded and ready to go.
     *
     * @param listener the callback that will be run
     */
    @Override
    public void setOnPreparedListener(ISBIjkPlayerListener listener) {
        // The combined listener satisfies IMediaPlayer.OnPreparedListener, so it is handed to the
        // base setter as is.
        super.setOnPreparedListener(listener);
    }

    /**
     * Register a callback to be invoked when the end of a media file
     * has been reached during playback.
     *
     * @param listener the callback that will be run
     */
    @Override
    public void setOnCompletionListener(ISBIjkPlayerListener listener) {
        super.setOnCompletionListener(listener);
    }

    /**
     * Register a callback to be invoked when a buffering update occurs.
     * This method can also be used to asynchronously retrieve the duration of a
     * streamed resource.
     *
     * @param listener the callback that will be run
     */
    @Override
    public void setOnBufferingUpdateListener(ISBIjkPlayerListener listener) {
        super.setOnBufferingUpdateListener(listener);
    }

    /**
     * Register a callback to be invoked when a seek operation has been
     * completed.
     *
     * @param listener the callback that will be run
     */
    @Override
    public void setOnSeekCompleteListener(ISBIjkPlayerListener listener) {
        super.setOnSeekCompleteListener(listener);
    }

    /**
     *
     * Register a callback to be invoked when the video size is
     * known or updated.
     *
     * @param listener the callback that will be run
     */
    @Override
    public void setOnVideoSizeChangedListener(ISBIjkPlayerListener listener) {
        super.setOnVideoSizeChangedListener(listener);
    }

    /**
     * Register a callback to be invoked when an error occurs
     * during an asynchronous operation
     *
     * @param listener the callback that will be run
     */
    @Override
    public void setOnErrorListener(ISBIjkPlayerListener listener) {
        super.setOnErrorListener(listener);
    }

    /**
     * Register a callback to be invoked when an info/warning is available.
     *
     * @param listener the callback that will be run
     */
    @Override
    public void setOnInfoListener(ISBIjkPlayerListener listener) {
        super.setOnInfoListener(listener);
    }


    /**
     * Seeks to specified time position.
     *
     * @throws IllegalStateException if the internal player engine has not been
     *                               initialized.
     */
    @Override
    public void seekToX(Long aLong) throws IllegalStateException {
        // The Long is unboxed here, so a null argument throws NullPointerException before any seek
        // happens.
        super.seekTo(aLong);
    }

    /**
     * Gets the current playback position.
     *
     * @throws IllegalStateException if the internal player engine has not been
     *                               initialized.
     */
    @Override
    public Long getCurrentPositionX() {
        // The long position is boxed into a Long, so this never returns null.
        return super.getCurrentPosition();
    }

    /**
     * Gets the duration of the file.
     *
     * @throws IllegalStateException if the internal player engine has not been
     *                               initialized.
     */
    @Override
    public Long getDurationX() {
        // Boxed like the position; the value comes unchanged from the base player.
        return super.getDuration();
    }
}
