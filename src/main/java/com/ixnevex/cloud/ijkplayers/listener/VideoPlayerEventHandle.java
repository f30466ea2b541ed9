/*
 * The same ijkplayer listener bundle as PlayerEventHandle, plus the video-size-changed callback.
 */
package com.ixnevex.cloud.ijkplayers.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface VideoPlayerEventHandle extends IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener {

}
