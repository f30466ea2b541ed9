/*
 * Wraps DataInvokeUtil calls that list, delete and bind the user's outward accounts.
 * getOutwardList reports to the constructor's callback through the shared dataReciver handler.
 * deleteOutward and bindOutward each build a new handler around their own callback, so their
 * replies go to that callback and not to the constructor's.
 */
package com.ixnevex.appfactory.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class OutwardListDataInvoker extends BaseDataInvoker {
    public OutwardListDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        super();
        dataReciver = new BaseDataReciverHandler<BaseMessageReciver>(callBack);
    }

    public void getOutwardList(String userId, String token) {
        DataInvokeUtil.getOutwardList(userId, token, (BaseDataReciverHandler<BaseMessageReciver>) dataReciver, new BaseMessageReciver());
    }

    public void deleteOutward(String userId, String token, String type, DataInvokeCallBack<BaseMessageReciver> callBack) {
        // Each call gets its own handler, so several deletes in flight report to their separate
        // callbacks.
        DataInvokeUtil.deleteOutward(userId, token, type, new BaseDataReciverHandler<BaseMessageReciver>(callBack), new BaseMessageReciver());
    }

    public void bindOutward(String userId, String token, String type, String openId, String nickName,
                            String avatar, String phoneNumber, String phoneCode, String password,
                            String unionId, String del,
                            DataInvokeCallBack<BaseMessageReciver> callBack) {
        // All eleven string values are passed through unchanged and in the same order. They are
        // followed by the per-call handler and a new BaseMessageReciver for the reply.
        DataInvokeUtil.bindOutward(userId, token, type, openId, nickName, avatar, phoneNumber, phoneCode, password,
                unionId, del, new BaseDataReciverHandler<BaseMessageReciver>(callBack), new BaseMessageReciver());
    }
}
