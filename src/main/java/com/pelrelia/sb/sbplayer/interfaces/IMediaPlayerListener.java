/*
 * Declares seven playback callbacks, each receiving the IBaseMediaPlayer subtype T that raised the
 * event. Unlike ISBPlayer's version, onVideoSizeChanged here carries only width and height.
 */
package com.pelrelia.sb.sbplayer.interfaces;

public interface IMediaPlayerListener<T extends IBaseMediaPlayer> {

    @SuppressWarnings("UnusedParameters")
    void onVideoSizeChanged(T iMediaPlayer, int width, int height);

    void onCompletion(T player);

    void onPrepared(T player);

    boolean onInfo(T iMediaPlayer, int what, int extra);

    void onSeekComplete(T iMediaPlayer);

    boolean onError(T iMediaPlayer, int what, int extra);

    void onBufferingUpdate(T iMediaPlayer, int percent);
}
