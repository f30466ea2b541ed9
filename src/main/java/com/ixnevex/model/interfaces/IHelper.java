/*
 * Single hook that asks an implementer to switch an activity's status bar icon style and return a
 * boolean.
 */
package com.ixnevex.model.interfaces;

import android.app.Activity;

/**
 * 实现的localstatusbar的接口,如果实现了这个接口 在基类里面会调用这个接口
 * 设置下面顶部状态栏是否可以转换样式
 */
public interface IHelper {

    boolean setStatusBarLightMode(Activity activity,boolean isBlackIcon);
}
