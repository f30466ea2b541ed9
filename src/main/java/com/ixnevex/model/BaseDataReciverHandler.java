package com.ixnevex.model;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.interfaces.DataInvokeCallBack;

/**
 * Passes a request's outcome to a DataInvokeCallBack until destroyed; after destory() results are
 * dropped.
 */
public class BaseDataReciverHandler<T> implements LoadNetworkBack<T> {
    protected DataInvokeCallBack<T> callBack;

    public BaseDataReciverHandler(DataInvokeCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void Suceess(T model) {
        // Results that arrive after destory() are dropped here instead of reaching a screen that
        // is gone.
        if (callBack != null) {
            callBack.success(model);
        }
    }

    @Override
    public void Failure(Object obj) {
        if (callBack != null) {
            callBack.fault(obj);
        }
    }

    /**
     * Ignored here; a subclass overrides it to use extra data.
     */
    @Override
    public void otherData(String data) {
    }

    /** The callback results go to; null once destroyed. */
    public DataInvokeCallBack<T> getReference() {
        return callBack;
    }

    /**
     * After this, Suceess and Failure do nothing.
     */
    public void destory() {
        callBack = null;
    }
}
