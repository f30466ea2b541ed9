// Plain stand-in for service Pgyer app update SDK (com.pgyersdk.update) for this app: there is no Pgyer server, so register()
// reports checkUpdateFailed on the main thread.
package com.pgyersdk.update;

import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {
    public static final String ERROR_NO_SERVICE = "Pgyer update service not available";

    private final boolean forced;
    private final boolean userCanRetry;
    private final boolean deleteHistroyApk;
    private final UpdateManagerListener listener;

    private PgyUpdateManager(Builder builder) {
        forced = builder.forced;
        userCanRetry = builder.userCanRetry;
        deleteHistroyApk = builder.deleteHistroyApk;
        listener = builder.listener;
    }

    /**
     * Unlike the Pgyer SDK, which asks its server, no request is made here, and without a listener
     * nothing happens at all.
     */
    void check() {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.checkUpdateFailed(new Exception(ERROR_NO_SERVICE));
            }
        });
    }

    public static class Builder {
        private boolean forced;
        private boolean userCanRetry = true;
        private boolean deleteHistroyApk = true;
        private UpdateManagerListener listener;

        public Builder setForced(boolean forced) {
            this.forced = forced;
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            this.userCanRetry = userCanRetry;
            return this;
        }

        public Builder setDeleteHistroyApk(boolean deleteHistroyApk) {
            this.deleteHistroyApk = deleteHistroyApk;
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts the update check. */
        public PgyUpdateManager register() {
            PgyUpdateManager manager = new PgyUpdateManager(this);
            manager.check();
            return manager;
        }
    }
}
