// Plain stand-in for service PGC FlyLive SDK (com.pgc.flive, flylive.stream) for this app: there is no FlyLive server, so every
// call answers onError and then onCompleted, on the main thread.
package com.pgc.flive.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pgc.flive.base.BaseCallBack;
import com.pgc.flive.base.BaseMain;
import com.pgc.flive.model.RoomDetail;
import com.pgc.flive.model.UserLogin;

public class FLApiManager {
    public static final String ERROR_NO_SERVICE = "FlyLive service not available";

    public enum FLEditLiveRoom {
        LIVE_ROOM_NAME,
        LIVE_ROOM_PIC
    }

    private static FLApiManager sInstance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private FLApiManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FLApiManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FLApiManager(context);
        }
        return sInstance;
    }

    public void liveRoomDetail(String roomId, BaseCallBack<BaseMain<RoomDetail>> callBack) {
        fail(callBack);
    }

    public void updateLiveRoom(FLEditLiveRoom field, String roomId, String value, BaseCallBack<BaseMain<String>> callBack) {
        fail(callBack);
    }

    public void loginOtherItem(String type, String name, String source, String mobile, BaseCallBack<BaseMain<UserLogin>> callBack) {
        fail(callBack);
    }

    private void fail(final BaseCallBack<?> callBack) {
        if (callBack == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(ERROR_NO_SERVICE);
                callBack.onCompleted();
            }
        });
    }
}
