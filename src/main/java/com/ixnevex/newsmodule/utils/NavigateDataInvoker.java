/*
 * Fetches the child navigation entries of a catalog. A BaseNewsListDataReciver wrapping the
 * caller's callback is made once per invoker, and it receives every response through
 * DataInvokeUtil, while a fresh NavigateListReciver carrying the Context parses each request.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.newsmodule.model.NavigateListReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class NavigateDataInvoker extends BaseDataInvoker {

    public NavigateDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callback) {
        BaseNewsListDataReciver<? extends BaseMessageReciver> baseNewsListDataReciver = new BaseNewsListDataReciver<>(callback);
        this.dataReciver = baseNewsListDataReciver;
    }

    public void invokeChildNavigate(String catalogID, Context context) {
        invokeChildNavigate(catalogID, context, false);
    }

    /**
     * isDefaultShow is sent as the integer 1 or 0. The two-argument overload always sends 0.
     */
    public void invokeChildNavigate(String catalogID, Context context, boolean isDefaultShow) {
        NavigateListReciver navigateListReciver = new NavigateListReciver();
        navigateListReciver.context = context;
        DataInvokeUtil.getNavigateChildren(catalogID, isDefaultShow ? 1 : 0, dataReciver, navigateListReciver);
    }
}
