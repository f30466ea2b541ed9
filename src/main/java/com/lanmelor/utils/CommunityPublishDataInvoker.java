/*
 * Sends a new community post through DataInvokeUtil, with the reply routed to the caller's
 * callback.
 */
package com.lanmelor.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class CommunityPublishDataInvoker extends BaseDataInvoker {

    public CommunityPublishDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        // dataReciver is inherited from BaseDataInvoker and has to be set before communityPublish
        // runs; this constructor sets it.
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    /**
     * 发布动态
     *
     * @param plateId
     * @param communityId
     * @param dynamicContent
     * @param userId
     * @param access_token
     * @param bussType
     */
    public void communityPublish(String plateId, String communityId, String dynamicContent, String userId, String access_token,String bussType) {
        // Each call gets a fresh BaseMessageReciver as the reply model.
        DataInvokeUtil.communityPublish(plateId, communityId, dynamicContent, userId, access_token, bussType, dataReciver, new BaseMessageReciver());
    }
}
