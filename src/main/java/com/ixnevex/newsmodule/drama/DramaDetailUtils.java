/*
 * Fetches a drama's details by video id through DataInvokeUtil, parsing into a new DramaHelper and
 * delivering the result to the callback wrapped in the constructor.
 */
package com.ixnevex.newsmodule.drama;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class DramaDetailUtils extends BaseDataInvoker {

    public DramaDetailUtils(DataInvokeCallBack<DramaHelper> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    public void getDramaDetail(String videoId) {
        DataInvokeUtil.getDramaDetail(videoId, dataReciver, new DramaHelper());
    }
}
