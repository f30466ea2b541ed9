package com.ixnevex.newsmodule.datacollect;

/**
 * 按钮点击数据收集接口-关注收集
 */
public interface IButtonClickAttention {
    /**
     * 关注收集
     *
     * @param isAttention true:"0"取消收藏，false:"1"收藏
     * @param articleId   文章id string
     * @param articleName 文章名称 string
     */

    void collectAttention(boolean isAttention, String articleId, String articleName);
}
