/*
 * Callbacks a DLNA player client implements to hear about playback state, time and volume changes.
 */
package com.renvimex.dlna.callback;

public interface IDLNAPlayerEventListener {
	
	void onTimeUpdate(String current, long second);

	void onComplete();

	void onPlaying();

	void onPausePlayback();

	void onTransitioning();

	void onStopped();

	void onVoiceChange(int volume);
}
