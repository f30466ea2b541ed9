/*
 * Submits an invitation code for a user identified by user id and token, and reports the reply to
 * the callback given at construction through a plain BaseDataReciverHandler.
 */
package com.ixnevex.appfactory.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * desc: 邀请码
 */
public class InvitationCodeDataInvoker extends BaseDataInvoker {
    public InvitationCodeDataInvoker(DataInvokeCallBack<BaseMessageReciver> dataInvokeCallBack) {
        this.dataReciver = new BaseDataReciverHandler<>(dataInvokeCallBack);
    }

    public void invitationCode(String user_id,String token, String invitation_code) {
        DataInvokeUtil.invitationCode(user_id, token, invitation_code, dataReciver, new BaseMessageReciver());
    }
}
