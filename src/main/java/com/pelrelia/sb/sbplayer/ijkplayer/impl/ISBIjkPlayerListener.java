/*
 * Bundles seven ijkplayer IMediaPlayer callback interfaces with the project's ISBPlayerListener,
 * bound to IMediaPlayer, into one type. A single object can then be handed to each SBIjkPlayer
 * listener setter.
 */
package com.pelrelia.sb.sbplayer.ijkplayer.impl;

import com.pelrelia.sb.sbplayer.interfaces.ISBPlayerListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface ISBIjkPlayerListener
        extends  IMediaPlayer.OnPreparedListener,
                 IMediaPlayer.OnBufferingUpdateListener,
                 IMediaPlayer.OnCompletionListener,
                 IMediaPlayer.OnSeekCompleteListener,
                 IMediaPlayer.OnErrorListener,
                 IMediaPlayer.OnInfoListener,
                 IMediaPlayer.OnVideoSizeChangedListener,
                 ISBPlayerListener<IMediaPlayer>{

}
