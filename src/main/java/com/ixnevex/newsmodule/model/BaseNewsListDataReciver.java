/*
 * Adds nothing of its own: it only passes the callback to BaseDataReciverHandler, for any
 * IJsonParsable element type.
 */
package com.ixnevex.newsmodule.model;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;

public class BaseNewsListDataReciver<T extends IJsonParsable> extends BaseDataReciverHandler<T> {
    public BaseNewsListDataReciver(DataInvokeCallBack<T> callBack) {
        super(callBack);
    }
}
