/*
 * Sends a password-reset request with the mobile number, new password, SMS code and device info,
 * and delivers the reply through a LoginReciver that wraps the caller's callback.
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
 * 工厂模式生成 设置key+传入参数回调+固定回调函数入参类型接口生成请求
 */
public class FindpswDate extends BaseDataInvoker {

    public FindpswDate(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {

        // The handler is created once, so every Findpsw call on this instance reports to the same
        // callback.
        this.dataReciver = new LoginReciver(dataInvokeCallBack);

    }

    public void Findpsw(String mobile, String loginPswd, String confirmPswd, String code, Context context) {
        // Device info is read from the context on each call. The argument after code is passed as
        // null.
        DataInvokeUtil.findpsw(mobile, loginPswd, code, null, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new BaseMessageReciver());
    }

    /**
     * 登录结果数据反射器
     */
    class LoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        /**
         * Adds no behavior; it only fixes BaseDataReciverHandler's type parameter to
         * BaseMessageReciver.
         */
        public LoginReciver(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {
            super(dataInvokeCallBack);
        }

    }
}
