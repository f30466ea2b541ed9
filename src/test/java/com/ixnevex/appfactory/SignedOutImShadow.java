package com.ixnevex.appfactory;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The Tencent IM SDK (served) signs out in native code, which is not there in the JVM. This shadow
 * answers its logout as the SDK does when it has not been initialised (error 6013 "sdk not init",
 * as com.pelrelia.live.UninitialisedImShadows answers its other calls).
 */
@Implements(TIMManager.class)
public class SignedOutImShadow {
    @Implementation
    protected void logout(TIMCallBack callBack) {
        callBack.onError(6013, "sdk not init");
    }
}
