/*
 * Sends login requests (password sign-in, login-info refresh and SMS-code login), all reporting to
 * one LoginReciver built from the constructor's callback. Password and SMS login add the device
 * description from DeviceInfo, and password sign-in also sends the app version from the server
 * config.
 */
package com.ixnevex.appfactory.utils;

import android.content.Context;

import com.pelrelia.app.user.utils.DeviceInfo;
import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * 工厂模式生成 设置key+传入参数回调+固定回调函数入参类型接口生成请求
 */
public class LoginDataInvoker extends BaseDataInvoker {

    public LoginDataInvoker(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {
        this.dataReciver = new LoginReciver(dataInvokeCallBack);
    }

    /**
     * 用户登录
     * 1:用户登录产生登录状态 userInfo对象
     *
     * @param account
     * @param loginPassword
     * @param tenantId
     * @param context
     */
    public void signIn(String account, String loginPassword, String tenantId, Context context) {

        // The version is read from AppFactoryGlobalConfig for this context on each call, and the
        // two arguments after it are passed as null.
        DataInvokeUtil.signIn(account, loginPassword, tenantId,
                AppFactoryGlobalConfig.getAppServerConfigInfo(context).getVersion(),
                null, null, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new BaseMessageReciver());
    }


    public void refreshLoginInfo(String tenantid, String userid, String usertype) {

        // The order changes here: userid comes before tenantid in the DataInvokeUtil call.
        DataInvokeUtil.refreshLoginInfo(userid, tenantid, usertype, dataReciver, new BaseMessageReciver());
    }

    public void loginBySmsVerificationCode(Context context, String mobile, String platform, String smsVerifyCode) {
        // Device info comes first in this call, ahead of the mobile and code, and the argument
        // after the code is null.
        DataInvokeUtil.loginBySmsVerificationCode(DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),
                mobile, smsVerifyCode, null, dataReciver, new BaseMessageReciver());
    }

    /**
     * 登录结果数据反射器
     */
    class LoginReciver extends BaseDataReciverHandler<BaseMessageReciver> {

        /**
         * Only forwards the callback to BaseDataReciverHandler.
         */
        public LoginReciver(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {
            super(dataInvokeCallBack);
        }

    }
}
