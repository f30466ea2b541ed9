// Plain stand-in for the Getui push SDK's (com.igexin.sdk) message service base: the stand-in's
// PushManager starts the app's subclass with each pass-through message, as the SDK does, and this
// hands it to onReceiveMessageData on the service's worker thread.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Only message data arrives here; the SDK also calls onReceiveClientId and others.
 */
public abstract class GTIntentService extends IntentService {
    static final String EXTRA_PAYLOAD = "payload";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_PAYLOAD)) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getByteArrayExtra(EXTRA_PAYLOAD)));
        }
    }

    /** A pass-through message: its payload is what the sender put in, unchanged. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);
}
