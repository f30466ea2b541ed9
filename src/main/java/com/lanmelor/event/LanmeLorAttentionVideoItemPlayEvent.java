package com.lanmelor.event;

/** To the shared video player of the followed-accounts list: flag true releases it, false pauses it. */
public class LanmeLorAttentionVideoItemPlayEvent {
    public boolean flag;

    public LanmeLorAttentionVideoItemPlayEvent(boolean flag) {
        this.flag = flag;
    }
}
