package com.ixnevex.model.interfaces;

/**
 * 评论数据和Model继承接口
 * item的数据和评论是适配成一样的数据，可以根据具体业务来设置
 */
public interface ICommentObj {

    /**
     * 评论回复ID
     * @return
     */
    long getId();

    /**
     * 评论回复的标题
     * @return
     */
    String getTitle();

    /**
     * 评论回复的内容
     * @return
     */
    String getContent();

    /**
     * 评论缩略图
     * @return
     */
    String getUrl();
}
