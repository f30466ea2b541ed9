package com.renvimex.dlna.controller.play;

import com.renvimex.dlna.callback.ActionCallback;

/**
 * Results of the actions a IDLNAPlayerController sends to the selected renderer.
 */
public interface IDLNAPlayerActionEventListener {
    /**
     * Each action sent through DLNAPlayerController ends in exactly one of its pair, success or
     * failed. The call may arrive on a UPnP worker thread, so UI work needs to be posted to the
     * main thread.
     */
    void onSetPlayUrlSuccess(ActionCallback actionCallback);

    void onSetPlayUrlFailed(ActionCallback actionCallback);

    void onPlaySuccess(ActionCallback actionCallback);

    void onPlayFailed(ActionCallback actionCallback);

    void onPauseSuccess(ActionCallback actionCallback);

    void onPauseFailed(ActionCallback actionCallback);

    void onStopSuccess(ActionCallback actionCallback);

    void onStopFailed(ActionCallback actionCallback);

    void onSeekSuccess(ActionCallback actionCallback);

    void onSeekFailed(ActionCallback actionCallback);

    void onSetMuteSuccess(ActionCallback actionCallback);

    void onSetMuteFailed(ActionCallback actionCallback);

    void onSetVolumeSuccess(ActionCallback actionCallback);

    void onSetVolumeFailed(ActionCallback actionCallback);

    void onGetPositionInfoSuccess(ActionCallback actionCallback);

    void onGetPositionInfoReceived(ActionCallback actionCallback);

    void onGetPositionInfoFailed(ActionCallback actionCallback);

    void onGetVolumeSuccess(ActionCallback actionCallback);

    void onGetVolumeReceived(ActionCallback actionCallback);

    void onGetVolumeFailed(ActionCallback actionCallback);
}
