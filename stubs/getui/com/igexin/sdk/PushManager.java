// Plain stand-in for service Getui push SDK (com.igexin.sdk) for this app: there is no push
// server, so no client id is ever assigned (getClientid answers null) and a message arrives only
// when a test hands one to transmit, which starts the message service given to initialize.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Context context;
    private Class<?> userServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        this.context = context == null ? null : context.getApplicationContext();
        this.userServiceClass = userServiceClass;
    }

    public boolean isInitialized() {
        return context != null;
    }

    /**
     * What the push server would do with a pass-through message (a test's call, as there is no
     * server): starts the message service given to initialize with the payload. False when there
     * is none.
     */
    public boolean transmit(byte[] payload) {
        if (context == null || userServiceClass == null) return false;
        context.startService(new Intent(context, userServiceClass).putExtra(GTIntentService.EXTRA_PAYLOAD, payload));
        return true;
    }

    /** The id the push server gave this device; null, as there is no server. */
    public String getClientid(Context context) {
        return null;
    }
}
