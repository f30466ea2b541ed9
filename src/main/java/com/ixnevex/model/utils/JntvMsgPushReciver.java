package com.ixnevex.model.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.reslib.util.HomePageEntrance;

/**
 * Receives the tap on a push notification that CustomPushBuilder sent as a broadcast (action: this
 * class's simple name) and opens the app's home page with the push's extras.
 */
public class JntvMsgPushReciver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent home = HomePageEntrance.getHomeActivity(context);
        // Every extra of the tapped push goes along, so the home page reads the same keys the push
        // carried.
        if (intent.getExtras() != null)
            home.putExtras(intent.getExtras());
        // A receiver's context is not an activity, so the home page has to start in a new task.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }
}
