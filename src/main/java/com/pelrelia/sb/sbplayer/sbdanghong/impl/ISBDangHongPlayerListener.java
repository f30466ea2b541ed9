/*
 * Joins every ArcMediaPlayer event callback with ISBPlayerListener, so one object satisfies each
 * listener setter of DangHongPlayer.
 */
package com.pelrelia.sb.sbplayer.sbdanghong.impl;

import com.arcvideo.MediaPlayer.ArcMediaPlayer;
import com.pelrelia.sb.sbplayer.interfaces.ISBPlayerListener;

public interface ISBDangHongPlayerListener extends ArcMediaPlayer.OnPreparedListener, ArcMediaPlayer.OnBufferingUpdateListener, ArcMediaPlayer.OnCompletionListener, ArcMediaPlayer.OnSeekCompleteListener, ArcMediaPlayer.OnErrorListener, ArcMediaPlayer.OnInfoListener, ArcMediaPlayer.OnVideoSizeChangedListener, ISBPlayerListener<ArcMediaPlayer> {
}
