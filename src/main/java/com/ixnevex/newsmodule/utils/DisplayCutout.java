package com.ixnevex.newsmodule.utils;

/**
 * 设置华为手机进入沉浸式的接口
 *
 */
public interface DisplayCutout {

    /**
     * 设置手机进入沉浸式
     *
     * @param color 状态栏颜色
     */
    void set(int color);

    /**
     * 刘海屏
     *
     * @return
     */
    boolean isCutoutScreen();

}
