/*
 * Base for data invokers that hold a receiver handler and a disposed flag; destory marks the
 * invoker disposed and releases its receiver.
 */
package com.ixnevex.model.utils;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.model.BaseDataReciverHandler;

public class BaseDataInvoker<T extends IJsonParsable> {

    protected boolean isDisposed = false;

    protected BaseDataReciverHandler<T> dataReciver = null;

    public boolean isDisposed() {
        return isDisposed;
    }

    public BaseDataReciverHandler<T> getDataReciver() {
        return dataReciver;
    }

    public void destory() {

        // The flag is set first, and the receiver is cleared after its own destory, so later calls
        // do nothing more.
        isDisposed = true;

        if (dataReciver != null) {
            dataReciver.destory();
            dataReciver = null;
        }
    }
}
