// Plain stand-in for service Getui push SDK (com.igexin.sdk) for this app: there is no push
// server, so no client id is ever assigned (getClientid answers null) and no message arrives.
package com.igexin.sdk;

import android.content.Context;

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

    /** The id the push server gave this device; null, as there is no server. */
    public String getClientid(Context context) {
        return null;
    }
}
