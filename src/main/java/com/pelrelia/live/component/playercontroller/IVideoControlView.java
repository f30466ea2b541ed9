package com.pelrelia.live.component.playercontroller;

import com.pelrelia.sb.sbplayer.interfaces.IBaseMediaPlayer;

/**
 * Playback controls laid over a player: they follow the player they are given.
 */
public interface IVideoControlView {
    /**
     * The show and update calls only change what the controls display; they work on the player
     * given here.
     */
    void setMediaPlayer(IBaseMediaPlayer player);

    void showPlayUI();

    void showPauseUI();

    void showStopUI();

    void showBufferTips(int percent);

    void updatePlayTime(int position, int duration);
}
