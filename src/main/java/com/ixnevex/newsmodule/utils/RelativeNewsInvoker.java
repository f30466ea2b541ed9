/*
 * Looks up videos related to a keyword string and reports them as an ArticleListData through the
 * caller's callback.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class RelativeNewsInvoker extends BaseDataInvoker {

    public RelativeNewsInvoker(DataInvokeCallBack<? extends BaseMessageReciver> dataReciver) {
        this.dataReciver = new BaseNewsListDataReciver<BaseMessageReciver>((DataInvokeCallBack<BaseMessageReciver>) dataReciver);
    }

    /**
     * Always passes the fixed value 20 with the keywords; the constructor's unchecked cast
     * requires a callback that accepts ArticleListData.
     */
    public void getRelativeVideoList(String keywords) {

        DataInvokeUtil.getRelativeVideoList(keywords, 20, dataReciver,
                new ArticleListData());
    }
}
