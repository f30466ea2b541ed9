/*
 * Fetches tag list data through DataInvokeUtil.getInterestTagList. Replies go to a
 * BaseNewsListDataReciver that wraps the caller's callback and are parsed into a new
 * FollowDataReceiver on each call.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.FollowDataReceiver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class GetInterestInvoker extends BaseDataInvoker {

    /**
     * @param dataCallBack 数据请求类
     */
    public GetInterestInvoker(DataInvokeCallBack<? extends BaseMessageReciver> dataCallBack) {
        this.dataReciver = new BaseNewsListDataReciver<>(dataCallBack);
    }

    /**
     * 根据Tag获取tag下的列表数据
     *
     * @param timeline
     * @param fresh
     */
    public void getInterestTagList(int timeline, int fresh) {
        // timeline and fresh are passed through unchanged as request parameters.
        DataInvokeUtil.getInterestTagList(timeline, fresh, this.dataReciver, new FollowDataReceiver());
    }
}
