/*
 * In-process stand-in for the Tencent IM SDK (com.tencent.imsdk) for this app: one IM session kept
 * in memory. Signing in takes the identifier and signature the app's server gave, groups joined and
 * left are recorded, and conversations keep the messages sent in them; profiles and group requests,
 * which only the IM server holds, are refused.
 */
package com.tencent.imsdk;

import java.util.LinkedHashSet;
import java.util.Set;

/** Groups: the ones joined and not left yet are recorded; only their members send to them. */
public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();
    private final Set<String> joined = new LinkedHashSet<>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        synchronized (joined) {
            joined.add(groupId);
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    boolean isJoined(String groupId) {
        synchronized (joined) {
            return joined.contains(groupId);
        }
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        synchronized (joined) {
            joined.remove(groupId);
        }
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
