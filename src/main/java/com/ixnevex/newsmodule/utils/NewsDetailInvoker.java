/*
 * Requests a single article by id, catalog and tag. Each call sends the fixed values 1 and 1 and a
 * new ArticleItemReciver to parse the reply. The reply goes to the handler made once in the
 * constructor, which wraps the caller's callback.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleItemReciver;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class NewsDetailInvoker extends BaseDataInvoker {

    public NewsDetailInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callback) {
        BaseNewsListDataReciver<? extends BaseMessageReciver> baseNewsListDataReciver = new BaseNewsListDataReciver<>(callback);
        this.dataReciver = baseNewsListDataReciver;
    }

    public void getArticleById(String articleID, String catalogID, String tag_id) {
        DataInvokeUtil.getArticleById(articleID, catalogID, tag_id, 1, 1, dataReciver, new ArticleItemReciver());
    }

    /**
     * Same arguments as getArticleById but goes through DataInvokeUtil's uid variant of the
     * request.
     */
    public void getArticleByIdWithUid(String articleID, String catalogID, String tag_id) {
        DataInvokeUtil.getArticleByIdWithUid(articleID, catalogID, tag_id, 1, 1, dataReciver, new ArticleItemReciver());
    }

    /**
     * Inner class, so each instance is tied to its enclosing invoker; it adds nothing to
     * BaseDataReciverHandler beyond passing on the callback.
     */
    class BaseNewsListDataReciver<T extends BaseMessageReciver> extends BaseDataReciverHandler<T> {
        public BaseNewsListDataReciver(DataInvokeCallBack<T> callback) {
            super(callback);
        }
    }
}
