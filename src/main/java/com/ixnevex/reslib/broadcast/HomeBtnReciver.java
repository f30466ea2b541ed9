package com.ixnevex.reslib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.reslib.util.StatisticUtil;

/**
 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS by the home screen: when the reason is the home key
 * (the app goes to the background), the buffered click statistics are sent at once.
 */
public class HomeBtnReciver extends BroadcastReceiver {
    static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constants come first in equals, so a null action or a missing reason extra fails the
        // test instead of throwing. Reasons other than the home key are ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))) {
            StatisticUtil.callClickStatistic(context, true);
        }
    }
}
