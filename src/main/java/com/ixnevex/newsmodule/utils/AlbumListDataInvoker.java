/*
 * Fetches one page of articles for a catalog id through DataInvokeUtil, parses it into
 * AlbumListData, and delivers it to the callback.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.AlbumListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.newsmodule.model.BaseNewsListDataReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class AlbumListDataInvoker extends BaseDataInvoker {

    public AlbumListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> success) {
       initDataReciver(success);
    }

    /**
     * Called from the constructor, so an override runs before subclass field initializers.
     */
    protected void initDataReciver(DataInvokeCallBack<? extends BaseMessageReciver> success) {
         dataReciver = new BaseNewsListDataReciver<>(success);
    }

    public void getArticleListById(String catalogId, int page, int countPerPage){
       // AlbumListData is the parse target for the reply.
       DataInvokeUtil.getArticleListById(catalogId,page,countPerPage,null,dataReciver,new AlbumListData());
    }


}
