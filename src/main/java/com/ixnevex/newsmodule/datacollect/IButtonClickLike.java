package com.ixnevex.newsmodule.datacollect;

/**
 * 按钮点击数据收集接口-点赞收集
 */
public interface IButtonClickLike {

    /**
     * 点赞/取消赞统计
     *
     * @param isLike      true:"0"取消收藏，false:"1"收藏
     * @param articleId   文章id string
     * @param articleName 文章名称 string
     */
    void collectLike(boolean isLike, String articleId, String articleName);
}
