/*
 * Fetches one page of a category's articles and reports it through a callback-wrapping receiver
 * defined inside this class.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class NewsUrlFragmentDataInvoker extends BaseDataInvoker{
    /**
     * 构造函数
     *
     * @param dataReciver
     */
    public NewsUrlFragmentDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> dataReciver) {
        // Unchecked cast: the caller's callback must accept BaseMessageReciver.
        this.dataReciver = new BaseNewsListDataReciver<BaseMessageReciver>((DataInvokeCallBack<BaseMessageReciver>) dataReciver);
    }

    /**
     * Sends no related-article id and parses into a plain BaseMessageReciver.
     */
    public void getArticleById(String catId,int pageIndex,int pageSize){
        DataInvokeUtil.getArticleListById(catId,pageIndex,pageSize,null,dataReciver,new BaseMessageReciver());
    }
    /**
     * Inner, non-static receiver that adds nothing to BaseDataReciverHandler beyond forwarding the
     * callback.
     */
    class BaseNewsListDataReciver<T extends BaseMessageReciver> extends BaseDataReciverHandler<T> {

        public BaseNewsListDataReciver(DataInvokeCallBack<T> callback) {
            super(callback);
        }
    }
}
