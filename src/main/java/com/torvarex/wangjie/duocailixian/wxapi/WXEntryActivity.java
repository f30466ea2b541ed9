/*
 * Handles WeChat callbacks entirely through inherited WXCallbackActivity behaviour.
 */
package com.torvarex.wangjie.duocailixian.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
