/*
 * Requests an SMS verification code for a mobile number and session id, and routes the reply
 * through GetMobileCaptchaHandler to the callback given at construction.
 */
package com.ixnevex.appfactory.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * desc: 手机验证码
 */
public class GetMobileCaptchaDataInvoker extends BaseDataInvoker {

    public GetMobileCaptchaDataInvoker(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {
        this.dataReciver = new GetMobileCaptchaHandler(dataInvokeCallBack);
    }

    public void getMobileCaptcha(String mobile, String sessionid) {
        // A new BaseMessageReciver is created for every call, while the handler built in the
        // constructor is shared across calls.
        DataInvokeUtil.getMobileCaptcha(mobile, sessionid, dataReciver, new BaseMessageReciver());
    }

    /**
     * 登录结果数据反射器
     */
    class GetMobileCaptchaHandler extends BaseDataReciverHandler<BaseMessageReciver> {

        /**
         * Only forwards the callback to BaseDataReciverHandler.
         */
        public GetMobileCaptchaHandler(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {
            super(dataInvokeCallBack);
        }

    }
}
