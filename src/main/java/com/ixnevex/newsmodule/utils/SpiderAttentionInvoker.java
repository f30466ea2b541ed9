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
     * @param uid     用户id
     * @param topicId 话题id
     */
    public void attention(String uid, String topicId) {
        // Each call builds a fresh receiver, so no state carries over between requests.
        DataInvokeUtil.attention(uid, topicId, dataReciver, new SpiderFactoryReceiver());
    }

    /**
     * 取消关注
     *
     * @param uid     用户id
     * @param topicId 话题id
     */
    public void unAttention(String uid, String topicId) {
        DataInvokeUtil.unAttention(uid, topicId, dataReciver, new SpiderFactoryReceiver());
    }

    /**
     * 授权
     *
     * @param uid
     * @param topicId
     */
    public void spiderAuth(String uid, String topicId) {
        // A successful response carries the access and refresh tokens in data.meta.
        DataInvokeUtil.spiderAuth(uid, topicId, dataReciver, new SpiderFactoryReceiver());
    }
}
