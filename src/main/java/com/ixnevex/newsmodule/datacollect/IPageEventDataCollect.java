package com.ixnevex.newsmodule.datacollect;

/**
 * 页面事件数据收集接口
 * 各端page页面事件收集
 */
public interface IPageEventDataCollect {
    /**
     * 页面创建事件
     */
    void collectPageStart();

    /**
     * 页面心跳事件
     */
    void collectPageBeat();

    /**
     * 停止页面心跳事件
     */
    void stopCollectPageBeat();

    /**
     * 页面销毁事件
     */
    void collectPageDestroy();

}
