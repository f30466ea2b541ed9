/*
 * Requests feedback data through DataInvokeUtil. The results go to a BaseNewsListDataReciver built
 * around the constructor's callback, which may be typed to any BaseMessageReciver subclass.
 */
package com.ixnevex.appfactory.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 *意见反馈
 */

public class SuggessDataInvoker extends BaseDataInvoker {

    public SuggessDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        super();
        dataReciver = new BaseNewsListDataReciver(callBack);
    }

    public void feedback() {
        // Takes no parameters; it passes only the handler and a new BaseMessageReciver.
        DataInvokeUtil.feedback(dataReciver, new BaseMessageReciver());
    }
}
