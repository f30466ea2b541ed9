/*
 * Passes status-bar colouring and cutout-screen detection on to an HwDisplayCutout created for the
 * given activity when the manager is constructed.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;

/**
 * 管理华为手机进入沉浸式
 *
 */
public class DisplayCutoutManager {
    private DisplayCutout displayCutout;

    public DisplayCutoutManager(Activity activity) {
        displayCutout = new HwDisplayCutout(activity);
    }

    /**
     * 设置手机进入沉浸式
     *
     * @param color 状态栏颜色
     */
    public void set(int color) {
        displayCutout.set(color);
    }


    /**
     * 刘海屏
     *
     * @return
     */
    public boolean isCutoutScreen() {
        return displayCutout.isCutoutScreen();
    }


}
