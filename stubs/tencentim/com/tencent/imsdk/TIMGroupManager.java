/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: there is no IM server
 * here, so signing in, joining a group and sending fail through their callbacks, signing out and
 * leaving succeed, and listeners and settings are kept.
 */
package com.tencent.imsdk;

/** Groups: joining needs the IM server and fails; leaving succeeds. */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onError(TIMManager.ERROR_NO_SERVER, TIMManager.NO_SERVER);
        }
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
