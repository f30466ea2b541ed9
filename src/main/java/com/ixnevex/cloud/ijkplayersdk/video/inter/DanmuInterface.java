/*
 * Declares setup methods for views and listeners, a getter returning the entered text as a String,
 * and send and cancel actions.
 */
package com.ixnevex.cloud.ijkplayersdk.video.inter;

public interface DanmuInterface {
    /**
     * 初始化数据
     */
    void initView();

    /**
     * 初始化点击事件
     */
    void setListener();

    /**
     * 获取editText
     */
    String getEditText();

    /**
     * 发送
     */
    void sendDanmu();

    /**
     * 监听返回
     */
    void Cancel();

}
