/*
 * Sends a points request for a user action through DataInvokeUtil and delivers the parsed
 * BaseMessageReciver to the given callback.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class AddIntegralInvoker extends BaseDataInvoker {

	public AddIntegralInvoker(DataInvokeCallBack<? extends BaseMessageReciver> success) {
		dataReciver = new BaseNewsListDataReciver<>(success);
	}


	/**
	 * The parameters are forwarded in this order: action, userid, token.
	 */
	public void addintegral(int action,String userid,String token){
		DataInvokeUtil.addintegral(action,userid,token,dataReciver, new BaseMessageReciver());
	}
}
