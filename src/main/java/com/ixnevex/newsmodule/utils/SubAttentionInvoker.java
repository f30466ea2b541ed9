/*
 * Sends a subscription request through DataInvokeUtil and delivers the parsed SubAttentionReceiver
 * to the caller's callback. The callback is wrapped in an inner handler set as dataReciver, so
 * construct the invoker and then call subAttention.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * 订阅关注解析器
 *
 */

public class SubAttentionInvoker extends BaseDataInvoker{

    public SubAttentionInvoker(
            DataInvokeCallBack<SubAttentionReceiver> invokeCallBack) {
        dataReciver = new SubAttentionReceiverHandler(invokeCallBack);
    }

    /**
     * Each call parses its reply into a new SubAttentionReceiver.
     */
    public void subAttention(String access_token, String userid, String attentionedid, String subscribe_type) {
        DataInvokeUtil.subAttention(access_token, userid, attentionedid, subscribe_type, dataReciver, new SubAttentionReceiver());
    }

    /**
     * Adds no behaviour of its own; it only binds the generic handler to SubAttentionReceiver.
     */
    class SubAttentionReceiverHandler extends BaseDataReciverHandler<SubAttentionReceiver>{

        public SubAttentionReceiverHandler(
                DataInvokeCallBack<SubAttentionReceiver> invokecallback) {
            super(invokecallback);
        }

    }

}
