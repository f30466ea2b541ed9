/*
 * Receives WeChat payment results entirely through inherited BCWechatPaymentActivity behaviour.
 */
package com.torvarex.wangjie.duocailixian.wxapi;

import cn.beecloud.BCWechatPaymentActivity;

public class WXPayEntryActivity extends BCWechatPaymentActivity {

}
