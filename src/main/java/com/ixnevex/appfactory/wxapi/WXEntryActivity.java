/*
 * Lets the base social-sharing activity handle each WeChat response first, then logs the response
 * serialized as JSON.
 */
package com.ixnevex.appfactory.wxapi;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

	@Override
	public void onResp(BaseResp resp) {
		super.onResp(resp);
		Log.w("FUCK", JSON.toJSONString(resp));
	}
	 
}
