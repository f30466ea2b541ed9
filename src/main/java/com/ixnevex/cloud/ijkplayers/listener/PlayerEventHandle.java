/*
 * Bundles six ijkplayer listener callbacks (prepared, buffering, completion, seek complete, error
 * and info) so that one object can be registered for all of them.
 */
package com.ixnevex.cloud.ijkplayers.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface PlayerEventHandle extends IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener {

}
