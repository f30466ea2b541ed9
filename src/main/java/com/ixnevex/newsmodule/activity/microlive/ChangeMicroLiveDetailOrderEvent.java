package com.ixnevex.newsmodule.activity.microlive;

import com.ixnevex.model.eventbus.event.BaseEvent;

/**
 * 微直播排序切换: data true for newest first (desc), false for oldest first.
 */
public class ChangeMicroLiveDetailOrderEvent extends BaseEvent<Boolean> {
}
