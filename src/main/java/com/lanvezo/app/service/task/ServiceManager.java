package com.lanvezo.app.service.task;

import android.content.Context;

import com.lanvezo.app.login.BestvSdkLogic;

/**
 * Player SDK start-up for builds that run the player as a service (TYPE_B): authenticates the
 * device in the background as soon as the shell is set up.
 */
public class ServiceManager {
    private final Context context;

    public ServiceManager(Context context) {
        // The application context is kept so the background thread holds no Activity.
        this.context = context.getApplicationContext();
    }

    public void requestInit() {
        // init runs on its own thread, so this returns at once. Each call starts another thread.
        new Thread("player-service-init") {
            @Override
            public void run() {
                BestvSdkLogic.getInstance().init(context);
            }
        }.start();
    }
}
