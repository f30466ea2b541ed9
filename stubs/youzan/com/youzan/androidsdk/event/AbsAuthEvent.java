// Plain stand-in for service Youzan shop SDK (com.youzan.androidsdk) for this app: the shop page asks for a login.
package com.youzan.androidsdk.event;

import android.content.Context;

public abstract class AbsAuthEvent implements Event {
    public static final String NAME = "getUserInfo";

    @Override
    public String subscribe() {
        return NAME;
    }

    public abstract void call(Context context, boolean needLogin);
}
