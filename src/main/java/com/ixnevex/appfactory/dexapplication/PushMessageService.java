package com.ixnevex.appfactory.dexapplication;

import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixnevex.model.utils.CustomPushBuilder;
import com.ixnevex.reslib.broadcast.AfterFinishPushNewsReciver;
import com.ixnevex.reslib.util.HomePageEntrance;

import org.json.JSONObject;

/**
 * The push SDK's message service (given to PushManager.initialize): a pass-through message's
 * payload is the push JSON CustomPushBuilder reads (type, article_id, url, navigate_id, unique_key,
 * ...) with its "title" and "content"; CustomPushBuilder posts the notification that opens it.
 */
public class PushMessageService extends GTIntentService {

    /** When a page opened from a push closes with no home screen running, the home screen opens. */
    static final AfterFinishPushNewsReciver.FinishReadHandle OPEN_HOME = new AfterFinishPushNewsReciver.FinishReadHandle() {
        @Override
        public void finishReadNews(Context context) {
            // The home screen opens only when none is running, so no second home screen is stacked
            // on a running one.
            if (!CustomPushBuilder.isRunFrontApp(context)) {
                // NEW_TASK because the context here need not be an Activity.
                context.startActivity(HomePageEntrance.getHomeActivity(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Decoded with the default charset, which is UTF-8 on Android.
        String payload = new String(msg.getPayload());
        JSONObject json;
        try {
            json = new JSONObject(payload);
        } catch (Exception e) {
            // not JSON: CustomPushBuilder posts a notification that only opens the app
            json = new JSONObject();
        }
        // The whole payload goes along as well, so CustomPushBuilder reads the other keys itself.
        // optString gives "" when the title or content is missing.
        CustomPushBuilder.build(json.optString("title"), json.optString("content"), payload, context);
    }
}
