/*
 * Topic variant of NewsListDataInvoker. It runs three fetches through the inherited dataReciver,
 * each with its own parser, and each reply goes to the callback given to the constructor.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.TopicDetailDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class TopicListDataInvoker extends NewsListDataInvoker {
    public TopicListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        super(callBack);
    }

    @Override
    public void getArticleListById(String id, int page, int pageCount) {
        // Overrides the parent fetch and passes null as the fourth argument to DataInvokeUtil.
        DataInvokeUtil.getArticleListById(id, page, pageCount, null, dataReciver, new ArticleListData());
    }

    public void getTopicDetailById(String id, int page, int pageCount) {
        // Topic detail pages are parsed as TopicDetailDataReciver.
        DataInvokeUtil.getTopicDetailById(id, page, pageCount, dataReciver, new TopicDetailDataReciver());

    }

    public void getArticleById(String userId, String access_token, String columnid, int page, int pagecount) {
        // Needs the user id and access token, and uses the same TopicDetailDataReciver parser as
        // the topic detail fetch.
        DataInvokeUtil.getArticleById(userId, access_token, columnid, page, pagecount, dataReciver, new TopicDetailDataReciver());
    }
}
