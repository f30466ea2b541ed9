/*
 * Forwards third-party login, third-party account binding, mobile binding and profile updates to
 * DataInvokeUtil. All four methods share the one handler that the constructor builds around its
 * callback, so that single callback receives the replies of every method.
 */
package com.ixnevex.appfactory.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * 第三方登录
 */

public class SocialloginInvoker extends BaseDataInvoker {

    public SocialloginInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        super();
        dataReciver = new SignUpDataHandler(callBack);
    }

    /**
     * Adds no behaviour; it only passes the callback to BaseDataReciverHandler.
     */
    class SignUpDataHandler extends BaseDataReciverHandler<BaseMessageReciver> {

        public SignUpDataHandler(DataInvokeCallBack<BaseMessageReciver> callBack) {
            super(callBack);
        }
    }

    /**
     * @param user_name
     */
    public void signUp(String type,String user_name, String unionid, String uid) {
        // The user name is sent with the prefix "appfactory_", so "alice" goes out as
        // "appfactory_alice". type, unionid and uid pass through unchanged.
        DataInvokeUtil.SharePop(type, "appfactory_"+user_name, unionid, uid,
                (BaseDataReciverHandler<BaseMessageReciver>) dataReciver,
                new BaseMessageReciver());
    }

    /**
     * @param user_name
     */
    public void signUpBind(String userid,String user_name, String unionid, String uid,String token) {
        // Uses the same "appfactory_" prefix as signUp, and also sends the user id and token.
        DataInvokeUtil.outwardLoginBind(userid, "appfactory_"+user_name, unionid, uid,token,
                (BaseDataReciverHandler<BaseMessageReciver>) dataReciver,
                new BaseMessageReciver());
    }


    /**
     * @param userid
     * @param phonenum
     * @param phonecode
     * @param token
     * @param type
     */
    public void outwardBindMobile(String userid, String phonenum, String phonecode, String token, String type) {
        // Passes every value through unchanged, with no prefix.
        DataInvokeUtil.outwardBindMobile(userid, phonenum, phonecode, token, type,

                (BaseDataReciverHandler<BaseMessageReciver>) dataReciver,
                new BaseMessageReciver());
    }

    public void changeUserInfo(String userId, String nickName, String avatar, String token) {
        // Sends nickname and avatar as given, and the reply goes to the same shared callback.
        DataInvokeUtil.userInfo(userId, nickName, avatar, token,
                (BaseDataReciverHandler<BaseMessageReciver>) dataReciver,
                new BaseMessageReciver());

    }
}
