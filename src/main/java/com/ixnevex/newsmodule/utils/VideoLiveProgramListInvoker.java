/*
 * Fetches a channel's programme list, parsed into LiveProgramListReciver and delivered to the
 * constructor's callback through an inner pass-through handler.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.LiveProgramListReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * 根据频道号取当前频道的视屏节目单
 */

public class VideoLiveProgramListInvoker extends BaseDataInvoker {


    public VideoLiveProgramListInvoker(DataInvokeCallBack<LiveProgramListReciver> invokeCallBack) {
        // This name resolves to the inner class declared below, not to a model package class.
        this.dataReciver = new BaseNewsListDataReciver<>(invokeCallBack);
    }

    public void getLiveVideoProgramList(String channelId) {
        // The one-argument form passes a null date.
        getLiveVideoProgramList(channelId, null);
    }

    public void getLiveVideoProgramList(String channelId, String date) {
        DataInvokeUtil.getLiveVideoProgramList(channelId, date, dataReciver, new LiveProgramListReciver());
    }

    /**
     * This inner handler shares its name with com.ixnevex.newsmodule.model.BaseNewsListDataReciver
     * but is declared here as a local pass-through to BaseDataReciverHandler.
     */
    class BaseNewsListDataReciver<T extends BaseMessageReciver> extends BaseDataReciverHandler<T> {
        public BaseNewsListDataReciver(
                DataInvokeCallBack<T> invokecallback) {
            super(invokecallback);
        }

    }
}
