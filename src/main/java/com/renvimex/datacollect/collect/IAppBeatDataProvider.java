package com.renvimex.datacollect.collect;

import java.util.Map;

/**
 * @Description :数据采集客户端程序数据回调类
 */
public interface IAppBeatDataProvider {
    /**
     * 还回 需要自定义添加上传的事件内容
     */
    Map<String, String> getCustomAppBeatData();
}
