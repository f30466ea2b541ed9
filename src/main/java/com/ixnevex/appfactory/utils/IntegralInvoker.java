/*
 * Reports a task by id for a user through DataInvokeUtil.integral, with the reply handled by a
 * BaseNewsListDataReciver wrapping the caller's callback.
 */
package com.ixnevex.appfactory.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * 积分
 */
public class IntegralInvoker extends BaseDataInvoker {

    public IntegralInvoker(DataInvokeCallBack<? extends BaseMessageReciver> dataInvokeCallBack) {
        this.dataReciver = new BaseNewsListDataReciver<>(dataInvokeCallBack);

    }

    public void integral(int taskId, String userid, String token) {
        // The argument order differs from this method's: token comes before userid in the
        // DataInvokeUtil call.
        DataInvokeUtil.integral(taskId, token, userid, dataReciver, new BaseMessageReciver());
    }

}
