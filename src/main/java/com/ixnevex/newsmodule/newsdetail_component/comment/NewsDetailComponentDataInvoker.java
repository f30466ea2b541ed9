/*
 * Data invoker that routes server responses to a callback by wrapping it in a
 * BaseNewsListDataReciver stored as the inherited dataReciver.
 */
package com.ixnevex.newsmodule.newsdetail_component.comment;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;

public class NewsDetailComponentDataInvoker extends BaseDataInvoker {

    public NewsDetailComponentDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        initDataReciver(callBack);
    }

    /**
     * This is called from the constructor, so an override runs before the subclass's own field
     * initialisers.
     */
    protected void initDataReciver(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        dataReciver = new BaseNewsListDataReciver(callBack);
    }
}
