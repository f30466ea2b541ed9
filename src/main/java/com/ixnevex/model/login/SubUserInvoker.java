/*
 * Sends the discovery-page request through DataInvokeUtil and returns the parsed SubUserReceiver
 * to the caller's callback. The constructor must first put an inner handler in the inherited
 * dataReciver field, because getSubFindPage passes that handler on.
 */
package com.ixnevex.model.login;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.SubUserReceiver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class SubUserInvoker extends BaseDataInvoker {
    public SubUserInvoker(DataInvokeCallBack<SubUserReceiver> callBack) {
        dataReciver = new SubUserReceiverHandler(callBack);
    }

    class SubUserReceiverHandler extends BaseDataReciverHandler<SubUserReceiver> {
        public SubUserReceiverHandler(DataInvokeCallBack<SubUserReceiver> callBack) {
            super(callBack);
        }
    }

    /**
     * 发现页
     *
     * @param mPlatform
     * @param formatCoding
     * @param pageNo
     * @param osystem
     */
    public void getSubFindPage(String mPlatform, String formatCoding, int pageNo, String osystem) {
        // Each call passes a fresh SubUserReceiver as the object the response is parsed into, so
        // results from earlier calls are not shared.
        DataInvokeUtil.getSubFindPage(mPlatform, formatCoding, pageNo, osystem, dataReciver, new SubUserReceiver());
    }
}
