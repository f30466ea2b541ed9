/*
 * Event kinds: app init and heartbeat, button click, and page lifecycle.
 */
package com.renvimex.datacollect.datamodel;

public enum EventType {
    onAppInitEvent,
    onAppBeatEvent,
    onButtonClick,
    //页面停留时间
    onPageBeatEvent,
    //页面进入
    onPageStartEvent,
    //页面关闭
    onPageCloseEvent

}
