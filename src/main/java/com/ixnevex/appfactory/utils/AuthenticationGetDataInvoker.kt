/*
 * Requests a new picture captcha for this device through DataInvokeUtil.getPictureCaptcha. The
 * response is parsed as a BaseMessageReciver and is passed to the callback given at construction,
 * through the BaseDataReciverHandler this class stores in dataReciver.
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
 * 获取图形验证
 */
class AuthenticationGetDataInvoker(callBack: DataInvokeCallBack<BaseMessageReciver>) : BaseDataInvoker<BaseMessageReciver>() {

    init {
        dataReciver = BaseDataReciverHandler(callBack)
    }

    fun getAuthentication(context: Context) {
        val deviceInfo: DeviceInfo = DeviceInfo.getDeviceInfo(context)
        // The device identifier is read from DeviceInfo on each call, so a fresh context is needed
        // every time.
        DataInvokeUtil.getPictureCaptcha(deviceInfo.deviceInfo4Server, dataReciver as LoadNetworkBack<BaseMessageReciver>, BaseMessageReciver() as IJsonParsable)
    }
}
