/*
 * Sends a password-reset request through DataInvokeUtil and delivers the reply to the callback
 * given to the constructor. The constructor installs the inherited dataReciver handler that
 * restpsw passes on.
 */
package com.ixnevex.appfactory.utils;

import android.content.Context;

import com.pelrelia.app.user.utils.DeviceInfo;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class RestPswDate extends BaseDataInvoker{
    public RestPswDate(DataInvokeCallBack<BaseMessageReciver> callBack) {
        super();
        dataReciver = new LoginReciver(callBack);
    }

    /**
     * Adds no behaviour of its own; it only hands the callback to BaseDataReciverHandler.
     */
    class LoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        public LoginReciver(DataInvokeCallBack<BaseMessageReciver> callBack) {
            super(callBack);
        }
    }

    /**
     * 重置登录密码
     *
     * @param phone
     * @param phonecode
     * @param password1
     * @param password2
     */
    public void restpsw(String userid, String phone, String phonecode, String password1, String password2
                        , String token, Context context) {
        // Both passwords are forwarded as given, with no comparison here. The device description
        // from the Context goes after the token, and a new BaseMessageReciver holds each reply.
        DataInvokeUtil.restpsw(userid, phone, phonecode, password1, password2, token,DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
                (BaseDataReciverHandler<BaseMessageReciver>) dataReciver, new BaseMessageReciver());
    }

}
