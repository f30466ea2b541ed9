/*
 * Merges the seven single-method callback interfaces nested in ISBPlayer into one listener type,
 * where T is the player type every callback receives. It adds no methods, so an implementer
 * supplies all seven.
 */
package com.pelrelia.sb.sbplayer.interfaces;

public interface ISBPlayerListener <T> extends ISBPlayer.OnBufferingUpdateListener<T>,
                                               ISBPlayer.OnCompletionListener<T>,
                                               ISBPlayer.OnErrorListener<T>,
                                               ISBPlayer.OnInfoListener<T>,
                                               ISBPlayer.OnPreparedListener<T>,
                                               ISBPlayer.OnSeekCompleteListener<T>,
                                               ISBPlayer.OnVideoSizeChangedListener<T>{
}
