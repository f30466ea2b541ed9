/*
 * Requests playback URLs for a live stream over a begin-to-end time range. The callback is wrapped
 * in a BaseDataReciverHandler held in the inherited dataReciver, and each call passes a new
 * BaseMessageReciver as the reply type.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class LiveMediaPlayBackInvoker extends BaseDataInvoker {

    public static final String ReviewUrl = "reviewUrl";
    public static final String Url = "url";

    public LiveMediaPlayBackInvoker(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {
        this.dataReciver = new BaseDataReciverHandler<>(dataInvokeCallBack);
    }

    public void getLiveUrlPlayBackUrl(String liveinfo, long beginTime, long endTime) {
        // This overload sends a null live id.
        DataInvokeUtil.getLiveUrlPlayBackUrl(liveinfo, null, beginTime, endTime, dataReciver, new BaseMessageReciver());
    }

    public void getLiveUrlPlayBackUrl(String liveInfo, String liveId, long beginTime, long endTime) {
        DataInvokeUtil.getLiveUrlPlayBackUrl(liveInfo, liveId, beginTime, endTime, dataReciver, new BaseMessageReciver());
    }


}
