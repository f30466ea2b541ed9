package com.evvaren.app.core.activities.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evvaren.app.core.activities.util.SharedPreferencesHelper;

/**
 * Entry of the activities module: init(context).withApiHost(host).config() sets it up; afterwards
 * it gives the module's user store, the main-thread handler and the api host.
 */
public final class Core {
    private static final String PREFS = "activities_core";
    /**
     * Bound to the main looper, so posted work runs on the UI thread; RestClient hands its answers
     * over through this handler.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Context appContext;
    private static SharedPreferencesHelper preferences;
    private static String apiHost;
    private static boolean configured;

    private Core() {
    }

    public static Configurator init(Context context) {
        // Only the application context is kept, so a page passed in is not held beyond its life.
        appContext = context.getApplicationContext();
        return new Configurator();
    }

    /**
     * The module's user store (uid, openid, nickname ...).
     */
    public static synchronized SharedPreferencesHelper getInstance() {
        // The store is made on first use and needs init to have run first; before that this
        // throws.
        if (preferences == null) {
            if (appContext == null) {
                throw new IllegalStateException("Core.init has not run");
            }
            preferences = new SharedPreferencesHelper(appContext, PREFS);
        }
        return preferences;
    }

    public static Handler getHandler() {
        return HANDLER;
    }

    public static String getApiHost() {
        return apiHost;
    }

    public static final class Configurator {
        private String host;

        public Configurator withApiHost(String host) {
            this.host = host;
            return this;
        }

        /**
         * The host takes effect only here; withApiHost alone changes nothing, and a later config
         * replaces the host.
         */
        public void config() {
            apiHost = host;
            configured = true;
        }
    }
}
