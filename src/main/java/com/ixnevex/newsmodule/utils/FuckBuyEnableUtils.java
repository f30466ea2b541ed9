/*
 * Posts a FUckByMarkViewUpdate event carrying the activity and the flag on the default EventBus,
 * for its subscribers to handle.
 */
package com.ixnevex.newsmodule.utils;

import android.app.Activity;

import com.ixnevex.reslib.util.infalte.FuckByMarkView;

import org.greenrobot.eventbus.EventBus;

public class FuckBuyEnableUtils {

    public static void refresh(Activity activity, boolean isFuckBuy) {
        EventBus.getDefault().post(new FuckByMarkView.FUckByMarkViewUpdate(activity, isFuckBuy));
    }
}
