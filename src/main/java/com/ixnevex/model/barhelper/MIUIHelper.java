/*
 * Sets or clears MIUI's dark status bar mode on an activity's window by reflectively calling the
 * window's setExtraFlags, returning false when the window is null or the reflection fails.
 */
package com.ixnevex.model.barhelper;

import android.app.Activity;
import android.view.Window;

import com.ixnevex.model.interfaces.IHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * description：MIUI对状态栏处理的帮助类
 */
public class MIUIHelper implements IHelper {

    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean lightModel) {

        boolean result = true;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {

                Class layoutParamsCls = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParamsCls.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                int darkModeFlag = field.getInt(layoutParamsCls);
                // A missing class, field or method throws here and becomes false, which lets
                // BarHelper try Flyme next.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (lightModel) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

}
