/*
 * Sends add-interest-tag requests: the constructor wraps the callback in a BaseNewsListDataReciver
 * held in the inherited dataReciver, which addInsterestTag passes to DataInvokeUtil along with a
 * new BaseMessageReciver as the reply type.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class InterestInvoker extends BaseDataInvoker {

    public InterestInvoker(DataInvokeCallBack<? extends BaseMessageReciver> dataInvokeCallBack) {
        this.dataReciver = new BaseNewsListDataReciver<>(dataInvokeCallBack);
    }

    /**
     * 添加兴趣标签
     */
    public void addInsterestTag(String tagid, String tagname) {
        DataInvokeUtil.addInterestTag(tagid, tagname, dataReciver, new BaseMessageReciver());
    }
}
