// Plain stand-in for service Youzan shop SDK (com.youzan.androidsdk) for this app: the shop page hands over what to share.
package com.youzan.androidsdk.event;

import android.content.Context;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

public abstract class AbsShareEvent implements Event {
    public static final String NAME = "share";

    @Override
    public String subscribe() {
        return NAME;
    }

    public abstract void call(Context context, GoodsShareModel model);
}
