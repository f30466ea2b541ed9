/*
 * Sends a sign-up request through DataInvokeUtil. The reply goes to the constructor's callback
 * through the SignUpDataHandler that the constructor installs as the inherited dataReciver.
 */
package com.ixnevex.appfactory.utils;

import android.content.Context;

import com.pelrelia.app.user.utils.DeviceInfo;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * 注册接口
 */

public class SignUpDataInvoker extends BaseDataInvoker {

    public SignUpDataInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        super();
        dataReciver = new SignUpDataHandler(callBack);
    }

    /**
     * Adds no behaviour; it only passes the callback to BaseDataReciverHandler.
     */
    class SignUpDataHandler extends BaseDataReciverHandler<BaseMessageReciver> {

        public SignUpDataHandler(DataInvokeCallBack<BaseMessageReciver> callBack) {
            super(callBack);
        }
    }

    /**
     * @param pwd1 密码1
     * @param pwd2 密码2
     * @param code 验证码
     * @param name 姓名
     */
    public void signUp(String user_id, String pwd1, String pwd2, String code, String name,String token,Context context) {
        // Here the device description comes before the token, unlike in modifyphone and restpsw.
        // Both passwords are forwarded without being compared.
        DataInvokeUtil.signUp(user_id, pwd1, pwd2, code, name, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),token,
                (BaseDataReciverHandler<BaseMessageReciver>) dataReciver,
                new BaseMessageReciver());
    }

}
