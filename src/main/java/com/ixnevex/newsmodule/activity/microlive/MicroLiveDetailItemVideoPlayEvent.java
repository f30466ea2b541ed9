package com.ixnevex.newsmodule.activity.microlive;

import com.ixnevex.model.eventbus.event.BaseEvent;

/**
 * 自定义的eventbus消息类
 *
 */

public class MicroLiveDetailItemVideoPlayEvent extends BaseEvent<Boolean> {
}
