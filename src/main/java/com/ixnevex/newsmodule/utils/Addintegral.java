/*
 * Awards points for an action at most once per local day, while the stored state says so. Shared
 * preferences keep the last date, an added flag per action, and a per-user flag. A server request
 * through AddIntegralInvoker is made unless all three match. AddIntegralCallBack writes the reply
 * back into the same keys.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.assembly.util.ConfiguRation;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * 积分
 */

public class Addintegral {

	public static void addintegral(final Context context, int action) {
		// Logged-out users never trigger a request.
		if (!UserInfo.isLogin(context)) {
			return;
		}
		DataInvokeCallBack success = new AddIntegralCallBack(context);
		//1.查询是否含有积分、查询是否登录过、是否是今日的数据、查询是否签到
		Date now = new Date();
		// The date string uses the device time zone, so a new day starts at local midnight.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String date = simpleDateFormat.format(now);
		ConfiguRation conf = new ConfiguRation(context);
		String recDate = conf.getShardString("integral_data_" + action, "");
		boolean datas = recDate.equals(date);
		boolean isShared = conf.getShardBoolean("is_added_" + action, false);
		boolean isLogin = conf.getShardBoolean("user_integral_" + UserInfo.getUserInfo(context).getUserid(), false);
		// For example, with integral_data_5 equal to today's date, is_added_5 true and the user
		// flag true, action 5 sends nothing. Any one of them false sends a request.
		if (!datas || !isShared || !isLogin) {
			//2.未查询到积分，到服务器查找相关的信息
			AddIntegralInvoker invoker = new AddIntegralInvoker(success);
			UserInfo userInfo = UserInfo.getUserInfo(context);
			invoker.addintegral(action, userInfo.getToken(), userInfo.getUserid());
		}
	}

	static class AddIntegralCallBack implements DataInvokeCallBack<BaseMessageReciver> {
		Context context;

		public AddIntegralCallBack(Context context) {
			this.context = context;
		}

		@Override
		public void success(BaseMessageReciver data) {
			// Failed replies store nothing, and fault is empty, so the next call simply retries.
			if (data.state) {
				//3.保存数据
				JSONObject jData = data.orginData;
				// The preference keys use the action from the reply, not the one sent.
				int action = jData.optInt("action");
				int is_added = jData.optInt("is_added");
				int integral = jData.optInt("integral");
				// A reply with integral 0 leaves the user's stored value unchanged.
				if (integral != 0) {
					UserInfo.getUserInfo(context).setRedites(integral);
				}
				ConfiguRation conf = new ConfiguRation(context);
				//保存加分状态
				if (is_added == 1) {
					conf.shardBoolean("is_added_" + action, true);
				} else {
					conf.shardBoolean("is_added_" + action, false);
				}
				// This flag is per user, not per action, so one successful reply sets it for every
				// action.
				conf.shardBoolean("user_integral_" + UserInfo.getUserInfo(context).getUserid(), true);
				//保存时间
				Date now = new Date();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				String date = simpleDateFormat.format(now);
				conf.shardString("integral_data_" + action, date);
			}
		}

		@Override
		public void fault(Object o) {

		}
	}
}
