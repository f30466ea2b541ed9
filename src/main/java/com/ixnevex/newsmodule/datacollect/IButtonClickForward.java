package com.ixnevex.newsmodule.datacollect;

/**
 * 按钮点击数据收集接口-分享收集
 */
public interface IButtonClickForward {

    /**
     * 转发统计收集
     *
     * @param articleId   文章id string
     * @param articleName 文章名称 string
     */
    void collectForward(String articleId, String articleName);
}
