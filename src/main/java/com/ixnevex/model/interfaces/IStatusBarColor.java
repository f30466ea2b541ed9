package com.ixnevex.model.interfaces;

/**
 * Description:状态栏动态配置
 */
public interface IStatusBarColor {
    /**
     * 根据状态栏的颜色刷新状态栏样式
     * @param color
     */
    void refreshStatusBarColor(int color);

    /**
     * 刷新状态栏样式
     */
    void refreshStatusBarColor();
}
