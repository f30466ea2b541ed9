/*
 * Sends a nickname change with user id, tenant id, user type and device info, and reports the
 * reply through a SignUpDataHandler that wraps the callback given at construction.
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
 * 更改昵称
 */
public class ModifyNickNameDate extends BaseDataInvoker {

    public ModifyNickNameDate(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {
        this.dataReciver = new SignUpDataHandler(dataInvokeCallBack);
    }

    public void modifynickname(String userid,String tenantId, String nickname, String usertype,Context context ) {
        // Device info is read from the context on each call rather than stored on the instance,
        // and a new BaseMessageReciver is created per call.
        DataInvokeUtil.modifynickname(userid,tenantId,nickname, usertype,  DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(),dataReciver, new BaseMessageReciver());
    }

    /**
     * 返回信息数据接收器
     */
    class SignUpDataHandler extends BaseDataReciverHandler<BaseMessageReciver> {

        /**
         * Adds no behavior; it only passes the callback to BaseDataReciverHandler.
         */
        public SignUpDataHandler(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {
            super(dataInvokeCallBack);
        }


    }
}
