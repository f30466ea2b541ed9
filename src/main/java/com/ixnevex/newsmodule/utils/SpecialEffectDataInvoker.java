/*
 * Requests one page of special-effect articles through DataInvokeUtil. Each call parses into a new
 * ArticleListData, and results go to the constructor's callback through a BaseDataReciverHandler.
 */
package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.BaseDataReciverHandler;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.ArticleListData;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;

public class SpecialEffectDataInvoker extends BaseDataInvoker {
    public SpecialEffectDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        dataReciver = new BaseDataReciverHandler<>(callBack);
    }

    public void getSpecialEffect(int specialEffectId, int pageIndex, String param) {
        DataInvokeUtil.getSpecialEffect(specialEffectId, pageIndex, param, dataReciver, new ArticleListData());
    }


}
