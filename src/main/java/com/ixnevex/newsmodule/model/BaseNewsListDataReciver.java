package com.ixnevex.newsmodule.model;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;

/**
 * Binds the shared data handler to a news-list receiver type so the callback gets the parsed
 * object.
 */
public class BaseNewsListDataReciver<T extends BaseMessageReciver> extends BaseDataReciverHandler<T> {
    public BaseNewsListDataReciver(DataInvokeCallBack<T> callBack) {
        super(callBack);
    }
}
