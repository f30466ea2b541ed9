package com.renvimex.dlna.manager;

import com.renvimex.dlna.controller.play.IDLNAPlayerController;

/**
 * What DLNAPlayService hands to the screens bound to it: the renderers and the player controller.
 */
public interface IDLNAManager extends IDeviceManager {
    /**
     * Actions go to whichever renderer setSelectDevice chose when they are made.
     */
    IDLNAPlayerController getDLNAPlayerController();
}
