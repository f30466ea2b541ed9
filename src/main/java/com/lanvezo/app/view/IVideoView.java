package com.lanvezo.app.view;

import android.net.Uri;
import android.view.View;

import java.util.Map;

/**
 * A video surface the player shell drives: source, transport, layout within its container and
 * the playback callbacks.
 */
public interface IVideoView {
    void setVideoFilePath(String path);

    /**
     * seekTo is the start position in milliseconds, as for seekTo(long).
     */
    void setVideoFilePath(String path, long seekTo);

    void setVideoURI(Uri uri, Map<String, String> headers);

    void setVideoURI(Uri uri, Map<String, String> headers, long seekTo);

    void stopPlayback();

    void setViewRotation(int rotation);

    long getCurrentPosition();

    boolean isInPlaybackState();

    long getDuration();

    void clearPicture();

    void start();

    void pause();

    boolean isPlaying();

    void seekTo(long msec);

    void setVideoLayout(int layout);

    void setVideoLayout(int layout, float aspectRatio);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoLayout();

    /**
     * Size of the container the layout mode fits the video into.
     */
    void setContainerSize(int width, int height);

    /**
     * The Android view to place in the layout.
     */
    View getView();

    /**
     * Pairs with getContainerWidth.
     */
    int getmContainerHeight();

    int getContainerWidth();

    void setOnPreparedListener(IVideoViewOnPreparedListener callback);

    void setOnInfoListener(IVideoViewOnInfoListener callback);

    void setOnErrorListener(IVideoViewOnErrorListener callback);

    void setOnCompletionListener(IVideoViewOnCompletionListener callback);

    void setOnSeekCompleteListener(IVideoViewOnSeekCompleteListener callback);
}
