package com.ixnevex.model.barhelper;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.ixnevex.model.interfaces.IHelper;

/** Android 6.0+: dark status bar icons through the system UI flag. */
public class AndroidMHelper implements IHelper {
    /**
     * Needs API 23, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists.
     */
    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean isBlackIcon) {
        Window window = activity.getWindow();
        // Without a window nothing is changed, and false reports that.
        if (window == null) {
            return false;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit is toggled; other system UI flags already set are kept.
        flags = isBlackIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        return true;
    }
}
