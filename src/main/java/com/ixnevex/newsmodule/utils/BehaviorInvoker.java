/*
 * Records a click event for an article being read. readStatistics builds a JSON object with fixed
 * action and behavior-type fields, the tenant id from resources, the article id and the user's id
 * and token. It then pushes the object through DataInvokeUtil, using the receiver created in the
 * constructor.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.pelrelia.app.user.model.UserInfo;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.ReadDataReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BehaviorInvoker extends BaseDataInvoker {

    /**
     * Wraps the caller's callback and stores it in the inherited dataReciver field, which
     * readStatistics hands to the push.
     */
    public BehaviorInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        dataReciver = new BaseNewsListDataReciver<>(callBack);
    }

    /**
     * 阅读统计
     */
    public void readStatistics(Context context, long aid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "behavior"); //固定参数
            jsonObject.put("bhv_type", "click"); //固定参数
            jsonObject.put("tenantid", context.getResources().getString(R.string.tenantid)); //租户id
            // The long id is sent as a string, for example 42 becomes "42".
            jsonObject.put("item_id", aid + ""); //文章id
            if (UserInfo.isLogin(context)) {
                UserInfo userInfo = UserInfo.getUserInfo(context);
                jsonObject.put("user_id", userInfo.getUserid()); //用户id
                jsonObject.put("token", userInfo.getToken()); //用户授权token
            } else {
                // Logged-out readers still send the event, with an empty user_id and token.
                jsonObject.put("user_id", ""); //用户id
                jsonObject.put("token", ""); //用户授权token
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and the push still goes out with whatever fields
            // were already put.
            e.printStackTrace();
        }
        DataInvokeUtil.pushBehavior(jsonObject.toString(), dataReciver, new ReadDataReciver());
    }

}
