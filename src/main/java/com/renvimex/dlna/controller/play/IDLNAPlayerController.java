package com.renvimex.dlna.controller.play;

/**
 * Plays a URL on the selected renderer; each action's result goes to the listener.
 */
public interface IDLNAPlayerController {
    void setDlnaPlayerEventListener(IDLNAPlayerActionEventListener listener);

    /**
     * Only sets the URL on the renderer. Playback needs a separate play() call.
     */
    void setPlayUrl(String url);

    void play();

    void pause();

    void stop();
}
