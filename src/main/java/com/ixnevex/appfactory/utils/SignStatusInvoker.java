package com.ixnevex.appfactory.utils;

/**
 * 注册接口 返回数据
 */

public class SignStatusInvoker {
        /**
         * sign means sign-up succeeded, unSign means it failed.
         */
        interface signStatusCallback{//sign 注册成功，  unSign 注册失败
            void sign();
            void unSign();
        }
}
