package com.lanmelor.event;

import com.lanmelor.model.listitem.LanmeLorListItem;

/** The "more" button of a followed-accounts row was tapped: its position and its post. */
public class LanmeLorAttentionMoreEvent {
    public int index;
    public LanmeLorListItem lanmeLorListItem;
}
