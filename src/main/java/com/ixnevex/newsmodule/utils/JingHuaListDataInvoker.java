/*
 * A NewsListDataInvoker whose article-list request names JingHuaMsgReciver as the reply type, so
 * replies arrive through the callback given to the parent constructor.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.JingHuaMsgReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class JingHuaListDataInvoker extends NewsListDataInvoker {
    public JingHuaListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> dataInvokeCallBack) {
        super(dataInvokeCallBack);
    }

    @Override
    public void getArticleListById(String target, String identifer, int count, int offset) {
        // The identifer argument is not forwarded; null is passed in its position.
        DataInvokeUtil.getArticleListById(target, count, offset, null, dataReciver, new JingHuaMsgReciver());
    }
}
