package com.lanvezo.app.view;

/** Player info such as buffering start (701) and end (702). */
public interface IVideoViewOnInfoListener {
    /**
     * 701 and 702 are MediaPlayer's MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END.
     */
    boolean onInfo(int what, int extra);
}
