/*
 * Sets or clears Flyme's dark status bar icon flag on an activity's window through reflection on
 * WindowManager.LayoutParams, and reports whether it managed to.
 */
package com.ixnevex.model.barhelper;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.ixnevex.model.interfaces.IHelper;

import java.lang.reflect.Field;

/**
 * description：设置状态的flyme的帮助类
 */
public class FlymeHelper implements IHelper {

    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean lightModel) {
        boolean result = true;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                // Reads the static flag bit and this instance's meizuFlags, sets the bit for light
                // mode and clears it otherwise, then hands lp back with setAttributes so the
                // window applies the change. Where these fields don't exist, getDeclaredField
                // throws, which becomes false so BarHelper moves on to the next helper.
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (lightModel) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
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
