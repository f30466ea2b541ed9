/*
 * Sends the picture-captcha answer the user typed, together with this device's server-side
 * identifier, through DataInvokeUtil.checkPictureCaptcha. The reply is parsed as a
 * BaseMessageReciver and reaches the caller's callback through the BaseDataReciverHandler set up
 * at construction.
 */
package com.ixnevex.appfactory.utils

import android.content.Context
import com.pelrelia.app.user.utils.DeviceInfo
import com.ixnevex.assembly.interfaces.IJsonParsable
import com.ixnevex.assembly.interfaces.LoadNetworkBack
import com.ixnevex.model.BaseDataReciverHandler
import com.ixnevex.model.interfaces.DataInvokeCallBack
import com.ixnevex.model.news.BaseMessageReciver
import com.ixnevex.model.utils.BaseDataInvoker
import com.ixnevex.reslib.util.DataInvokeUtil

/**
 * 图形验证
 */
class AuthenticationCheckDataInvoker(callBack: DataInvokeCallBack<BaseMessageReciver>) : BaseDataInvoker<BaseMessageReciver>() {


    init {
        // The handler is created here, so dataReciver is set before checkAuthentication can cast
        // it to LoadNetworkBack.
        dataReciver = BaseDataReciverHandler(callBack)
    }

    fun checkAuthentication(verify: String, context: Context) {
        val deviceInfo: DeviceInfo = DeviceInfo.getDeviceInfo(context)
        DataInvokeUtil.checkPictureCaptcha(verify, deviceInfo.deviceInfo4Server, dataReciver as LoadNetworkBack<BaseMessageReciver>, BaseMessageReciver() as IJsonParsable)
    }
}
