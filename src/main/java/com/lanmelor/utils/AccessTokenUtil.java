/*
 * A lazily created shared helper that requests an access token with a user's login token and id
 * and forwards the reply to the most recent caller. A successful token is stored in
 * CptSubscribeSwitchStyle before the caller hears of it.
 */
package com.lanmelor.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.newsmodule.adaptor.component.CptSubscribeSwitchStyle;
import com.ixnevex.newsmodule.utils.SpiderAttentionInvoker;
import com.ixnevex.newsmodule.utils.SpiderFactoryReceiver;

public class AccessTokenUtil {
    private static AccessTokenUtil util;

    public static AccessTokenUtil getInstance() {
        if (util == null) {
            util = new AccessTokenUtil();
        }
        return util;
    }

    private AccessTokenUtil() {
    }

    private SpiderAttentionInvoker tokenInvoker = new SpiderAttentionInvoker(new AccessTokenCallBack());
    private Call call;

    public void getAccessToken(String token_, String userId, Call call) {
        // Only one Call is kept: a second request before the first answer replaces it, and every
        // later reply goes to the newer caller.
        this.call = call;
        tokenInvoker.spiderAuth(token_, userId);
    }

    public interface Call {
        void success(SpiderFactoryReceiver data);

        void fault(Object e);
    }

    class AccessTokenCallBack implements DataInvokeCallBack<SpiderFactoryReceiver> {

        @Override
        public void success(SpiderFactoryReceiver data) {
            // Without a Call nothing is stored, not even the token.
            if (call != null) {
                CptSubscribeSwitchStyle.setAccess_token(data.access_token);
                call.success(data);
            }
        }

        @Override
        public void fault(Object obj) {
            if (call != null) {
                call.fault(obj);
            }
        }
    }
}
