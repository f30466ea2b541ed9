/*
 * Sends a phone-number change request through DataInvokeUtil and delivers the reply to the
 * callback given at construction. The constructor must run first, because it installs the
 * inherited dataReciver handler that modifyphone casts and passes on. Every call on one instance
 * shares that handler.
 */
package com.ixnevex.appfactory.utils;

import android.content.Context;

import com.pelrelia.app.user.utils.DeviceInfo;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class ModifyPhoneDate extends BaseDataInvoker {
    public ModifyPhoneDate(DataInvokeCallBack<BaseMessageReciver> callBack) {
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
     * 手机修改
     * @param newphone
     * @param phonecode
     * @param token
     */
    public void modifyphone(String userid,String oldphone, String newphone, String phonecode, String token
            ,Context context) {
        // The device description is built from the given Context and placed after the token. A
        // fresh BaseMessageReciver is created for each call to hold the parsed reply.
        DataInvokeUtil.modifyphone(userid, oldphone, newphone, phonecode, token ,DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
                (BaseDataReciverHandler<BaseMessageReciver>) dataReciver, new BaseMessageReciver());
    }
}
