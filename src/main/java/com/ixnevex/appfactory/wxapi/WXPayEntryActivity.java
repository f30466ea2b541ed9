package com.ixnevex.appfactory.wxapi;

import cn.beecloud.BCWechatPaymentActivity;

/**
* 实现微信支付成功的回调
**/
public class WXPayEntryActivity extends BCWechatPaymentActivity {

    
}
