package com.ixnevex.appfactory.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * 工厂模式生成 设置key+传入参数回调+固定回调函数入参类型接口生成请求
 */
public class CheckMobileCaptchaDataInvoker extends BaseDataInvoker {
    /**
     * Results come back through a plain BaseDataReciverHandler wrapping the given callback.
     */
    public CheckMobileCaptchaDataInvoker(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {
        this.dataReciver = new BaseDataReciverHandler<>(dataInvokeCallBack);
    }

    /**
     * Sends the phone and the code it received for server side captcha verification; type is the
     * captcha type the code was asked for (as in getMobileCaptcha).
     */
    public void checkMobileCaptchaData(String phone, String type, String code) {
        DataInvokeUtil.checkMobileCaptcha(phone, code, null, dataReciver, new BaseMessageReciver());
    }
}
