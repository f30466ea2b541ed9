/*
 * Static helpers that read the default display's size in pixels through the WindowManager service
 * of the given context.
 */
package com.ixnevex.newsmodule.drama;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/*************************************************************************
 * 功能：系统工具类
 * 类名：BaseTools
 * 包名：com.ixnevex.newsmodule.drama
 ************************************************************************/
public class BaseTools {

    /**
     * 获取窗口宽度
     */
    public static int getWindowWidth(Context aty) {
        WindowManager windowManager = (WindowManager) aty
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getMetrics fills the fresh DisplayMetrics in place, and the pixel width is then read
        // from it.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.widthPixels;
    }

    /**
     * 获取窗口高度
     */
    public static int getWindowHeigh(Context aty) {
        WindowManager windowManager = (WindowManager) aty
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Same lookup as getWindowWidth, but the pixel height is read from the filled metrics.
        windowManager.getDefaultDisplay().getMetrics(outMetrics);

        return outMetrics.heightPixels;
    }
}
