/*
 * Provides an IMediaPlayerListener whose callbacks all do nothing, so a caller can subclass it and
 * override only the events it needs.
 */
package com.sb.player;

import com.pelrelia.sb.sbplayer.interfaces.IBaseMediaPlayer;
import com.pelrelia.sb.sbplayer.interfaces.IMediaPlayerListener;

public class SimpleIMediaPlayerListener implements IMediaPlayerListener<IBaseMediaPlayer> {
    @Override
    public void onPrepared(IBaseMediaPlayer player) {

    }

    @Override
    public void onCompletion(IBaseMediaPlayer player) {

    }

    @Override
    public void onBufferingUpdate(IBaseMediaPlayer player, int ptsMs) {

    }

    @Override
    public void onVideoSizeChanged(IBaseMediaPlayer player, int width, int height) {

    }

    @Override
    public void onSeekComplete(IBaseMediaPlayer player) {

    }

    /**
     * Returning false reports the error as not handled; onInfo does the same for info events.
     */
    @Override
    public boolean onError(IBaseMediaPlayer player, int what, int extra) {
        return false;
    }

    @Override
    public boolean onInfo(IBaseMediaPlayer player, int what, int extra) {
        return false;
    }
}
