/*
 * Base for xUtils3 request callbacks: subclasses still supply onSuccess and onError and inherit
 * the two empty overrides below.
 */
package com.ixnevex.reslib.util;

import org.xutils.common.Callback;

/**
 * 回调基类，取消和结束回调默认不做处理
 */
public abstract class XUtils3BaseCallBack<ResultType> implements Callback.CommonCallback<ResultType> {
    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

}
