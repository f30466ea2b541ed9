package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

/**
 * Sends follow, unfollow and auth requests for topics; every result is parsed into
 * SpiderFactoryReceiver.
 */
public class SpiderAttentionInvoker extends BaseDataInvoker{

    public SpiderAttentionInvoker(DataInvokeCallBack<SpiderFactoryReceiver> callBack) {
        dataReciver = new SpiderFollowReceiver(callBack);
    }

    class SpiderFollowReceiver extends BaseDataReciverHandler<SpiderFactoryReceiver> {

        public SpiderFollowReceiver(DataInvokeCallBack<SpiderFactoryReceiver> callBack) {
            super(callBack);
        }
    }

    /**
     * 关注
     *
     * @param token    spider access token
     * @param authorId 自媒体号id
     */
    public void attention(String token, String authorId) {
        // Each call builds a fresh receiver, so no state carries over between requests.
        DataInvokeUtil.attention(token, authorId, dataReciver, new SpiderFactoryReceiver());
    }

    /**
     * 取消关注
     *
     * @param token    spider access token
     * @param authorId 自媒体号id
     */
    public void unAttention(String token, String authorId) {
        DataInvokeUtil.unAttention(token, authorId, dataReciver, new SpiderFactoryReceiver());
    }

    /**
     * 授权
     *
     * @param token  the user's sign-in token
     * @param userId the user's id
     */
    public void spiderAuth(String token, String userId) {
        // A successful response carries the access and refresh tokens in data.meta.
        DataInvokeUtil.spiderAuth(token, userId, dataReciver, new SpiderFactoryReceiver());
    }
}
