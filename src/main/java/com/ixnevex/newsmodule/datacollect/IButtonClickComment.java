package com.ixnevex.newsmodule.datacollect;

import androidx.annotation.NonNull;

/**
 * 按钮点击数据收集接口-评论收集
 */
public interface IButtonClickComment {
    /**
     * 评论页发送成功后数据收集
     *
     * @param commentNum  评论条数 string
     * @param articleId   文章id string
     * @param articleName 文章名称 string
     */
    void collectComment(@NonNull String commentNum, String articleId, String articleName);
}
