package com.renvimex.datacollect.collect;

import java.util.Map;

/**
 * @Description :数据采集客户端程序数据回调类
 */
public interface IPageBeatDataProvider {
    /**
     * 还回 需要自定义添加上传的多次点击的数据
     */
    Map<String, String> getPageBeatData();

    /**
     * 获取当前正在位于的页面名称, 用于区分 在哪个页面
     */
    String getPageName();
}
