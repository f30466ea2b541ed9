package com.ixnevex.model.interfaces;

import android.app.Application;

/**
 * SDK初始化所使用的接口
 */
public interface IKunMingXinHuaSheSDKApplication {

    /**
     * 初始化sdk入口
     */
    void init(Application application);

}
