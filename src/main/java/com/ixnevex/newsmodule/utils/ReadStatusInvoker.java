/*
 * Reports an article read to the CMS read-statistics call and hands the parsed ReadDataReciver to
 * the caller's callback.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * 阅读统计
 */
public class ReadStatusInvoker extends BaseDataInvoker{

    /**
     * 构造函数
     *
     * @param dataReciver
     */
    public ReadStatusInvoker(DataInvokeCallBack<? extends BaseMessageReciver> dataReciver) {
        this.dataReciver = new BaseNewsListDataReciver<BaseMessageReciver>((DataInvokeCallBack<BaseMessageReciver>) dataReciver);
    }
    /**
     * Passes -1 as the data type, which the three-argument overload takes from the caller instead.
     */
    public void readStatistics(String itemId, int catId){
        DataInvokeUtil.readStatisticsCMS(itemId,catId,-1,dataReciver,new ReadDataReciver());
    }

    /**
     * Both overloads reuse the constructor's receiver, so results of either arrive at the same
     * callback.
     */
    public void readStatistics(String itemId,int catId,int dataType) {
        DataInvokeUtil.readStatisticsCMS(itemId,catId,dataType,dataReciver,new ReadDataReciver());
    }

}
