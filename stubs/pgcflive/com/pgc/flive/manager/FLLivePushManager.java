// Plain stand-in for service PGC FlyLive SDK (com.pgc.flive, flylive.stream) for this app: holds the push settings for the next
// live session (no pushing is done).
package com.pgc.flive.manager;

import android.content.Context;

import flylive.stream.model.FlyLiveConfig;

public class FLLivePushManager {
    private static FLLivePushManager sInstance;
    private FlyLiveConfig liveConfig = FlyLiveConfig.obtain();

    public static synchronized FLLivePushManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FLLivePushManager();
        }
        return sInstance;
    }

    public void setLiveConfig(FlyLiveConfig config) {
        liveConfig = config;
    }

    public FlyLiveConfig getLiveConfig() {
        return liveConfig;
    }
}
