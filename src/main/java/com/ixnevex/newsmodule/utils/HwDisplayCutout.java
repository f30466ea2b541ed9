package com.ixnevex.newsmodule.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 华为手机进入沉浸式: lays the page out under the notch and colours the status bar; a notch is
 * found through the system's display cutout, or on older Huawei systems through HwNotchSizeUtil.
 */
public class HwDisplayCutout implements DisplayCutout {
    private final Activity activity;

    public HwDisplayCutout(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void set(int color) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
    }

    @Override
    public boolean isCutoutScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null && insets.getDisplayCutout() != null) {
                return true;
            }
        }
        try {
            Class<?> notchUtil = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            return (Boolean) notchUtil.getMethod("hasNotchInScreen").invoke(notchUtil);
        } catch (Exception e) {
            return false;
        }
    }
}
